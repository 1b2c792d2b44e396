/*
 * Reacts to the emoji-suggestion switch by saving key_emoji_translate_user_enable, mirroring it in
 * the activity, and enabling or disabling the cloud-translation widgets to match.
 */
package settingshelper;

import android.widget.CompoundButton;

import com.brirevel.kb.settings.EmojiSuggestionSwitchActivity;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The emoji-suggestion switch: stores the choice, ends the hand guide and enables the cloud row
 * (and its links) only while suggestions are on.
 */
public final class EmojiSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final EmojiSuggestionSwitchActivity activity;

    public EmojiSwitchCheckListener(EmojiSuggestionSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefUtils.putBoolean(AppContext.getInstance(), "key_emoji_translate_user_enable", isChecked);
        activity.emojiTranslateEnabled = isChecked;
        // Any change, on or off, stops the guide animation on the hand view.
        activity.rippleLayout.stopGuideAnimation(activity.handGuideView);
        activity.titleText.setEnabled(isChecked);
        activity.descText.setEnabled(isChecked);
        activity.cloudSwitch.setEnabled(isChecked);
        activity.buttonLayout.setEnabled(isChecked);
        // This is called after the activity field is updated, so the agreement text reflects the
        // new state.
        activity.setupAgreementText();
    }
}
