package app.skin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    /** Each write is read back under its key, in the argument order its callers use, by every name. */
    @Test
    public void valueWrittenUnderKeyIsReadBackUnderThatKey() {
        Context context = RuntimeEnvironment.getApplication();

        PrefUtils.putBoolean(context, "key_symbol_enabled", true);
        PrefUtils.putString(context, "key_current_area", "IN");
        PrefUtils.putInt(context, 7, "key_translate_use_count");
        PrefUtils.putLong(123L, context, "key_translate_last_use_time");
        PrefUtils.putFloat(context, "key_keyboard_font_size", 1.5f);
        PrefsReader.putInt(context, 2, "key_show_space_guide");

        assertTrue(PrefUtils.getBoolean(context, "key_symbol_enabled", false));
        assertTrue(PrefUtils.getBooleanPreference(context, "key_symbol_enabled", false));
        assertEquals("IN", PrefUtils.getString(context, "key_current_area", "none"));
        assertEquals("IN", PreferenceStore.getStringPreference(context, "key_current_area", ""));
        assertEquals(7, PrefUtils.getInt(context, 0, "key_translate_use_count"));
        assertEquals(7, PreferenceStore.getInt(context, "key_translate_use_count", 0));
        assertEquals(123L, PrefUtils.getLong(0L, context, "key_translate_last_use_time"));
        assertEquals(1.5f, PrefUtils.getFloat(context, "key_keyboard_font_size", -1f), 0f);
        assertEquals(2, PrefUtils.getInt(context, -1, "key_show_space_guide"));

        // A named file keeps its own values; writing null removes the key.
        PrefUtils.putFileString(context, "other_file", "key_current_area", "US");
        assertEquals("US", PrefUtils.getFileString(context, "other_file", "key_current_area", null));
        assertEquals("IN", PrefUtils.getString(context, "key_current_area", "none"));
        PrefUtils.putFileString(context, "other_file", "key_current_area", null);
        assertNull(PrefUtils.getFileString(context, "other_file", "key_current_area", null));
    }

    @Test
    public void missingKeyGivesTheDefault() {
        Context context = RuntimeEnvironment.getApplication();

        assertFalse(PrefUtils.getBoolean(context, "missing", false));
        assertEquals("none", PrefUtils.getString(context, "missing", "none"));
        assertEquals(-1, PrefUtils.getInt(context, -1, "missing"));
        assertEquals(-1L, PrefUtils.getLong(-1L, context, "missing"));
        assertEquals(-1f, PrefUtils.getFloat(context, "missing", -1f), 0f);
    }
}
