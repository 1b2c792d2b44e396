package app.keyboard.ui;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.utils.EditorInfoChecks;
import com.brirevel.kb.LatinIME;

import inputinfo.InputFieldInfoProvider;
import app.keyboard.ui2.InputViewSwitcher;
import strings.StringConcat;

public final class InputFieldProvider implements InputFieldInfoProvider {

    /**
     * Gives "package|type", such as "pkg|email". The first EditorInfoChecks check wins, so an input type
     * matching both reports "password". Without an IME or editor info the result is "NULL|NULL".
     */
    public final String getInputFieldInfo() {
        String inputFieldInfo;

        LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
        if (latinIME != null) {
            EditorInfo editorInfo = latinIME.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                String packageName = editorInfo.packageName;
                int inputType = editorInfo.inputType;
                String inputTypeStr = "other";
                if (EditorInfoChecks.isPasswordInput(inputType)) {
                    inputTypeStr = "password";
                } else if (EditorInfoChecks.isEmailInput(inputType)) {
                    inputTypeStr = "email";
                }
                inputFieldInfo = StringConcat.join(packageName, "|", inputTypeStr);
                return inputFieldInfo;
            }
        }
        inputFieldInfo = "NULL|NULL";

        return inputFieldInfo;
    }
}
