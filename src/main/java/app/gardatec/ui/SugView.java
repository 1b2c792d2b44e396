/*
 * Calls that a region-bound suggestion view answers: setup, visibility, and the typing, key and
 * enter events passed on to it.
 */
package app.gardatec.ui;

/** A suggestion view shown in a keyboard region (the app chips). */
public interface SugView {
    String getRegionName();

    void setupView();

    boolean isVisible();

    void onInputChanged(String input);

    void onKeyCode(int keyCode);

    void onEnterKey();
}
