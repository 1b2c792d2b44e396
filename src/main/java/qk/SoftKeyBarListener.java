/*
 * Implemented by whatever follows the desk keyboard. SoftKeyBar calls both methods and iterates
 * over a copy of its listener list.
 */
package qk;

/**
 * Told when the desk-mode keyboard (SoftKeyBar) has been moved or laid out again, and when it is
 * hidden.
 */
public interface SoftKeyBarListener {
    void onLayoutChanged();

    void onHidden();
}
