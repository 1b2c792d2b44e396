/*
 * Points ThemeManager at a custom skin whose directory exists, then checks what
 * SkinBackupCheckTask decides about it. In the first test the directory holds only an icon and the
 * backup path is never created. Building the input view must then move the theme id and type back
 * to the defaults; that change is polled for because it arrives asynchronously. In the second test
 * the task runs directly on a skin that has every listed background, box, icon and share file, and
 * the theme id must stay.
 */
package app.keyboard.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirevel.kb.ImeTestHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme.ConfigItem;
import theme.SkinConfig;
import theme.ThemeManager;

/** Building the input view with a downloaded skin whose files and backup are gone goes back to the default theme. */
@RunWith(RobolectricTestRunner.class)
public class SkinBackupCheckTaskTest {
    @Test
    public void aSkinWithoutItsFilesOrBackupGivesWayToTheDefaultTheme() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        File skinDir = new File(host.ime.getFilesDir(), "skins/sunset");
        skinDir.mkdirs();
        // Only the icon file exists; no other skin files and no backup directory are created.
        new File(skinDir, "skin_sunset_icon.png").createNewFile();
        ThemeManager manager = ThemeManager.getInstance();
        manager.setThemeId("sunset");
        manager.setThemeType(ConfigItem.TYPE_CUSTOM);
        manager.currentTheme = new SkinConfig(host.ime, "sunset", ConfigItem.TYPE_CUSTOM, "sunset",
                skinDir.getPath(), new File(host.ime.getFilesDir(), "skin_backup").getPath());

        host.ime.setInputView(host.ime.onCreateInputView());

        // waitFor polls until the id changes. The asserts after it repeat that check and also
        // require the type to be reset.
        ImeTestHost.waitFor(() -> ThemeManager.DEFAULT_THEME_ID.equals(manager.getThemeId()));
        assertEquals(ThemeManager.DEFAULT_THEME_ID, manager.getThemeId());
        assertEquals(ConfigItem.TYPE_DEFAULT, manager.getThemeType());
    }

    @Test
    public void aSkinWithEveryFileAndAnExtraVariantIsKept() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        File skinDir = new File(host.ime.getFilesDir(), "skins/dawn");
        skinDir.mkdirs();
        for (String name : new String[]{"skin_candidate_background_land_1080.png", "skin_candidate_background_port_1080.png",
                "skin_keyboard_background_land_1080.png", "skin_keyboard_background_port_1080.png", "skin_dawn_box.png",
                "skin_dawn_icon.png", "skin_dawn_share.png", "skin_dawn_share_small.png"}) {
            new File(skinDir, name).createNewFile();
        }
        ThemeManager manager = ThemeManager.getInstance();
        manager.setThemeId("dawn");
        SkinConfig skin = new SkinConfig(host.ime, "dawn", ConfigItem.TYPE_CUSTOM, "dawn",
                skinDir.getPath(), new File(host.ime.getFilesDir(), "skin_backup").getPath());

        // call runs the task on this thread. The idle that follows runs whatever it posted to the
        // main looper before the id is read.
        new SkinBackupCheckTask(InputViewSwitcher.INSTANCE, skin).call();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dawn", manager.getThemeId());
    }
}
