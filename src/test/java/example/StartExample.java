/*
 * Sets up only what the system would. The field's EditorInfo comes from its own
 * onCreateInputConnection, and the service's non-public doStartInput is called through reflection
 * to bind the connection. Each key code is fed straight to the input dispatcher. Results are
 * printed, not asserted, so the test passes whatever the keyboard does short of throwing.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.settings.guide.GuidingForUserActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The keyboard's start under Robolectric, doing the host's part only: the Application and the
 * input method service are built by Robolectric, the service's input view is created for an
 * EditText's EditorInfo, a few keys go through the keyboard's own action listener, and the text
 * that reached the field is printed; then the launcher activity starts and what it shows is
 * printed. Run: mvn -q verify -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        EditorInfo editorInfo = new EditorInfo();
        // Creating the connection fills the EditorInfo that input is started with; the package
        // name is set afterwards to the host's own.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = host.getPackageName();

        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        View inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        // The system binds the field's connection to the service and starts input on it.
        Method doStartInput = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        // doStartInput is not public, so it is reached by reflection; the final false marks a
        // fresh start, not a restart.
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, false);
        ime.onStartInputView(editorInfo, false);

        for (int code : new int[] {-1, 'h', 'i', ' ', 't', 'h', 'e', 'r', 'e'}) {
            // Each code goes through the dispatcher as a press at no position, with x and y both
            // -1.
            ime.inputController.inputDispatcher.onCodeInput(code, -1, -1, false);
        }
        // Idles the main looper so work the keys posted reaches the field before its text is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Input view: " + inputView.getClass().getName());
        System.out.println("Text in the field: " + field.getText());

        Activity launcher = Robolectric.buildActivity(GuidingForUserActivity.class).setup().get();
        StringBuilder shown = new StringBuilder();
        collectText(launcher.getWindow().getDecorView(), shown);
        System.out.println("Launcher " + launcher.getClass().getSimpleName() + " shows:" + shown);
    }

    /**
     * Walks the view tree depth first; a view that isn't VISIBLE is skipped with its whole
     * subtree, and each TextView with text, EditTexts included, adds " [text]", so two labels
     * print as " [A] [B]".
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
