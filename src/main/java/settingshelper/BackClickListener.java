/*
 * Logs the click through ClickLogger and then finishes the emoji-suggestion activity, so the tap
 * is recorded before the screen closes.
 */
package settingshelper;

import android.view.View;

import com.brirevel.kb.settings.EmojiSuggestionSwitchActivity;

import app.errorlog.ClickLogger;

/** The emoji-suggestion screen's back arrow: leaves the screen. */
public final class BackClickListener implements View.OnClickListener {
    private final EmojiSuggestionSwitchActivity activity;

    public BackClickListener(EmojiSuggestionSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        activity.finish();
    }
}
