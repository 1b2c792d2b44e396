/*
 * Keeps one TrashView for the holder's lifetime. The view is created along with the holder but
 * attached only when asked for.
 */
package trash;

import android.content.Context;
import android.view.ViewGroup;

import com.example.myapplication.trash.TrashView;

import app.keyboard.ui2.InputViewSwitcher;

/** Creates the strip's trash overlay and puts it into the input view when a drag needs it. */
public class TrashViewHolder {
    private final TrashView trashView;

    public TrashViewHolder(Context context) {
        this.trashView = new TrashView(context);
    }

    /** The overlay, added to the input view on first use. */
    public TrashView getTrashView() {
        ViewGroup inputView = InputViewSwitcher.INSTANCE.inputView;
        // A null parent means the overlay is not attached yet. With no input view, the overlay is
        // returned detached, and attaching is tried again on the next call.
        if (this.trashView.getParent() == null && inputView != null) {
            inputView.addView(this.trashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this.trashView;
    }
}
