/*
 * Subclasses supply the content and decide in onButtonClick which buttons dismiss, calling close
 * on the listener the host set.
 */
package app.bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content of a dialog that sits at the bottom of the screen. Its buttons report to onButtonClick;
 * the listener closes the dialog that hosts the view.
 */
public abstract class BottomDialogView extends FrameLayout {

    public interface BottomDialogViewListener {
        void close();
    }

    /**
     * Null until the host sets it, so a subclass must check it before calling close.
     */
    public BottomDialogViewListener bottomDialogViewListener;

    public BottomDialogView(Context context) {
        super(context);
    }

    public void setBottomDialogViewListener(BottomDialogViewListener listener) {
        this.bottomDialogViewListener = listener;
    }

    public abstract void onButtonClick(View v);
}
