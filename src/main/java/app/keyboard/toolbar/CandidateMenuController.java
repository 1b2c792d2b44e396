package app.keyboard.toolbar;

import org.jetbrains.annotations.NotNull;

import com.brirevel.kb.candidate.CandidateListener;

/**
 * Operations the candidate menu exposes to its owner: visibility, size, preview mode, listener and
 * lifecycle.
 */
public interface CandidateMenuController {
    void show();

    void hide();

    void setVisible(final boolean visible);

    void reset();

    void onDestroy();

    void setEnabled(final boolean enabled);

    void setHeight(final int height);

    void setInPreview(final boolean inPreview);

    void setListener(final @NotNull CandidateListener listener);

    boolean isShown();

    void onFinishInput();

    void refresh();

    void release();

    void setHidden(final boolean hidden);

    /**
     * Takes the drag callback of the settings grid, so entries can be dragged between the grid and
     * the row. This row keeps a fixed set of buttons and takes no drops.
     */
    default void attachDragCallback(final rk.ItemDragCallback callback) {
    }

    default void detachDragCallback() {
    }
}
