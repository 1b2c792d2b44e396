/*
 * Key callbacks carry the key code with the touch's x and y; long presses, moves and swipes carry
 * only the position.
 */
package app.keyboard.ui2;

/** Receives a keyboard's key events: codes typed, keys pressed and released, long presses, moves and swipes. */
public interface CodeInputListener {
    void onCodeInput(int primaryCode, int x, int y);

    void onKeyDown(int primaryCode, int x, int y, boolean isMultiTap);

    void onKeyUp(int primaryCode, int x, int y, boolean isMultiTap);

    void onLongPress(int x, int y);

    void onMove(int x, int y);

    void onSwipe(int x, int y);
}
