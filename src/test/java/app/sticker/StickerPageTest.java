/*
 * Tests that tapping a sticker in the keyboard's sticker panel shares that sticker's "_send" file
 * with the app that owns the field. The test writes a skin sticker zip for the current theme and
 * registers com.example.chat as taking image shares. It then opens the panel with key -60 and lays
 * out the input view so the grid has children. The tap's ACTION_SEND intent, aimed at the field's
 * package, is read from the application's started activities.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.skins.data.SkinStickerPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import env.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StickerPageTest {
    /** A tap on a skin zip's sticker sends its "_send" file to the field's app. */
    @Test
    public void tapSendsStickerToFieldApp() throws Exception {
        // FileProvider keeps its folder lookups in a static cache, which would still point at an
        // earlier test's files.
        ImeTestHost.resetFileProvider();
        ImeTestHost host = new ImeTestHost().start("com.example.chat", false);
        File zip = new File(SkinStickerPaths.getStickerZipPath(host.ime, theme.ThemeManager.getInstance().getThemeId()));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config"));
            // The config declares two png stickers. Each has a shown file and a "_send" file, and
            // each file's contents are just its name.
            out.write("layoutType=0\nsticker_type=png\nsticker_num=2\n".getBytes("UTF-8"));
            for (String name : new String[] {"sticker1.png", "sticker1_send.png", "sticker2.png", "sticker2_send.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
            }
        }
        ImeTestHost.acceptImageShares("com.example.chat");

        // The toolbar's sticker entry presses -60, which puts the sticker panel over the keyboard;
        // its first page is the skin's (the panel's pager fills its pages once in the window).
        host.showWindow();
        AppUtils.getKeyboardListener().onKeyInput(-60, 0, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        View view = app.keyboard.ui2.InputViewSwitcher.INSTANCE.inputView;
        // Without a real window nothing measures the views, and a RecyclerView that has not been
        // laid out has no children to click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        RecyclerView grid = ImeTestHost.find(app.keyboard.ui2.InputViewSwitcher.INSTANCE.keyboardContainer, RecyclerView.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 is the second sticker, so the shared file must be sticker2_send.png.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        assertEquals("sticker2_send.png", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
