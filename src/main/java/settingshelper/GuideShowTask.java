/*
 * A deferred check before starting the guide animation: a destroyed or finishing activity, or a
 * switch already turned on, skips it.
 */
package settingshelper;

import com.brirevel.kb.settings.EmojiSuggestionSwitchActivity;

/** Starts the hand guide over the switch, unless the screen is gone or the switch is already on. */
public final class GuideShowTask implements Runnable {
    private final EmojiSuggestionSwitchActivity activity;

    public GuideShowTask(EmojiSuggestionSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is checked when the task runs, not when it is created, so changes made in
        // between are honoured.
        if (activity.destroyed || activity.isFinishing() || activity.switchButton.isChecked()) {
            return;
        }
        activity.rippleLayout.startGuideAnimation(activity.handGuideView);
    }
}
