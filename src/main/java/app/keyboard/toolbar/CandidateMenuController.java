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

    void dismiss();
}
