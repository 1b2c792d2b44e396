/*
 * Places the hand guide once the switch has a real size and window position, converting between
 * the two views' window coordinates.
 */
package settingshelper;

import android.view.ViewTreeObserver;

import com.brirevel.kb.settings.EmojiSuggestionSwitchActivity;

/** Once the switch is laid out, places the hand guide over it (one time). */
public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EmojiSuggestionSwitchActivity activity;

    public GuideLayoutListener(EmojiSuggestionSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes never move the guide again.
        activity.switchButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] switchPos = new int[2];
        int[] handParentPos = new int[2];
        activity.switchButton.getLocationInWindow(switchPos);
        ((android.view.View) activity.handGuideView.getParent()).getLocationInWindow(handParentPos);
        // The offset is relative to the hand's parent and lands on the switch centre; for example,
        // a switch at x 600 with width 100 and a parent at x 40 gives X 610.
        activity.handGuideView.setX(switchPos[0] - handParentPos[0] + activity.switchButton.getWidth() / 2f);
        activity.handGuideView.setY(switchPos[1] - handParentPos[1] + activity.switchButton.getHeight() / 2f);
    }
}
