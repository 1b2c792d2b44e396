/*
 * A broadcast receiver bound to one generator view. On screen-off it cancels generation and shows
 * the input page, so the generator reopens on the prompt rather than a half-finished result.
 */
package generator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;

/** When the screen goes off, the request in flight is dropped and the generator returns to its input page. */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final AiTextGeneratorView view;

    public ScreenStateReceiver(AiTextGeneratorView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares the action string, so any other broadcast does nothing and a null action is
        // ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            view.cancelGeneration();
            view.showPage(AiTextGeneratorView.PageState.InputPage.INSTANCE);
        }
    }
}
