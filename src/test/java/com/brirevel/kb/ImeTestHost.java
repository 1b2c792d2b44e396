package com.brirevel.kb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;

/** Starts the keyboard service on an EditText, as the system does, and types keys through it. */
public class ImeTestHost {
    public EditText field;
    public LatinIME ime;

    public ImeTestHost start() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field);
        EditorInfo editorInfo = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = host.getPackageName();
        ime = Robolectric.buildService(LatinIME.class).create().get();
        ime.setInputView(ime.onCreateInputView());
        Method doStartInput = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, false);
        ime.onStartInputView(editorInfo, false);
        return this;
    }

    public void type(int... codes) {
        for (int code : codes) {
            ime.inputMediator.inputDispatcher.onCodeInput(code, -1, -1, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
