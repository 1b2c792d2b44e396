/*
 * Declares the calls a suggestion feature answers; hasView and isActive let a caller ask about its
 * view and state without knowing the implementation, and getRegionName gives the name it goes by.
 */
package app.gardatec.ui;

import android.view.inputmethod.EditorInfo;

/** A suggestion feature the keyboard drives through the field's life: start, typing, keys, reset. */
public interface InputTarget {
    /** Whether the feature serves the field (args[0] the EditorInfo). */
    boolean checkInput(Object... args);

    void onInit();

    void onStartInput(EditorInfo editorInfo);

    void onInputChanged(String text);

    void onKeyCode(int keyCode);

    boolean hasView();

    boolean isActive();

    String getRegionName();

    void reset();

    /** Shows the feature's view now if it may show (posted after typing settles). */
    void showIfAllowed();
}
