/*
 * Opens the settings host activity with a page-name extra and checks the fragment it puts in its
 * base content container. The first test starts from the keyboard: it makes the toolbar lead with
 * the number row entry, starts the IME host, lays out the candidate menu by hand, clicks its first
 * child and then follows each intent the main page starts. The other tests open the advanced and
 * gesture pages directly. They check that clicking a preference writes the default shared
 * preferences or the app's own keys, and that it changes dependent preferences, static flags or
 * dialogs.
 */
package com.brirevel.kb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.feature.feedback.ui.FeedbackActivity;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.util.GuideUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import candidate.menu.NumberRowItem;
import theme.ThemeManager;

/**
 * The settings host: the keyboard's settings key opens the main page, whose entries open the
 * pages and screens; on the advanced and the gesture pages each switch saves and takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Builds the intent that carries the page name under the key "SettingsActivity" and passes it
     * to the intent overload.
     */
    private static <T> T open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        return open(new Intent(app, SettingsActivity.class).putExtra("SettingsActivity", page));
    }

    /**
     * Runs the full setup lifecycle and returns whatever fragment sits in R.id.base_content, typed
     * as the caller expects. A wrong type fails with a ClassCastException where the result is
     * assigned to a typed variable. When the result only feeds instanceof, it is checked there
     * instead.
     */
    private static <T> T open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentById(R.id.base_content);
        return fragment;
    }

    @Test
    public void keyboardSettingsKeyOpensTheMainPageAndItsEntries() throws Exception {
        // Both values are stored before the host starts, so the candidate menu is built with the
        // number row entry first.
        AppPrefs.putConfig("key_custom_toolbar_switch", "true");
        PrefUtils.putString(AppContext.getInstance(), "key_toolbar_icon_config", "numberRow");
        new ImeTestHost().start();
        CandidateMenuView menu = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        assertTrue(menu.adapter.items.get(0) instanceof NumberRowItem);
        // Measuring at exactly 1080 by 120 and laying out at that size makes the RecyclerView bind
        // and attach its first item view, which getChildAt(0) needs.
        menu.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        menu.recyclerView.layout(0, 0, 1080, 120);
        menu.recyclerView.getChildAt(0).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The intent started by the settings key is fed into a new settings activity, so the main
        // page shown is whatever that intent selects.
        SettingsMainFragment main = open(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.item_text_settings), main.getActivity().getTitle().toString());

        // Each click starts an activity that the application shadow records.
        // getNextStartedActivity consumes the record, so each check must directly follow its
        // click.
        main.findPreference("settings_faq").performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findPreference("settings_emoji_suggestion").performClick();
        assertEquals(EmojiSuggestionSwitchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findPreference("settings_feedback").performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findPreference("settings_gesture").performClick();
        // The gesture and advanced entries reopen the settings host; building it from their
        // intents shows which page fragment the extra picks.
        assertTrue(open(shadowOf(app).getNextStartedActivity()) instanceof SettingsGustureFragment);
        main.findPreference("settings_advanced").performClick();
        assertTrue(open(shadowOf(app).getNextStartedActivity()) instanceof SettingsAdvancedFragment);
    }

    @Test
    public void advancedSwitchesSaveAndTakeEffect() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SettingsAdvancedFragment fragment = open("SettingsAdvancedFragment");

        // vibration: off by default; turning it on enables the length slider
        Preference duration = fragment.findPreference("pref_vibration_duration_settings");
        assertFalse(duration.isEnabled());
        // Clicking the switch preference toggles and saves it, and the duration preference's
        // enabled state follows.
        fragment.findPreference("vibrate_on").performClick();
        assertTrue(prefs.getBoolean("vibrate_on", false));
        assertTrue(duration.isEnabled());

        // sound: turning it off is mirrored into the theme's music switch
        fragment.findPreference("sound_on").performClick();
        assertFalse(prefs.getBoolean("sound_on", true));
        // The key that holds the music switch depends on the current theme type: type 1 uses the
        // default-theme key and any other type uses the general key.
        String musicKey = ThemeManager.getInstance().getThemeType() == 1
                ? "key_keyboard_default_theme_music_enable_switch" : "key_keyboard_music_enable_switch";
        assertFalse(PrefUtils.getBoolean(app, musicKey, true));

        // popup: turning it off disables the long-press delay
        fragment.findPreference("popup_on").performClick();
        assertFalse(prefs.getBoolean("popup_on", true));
        assertFalse(fragment.findPreference("pref_key_longpress_timeout").isEnabled());

        // incognito: the keyboard's flag follows and the theme to restore is kept
        fragment.findPreference("incognito_mode_switch").performClick();
        assertTrue(GuideUtils.isIncognito);
        assertEquals(ThemeManager.getInstance().getThemeType(),
                PrefUtils.getInt(app, -1, "key_last_theme_type_for_incognito_mode"));
        fragment.findPreference("incognito_mode_switch").performClick();
        assertFalse(GuideUtils.isIncognito);
    }

    @Test
    public void shareDataTurnsOnAtOnceAndOffOnlyAfterConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsAdvancedFragment fragment = open("SettingsAdvancedFragment");
        Preference share = fragment.findPreference("session_log_switch");

        // Sharing starts off, and one click turns it on at once with no dialog.
        share.performClick();
        assertTrue(PrefUtils.getBoolean(app, "key_share_status_enabled", false));

        share.performClick();
        // The second click asks before turning sharing off; the latest dialog the shadow recorded
        // is that confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // keeping it on closes the dialog and changes nothing
        confirm.findViewById(R.id.gdprBtnYes).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(PrefUtils.getBoolean(app, "key_share_status_enabled", false));

        share.performClick();
        confirm = ShadowDialog.getLatestDialog();
        // Choosing No turns sharing off. Draining the looper lets any posted work finish before
        // the dialog, the app key and the preference's own key are checked.
        confirm.findViewById(R.id.gdprBtnNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(PrefUtils.getBoolean(app, "key_share_status_enabled", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("session_log_switch", true));
    }

    @Test
    public void gestureTogglesSave() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsGustureFragment fragment = open("SettingsGustureFragment");
        fragment.findPreference("gesture_input").performClick();
        fragment.findPreference("pref_gesture_preview_trail").performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getBoolean("gesture_input", true));
        assertFalse(prefs.getBoolean("pref_gesture_preview_trail", true));
        // The space-aware option was not clicked and keeps its true default, so the two clicks did
        // not reach it.
        assertTrue(prefs.getBoolean("pref_gesture_space_aware", true));
    }
}
