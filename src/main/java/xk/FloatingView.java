/*
 * A bare View that carries the shell's last bounds as four public ints for its drawing.
 */
package xk;

import android.content.Context;
import android.view.View;

/**
 * A view drawn over the keyboard window that follows the floating keyboard shell: FloatingKbdShell
 * copies its bounds (in the parent's coordinates) here on each layout and redraws it.
 */
public class FloatingView extends View {
    /**
     * All four values stay 0 until the shell first copies its bounds.
     */
    public int shellLeft;
    public int shellTop;
    public int shellWidth;
    public int shellHeight;

    public FloatingView(Context context) {
        super(context);
    }
}
