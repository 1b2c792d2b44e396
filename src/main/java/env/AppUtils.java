/*
 * Static helpers reach the live service through InputViewSwitcher.INSTANCE and return null at each
 * step where the service or controller is absent, so callers must check for null. The instance
 * form only keeps the service it was built with.
 */
package env;

import android.view.inputmethod.EditorInfo;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;

/**
 * Reaches the running input service and the field it types into.
 */
public final class AppUtils {
    /** The running input service; AppConfig.appUtils holds the instance made when it was created. */
    public final LatinIME inputService;

    public AppUtils(LatinIME inputService) {
        this.inputService = inputService;
    }

    /** The running input service, null while the keyboard service is not created. */
    public static LatinIME currentService() {
        // Read on every call, not cached, so it follows whatever service InputViewSwitcher holds
        // at that moment.
        return InputViewSwitcher.INSTANCE.latinIme;
    }

    /** The field being typed into, null when there is none. */
    public static EditorInfo getEditorInfo() {
        LatinIME ime = currentService();
        return ime != null ? ime.getCurrentInputEditorInfo() : null;
    }

    /** The tracker of the connection the keyboard types into, null without a service. */
    public static v3.InputConnectionTracker getInputConnection() {
        LatinIME ime = currentService();
        return ime != null ? ime.getConnectionTracker() : null;
    }

    /** The bar above the keys (suggestion strip and toolbar), null before the input view is built. */
    public static android.view.View getCandidateView() {
        // Goes through the candidate controller, so it is null when either the controller or its
        // candidateView is null.
        app.keyboard.ui2.GrammarCheckSession session = getCandidateController();
        return session != null ? session.candidateView : null;
    }

    public static app.keyboard.ui2.GrammarCheckSession getCandidateController() {
        return InputViewSwitcher.INSTANCE.candidateController;
    }

    /** The keyboard's own key and text listener, null without a service. */
    public static app.keyboard.layout.KeyboardListener getKeyboardListener() {
        LatinIME ime = currentService();
        // Only the service is checked for null; inputController is read through it directly.
        return ime != null ? ime.inputController.inputDispatcher : null;
    }
}
