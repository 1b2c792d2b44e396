package predict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.sticker.PredictStickerView;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.predict.StickerPredictManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import sticker.StickerItem;

/** Sticker prediction in a chat field: a typed keyword shows the popup, and a pick shares the sticker into the chat app. */
@RunWith(RobolectricTestRunner.class)
public class StickerPredictionTest {
    @Test
    public void aTypedKeywordShowsThePopupAndAPickSharesTheSticker() throws Exception {
        ImeTestHost.resetFileProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        // The local prediction switch must be on for typed words to be looked up.
        PrefUtils.putBoolean(activity, "key_sticker_predict_local_switch", true);
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Answers only this path, with status 200 and the image's exact length, then closes the
        // exchange.
        StandInServer server = StandInServer.start().route("/sticker/hello.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        StickerItem sticker = new StickerItem();
        sticker.type = 1;
        sticker.url = System.getProperty("kb.server", "http://127.0.0.1:8080") + "/sticker/hello.png";
        // The chat app takes shared images.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp");
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.whatsapp";
        chat.activityInfo.name = "com.whatsapp.ShareActivity";
        // Without an activity that resolves an image send to this package, the share has nowhere
        // to go.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, chat);
        // Puts the sticker in the cache under the keyword typed next.
        StickerPredictManager.instance.cache.put("hello", Collections.singletonList(sticker));

        // A chat app's message field.
        LatinIME ime = new ImeTestHost().start(field, "com.whatsapp", 180225).ime;
        // Moves the input view into the activity's layout so it sits in the same window as the
        // field.
        View keyboard = InputViewSwitcher.INSTANCE.inputView;
        ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        ((ViewGroup) field.getParent()).addView(keyboard);
        shadowOf(Looper.getMainLooper()).idle();

        for (int code : new int[]{'h', 'e', 'l', 'l', 'o'}) {
            ime.inputController.inputDispatcher.onCodeInput(code, -1, -1, false);
        }
        PredictStickerView popup = null;
        // Polls up to 300 times at 50 ms, about 15 seconds; idleFor also advances the looper clock
        // so delayed posts run, and the popup is re-read from the switcher each pass.
        for (int i = 0; i < 300 && (popup == null || popup.popupWindow == null || !popup.popupWindow.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            popup = InputViewSwitcher.INSTANCE.translationController;
        }
        assertNotNull(popup);
        assertTrue(popup.popupWindow.isShowing());
        // Sticker views are tagged with their URL, which locates the one to pick.
        View item = popup.popupWindow.getContentView().findViewWithTag(sticker.url);
        item.performClick();
        Intent started = null;
        // The pick first downloads the image, so the send is polled for, up to about 5 seconds.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Stops the server once the send is seen or the wait runs out, before the checks.
        server.stop();
        assertNotNull(started);
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.whatsapp", started.getPackage());
        Uri stream = started.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream through the file provider must give back the served bytes unchanged.
        assertArrayEquals(image, ImeTestHost.readShared(stream));
    }
}
