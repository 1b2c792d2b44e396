package app.keyboard.ui2;

import static org.junit.Assert.assertEquals;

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
        new File(skinDir, "skin_sunset_icon.png").createNewFile();
        ThemeManager manager = ThemeManager.getInstance();
        manager.setThemeId("sunset");
        manager.setThemeType(ConfigItem.TYPE_CUSTOM);
        manager.currentTheme = new SkinConfig(host.ime, "sunset", ConfigItem.TYPE_CUSTOM, "sunset",
                skinDir.getPath(), new File(host.ime.getFilesDir(), "skin_backup").getPath());

        host.ime.setInputView(host.ime.onCreateInputView());

        ImeTestHost.waitFor(() -> ThemeManager.DEFAULT_THEME_ID.equals(manager.getThemeId()));
        assertEquals(ThemeManager.DEFAULT_THEME_ID, manager.getThemeId());
        assertEquals(ConfigItem.TYPE_DEFAULT, manager.getThemeType());
    }
}
