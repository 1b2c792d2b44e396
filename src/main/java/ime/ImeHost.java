/*
 * One shared access point. keyboard is a single KeyboardController made with the instance, and
 * getService reads the switcher's LatinIME on every call, so it is null until that field is set.
 */
package ime;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;
import controller.KeyboardController;

/** The keyboard service and its keyboard, as panels over the keyboard reach them. */
public final class ImeHost {
    public static final ImeHost instance = new ImeHost();

    public final KeyboardController keyboard = new KeyboardController();

    /** The running service, or null. */
    public LatinIME getService() {
        return InputViewSwitcher.INSTANCE.latinIme;
    }
}
