/*
 * Handles taps on the cloud-translation row by inverting the switch's current state and keeping
 * the switch, the activity field and the stored preference in step.
 */
package settingshelper;

import android.view.View;

import com.brirevel.kb.settings.EmojiSuggestionSwitchActivity;

import app.errorlog.ClickLogger;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** The cloud-translation row: flips its switch (which takes no taps itself) and stores it. */
public final class ButtonClickListener implements View.OnClickListener {
    private final EmojiSuggestionSwitchActivity activity;

    public ButtonClickListener(EmojiSuggestionSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        // The new value is the inverse of what the switch shows now, so each tap toggles it.
        boolean enabled = !activity.cloudSwitch.isChecked();
        activity.cloudSwitch.setCheckedImmediatelyNoEvent(enabled);
        activity.cloudTranslateEnabled = enabled;
        PrefUtils.putBoolean(AppContext.getInstance(), "key_use_emoji_cloud_translate", enabled);
        // This runs last so the agreement text is built from the updated cloudTranslateEnabled.
        activity.setupAgreementText();
    }
}
