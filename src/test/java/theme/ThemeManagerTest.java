/*
 * Checks the theme singleton. Loading the config makes the loaded item current, and the item
 * resolves colours and colour state lists from the app's theme colour resources. Resetting the
 * theme hands the new current item to a registered listener and restores the default theme id. The
 * listener is removed in a finally block, so a failing reset cannot leave it registered on the
 * manager.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.brirevel.kb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void colourComesFromTheCurrentTheme() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager manager = ThemeManager.getInstance();
        ConfigItem theme = manager.loadConfig(context);

        assertSame(theme, manager.currentTheme);
        // Night mode is off, so the light values apply.
        assertEquals(context.getColor(R.color.theme_convenient_background),
                theme.getColor("convenient", "background"));
        // The selected state is read with 0 as its fallback, so a colour list without that state
        // would give 0 and fail the compare.
        assertEquals(context.getColor(R.color.theme_candidate_icon_color_selected),
                theme.getColorStateList("candidate", "icon_color")
                        .getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }

    @Test
    public void listenerSeesThemeChange() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager manager = ThemeManager.getInstance();
        manager.loadConfig(context);
        // A one-slot array records the item the callback receives, since the anonymous class
        // cannot assign a local.
        final ConfigItem[] seen = new ConfigItem[1];
        ItemBindListener listener = new ItemBindListener() {
            @Override
            public void onThemeChanged(ConfigItem item) {
                seen[0] = item;
            }
        };
        manager.addListener(listener, false);
        try {
            manager.resetTheme(context);
        } finally {
            manager.removeListener(listener);
        }

        assertNotNull(seen[0]);
        assertSame(manager.currentTheme, seen[0]);
        assertEquals(ThemeManager.DEFAULT_THEME_ID, manager.getThemeId());
    }
}
