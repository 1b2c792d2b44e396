/*
 * Places a running keyboard in an activity's layout beside an editor that records private IME
 * commands, then sends the writing service's message to LanlaRexMessageHandler. The message's
 * bundle lists two actions. The function bar must then show with both, and a tap on the first must
 * reach the editor as the start-writing command carrying its id. Closing the bar must count one
 * close. The config stored beforehand names the activity's package as a scene where the bar may
 * show.
 */
package lanlarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.keyboard.ui2.InputViewSwitcher;
import app.lanlarex.LanlaRexFunctionBar;
import app.skin.util.PrefUtils;
import app.tasks.AppPrefs;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import writing.AIWritingManager;

/** The AI writing bar: the writing service's bundle of actions shows it; a tapped action goes to the editor. */
@RunWith(RobolectricTestRunner.class)
public class LanlaRexMessageHandlerTest {
    /** An editor that keeps the private commands it receives. */
    static final class HostEditText extends EditText {
        String command;
        Bundle data;

        HostEditText(Activity activity) {
            super(activity);
        }

        @Override
        public boolean onPrivateIMECommand(String action, Bundle data) {
            // Returning true marks the command handled; only the last command and bundle are kept.
            this.command = action;
            this.data = data;
            return true;
        }
    }

    private static Bundle action(int id, String title) {
        // Builds one action in the bundle shape the handler reads; the same title fills both title
        // keys.
        Bundle bundle = new Bundle();
        bundle.putInt("actionId", id);
        bundle.putString("title", title);
        bundle.putString("englishTitle", title);
        bundle.putInt("scene", 1);
        return bundle;
    }

    @Test
    public void aBundleOfActionsShowsTheBarAndAnActionRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostEditText field = new HostEditText(activity);
        activity.setContentView(field);
        LatinIME ime = new ImeTestHost().start(field, null, 0).ime;
        // Moves the input view out of its IME parent into the activity's content, so it sits in a
        // real window beside the field.
        View keyboard = InputViewSwitcher.INSTANCE.inputView;
        ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        ((ViewGroup) field.getParent()).addView(keyboard);
        shadowOf(Looper.getMainLooper()).idle();
        AppPrefs.putConfig("message_ai_writing_config", "{\"sceneDisplay\":[\"" + activity.getPackageName() + "\"]}");

        // A message with what set to 1, whose data holds the action list under "actions".
        Message message = Message.obtain(null, 1);
        Bundle data = new Bundle();
        ArrayList<Bundle> actions = new ArrayList<>();
        actions.add(action(7, "Polish"));
        actions.add(action(8, "Shorten"));
        data.putParcelableArrayList("actions", actions);
        message.setData(data);
        // The Messenger posts the message to the handler's looper; it is delivered when the main
        // looper next idles.
        new Messenger(LanlaRexMessageHandler.INSTANCE).send(message);
        shadowOf(Looper.getMainLooper()).idle();

        LanlaRexFunctionBar bar = inputview.InputViewController.current().functionBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(2, bar.adapter.getItemCount());

        // Lays the action list out so its first holder exists to be clicked.
        bar.actionList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.actionList.layout(0, 0, 1000, 100);
        bar.actionList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AIWritingManager.START_AI_WRITING, field.command);
        assertEquals(7, field.data.getInt("actionId"));

        bar.closeIcon.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The close count is stored in preferences under the IME's context.
        assertEquals(1, PrefUtils.getInt(ime, 0, "key_ai_writing_consecutive_close_count"));
    }
}
