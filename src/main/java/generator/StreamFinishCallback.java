/*
 * A Runnable bound to one generator view. Running it makes the apply-region buttons visible, and
 * running it again only sets VISIBLE again.
 */
package generator;

import android.view.View;

import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;

/** The whole result is shown: copy, regenerate and apply appear. */
public final class StreamFinishCallback implements Runnable {
    public final AiTextGeneratorView view;

    public StreamFinishCallback(AiTextGeneratorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setApplyRegionBtnVisibility(View.VISIBLE);
    }
}
