/*
 * Builds four info and settings screens directly with Robolectric and checks each one through its
 * views and stored preferences. The checks cover the FAQ adapter's groups and children, the
 * emoji-suggestion switches and the keys they write, the voice dialog's OK button, and the invoke
 * window's two ways of closing. Where work is posted, the main looper is drained or advanced in
 * fake time, so no test waits in real time.
 */
package com.brirevel.kb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.widget.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.skin.util.PrefUtils;

/** FAQ list, the emoji-suggestion switch screen, the voice setting dialog and the invoke-keyboard window. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void faqListsQuestionsAndOpensAnswers() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.elv_faq);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Group 1's first child is the faq_text_answer3 string, so group indexes and answer
        // resource numbers do not line up.
        assertEquals(activity.getString(R.string.faq_text_answer3), list.getExpandableListAdapter().getChild(1, 0));
        // expandGroup returns true only when the group was collapsed before the call.
        assertTrue(list.expandGroup(1));
        // the font header has no answer
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(2));
    }

    @Test
    public void emojiSuggestionSwitchSaves() {
        Application app = RuntimeEnvironment.getApplication();
        EmojiSuggestionSwitchActivity activity = Robolectric.buildActivity(EmojiSuggestionSwitchActivity.class).setup().get();
        SwitchButton suggestions = activity.findViewById(R.id.switch_button_ess);
        // The cloud row starts disabled while the suggestion switch is off. One click turns
        // suggestions on, saves the key as true and enables the cloud row.
        assertFalse(activity.cloudSwitch.isEnabled());
        suggestions.performClick();
        assertTrue(PrefUtils.getBoolean(app, "key_emoji_translate_user_enable", false));
        assertTrue(activity.cloudSwitch.isEnabled());
        // The cloud option is toggled by clicking its row layout, not a switch view.
        activity.findViewById(R.id.layout_button_ecss).performClick();
        assertTrue(PrefUtils.getBoolean(app, "key_use_emoji_cloud_translate", false));
        assertTrue(((TextView) activity.findViewById(R.id.tv_desc_ecss)).getText().length() > 0);
    }

    @Test
    public void voiceSettingDialogClosesItsScreen() {
        Voice2SettingActivity activity = Robolectric.buildActivity(Voice2SettingActivity.class).setup().get();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Voice2SettingFragment");
        // The screen shows the dialog fragment during setup; pressing its OK button finishes the
        // host activity.
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invokeWindowClosesOnBroadcastOrTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        InvokeIMEActivity first = Robolectric.buildActivity(InvokeIMEActivity.class).setup().get();
        // The close broadcast is delivered through the main looper, so the looper must be drained
        // before the finish shows.
        app.sendBroadcast(new Intent("com.brirevel.kb.settings.CLOSE_INVOKE_WINDOW"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        InvokeIMEActivity second = Robolectric.buildActivity(InvokeIMEActivity.class).setup().get();
        assertFalse(second.isFinishing());
        // The second window is still open right after setup; advancing the fake clock 3500 ms,
        // with no broadcast sent, is what closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(second.isFinishing());
    }
}
