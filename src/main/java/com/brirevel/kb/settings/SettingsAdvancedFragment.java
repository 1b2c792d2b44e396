/*
 * Runs the advanced keyboard settings screen. It loads one of two preference XMLs, depending on
 * whether the device supports a linear vibration motor, and keeps dependent items enabled in step
 * with their switches: the volume, long-press timeout and vibration seek bars and the
 * vibration-type radio buttons. A SharedPreferences listener, registered in onCreate and removed
 * in onDestroy, reacts to each stored change by sending statistics and applying side effects such
 * as theme music switches, incognito theme swapping and data-sharing status. isForeground, true
 * between onResume and onStop, separates changes arriving while resumed, which are counted and may
 * play a vibration sample, from changes arriving while stopped, which mostly just resync a
 * checkbox. Turning data sharing off goes through a confirmation dialog built in showSureDialog.
 */
package com.brirevel.kb.settings;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.config.AppFlavorConfig;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.annotations.NoProguard;
import com.brirevel.kb.cloudinput.CloudInputUtils;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.GuideUtils;
import com.brirevel.kb.util.PrivacyUtils;
import com.brirevel.kb.util.ShareDataUtils;
import com.brirevel.kb.util.ShareStatusContinuation;
import com.brirevel.kb.util.ShareStatusFinisher;
import com.brirevel.kb.util.ShareStatusTask;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.widget.CheckBoxPreferenceItem;
import com.brirevel.kb.widget.LinearMotorSeekBarPreferenceItem;
import com.brirevel.kb.widget.RadioButtonPreferenceItem;
import com.brirevel.kb.widget.SeekBarPreferenceItem;
import com.brirevel.kb.widget.UnCheckBoxPreferenceItem;

import app.errorlog.ClickLogger;
import app.keyboard.ui2.InputViewSwitcher;
import app.minovik.ImeLifecycleHub;
import app.privacy.PrivacyLinkSpan;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

import emoji.ConfigStore;

import config.AppConfig;

import config.KeyboardActions;

import helper.ColorUtils;
import helper.PrivacyChecker;

import theme.ThemeManager;

import base.BaseFragment2;

import motor.LinearMotorUtils;

import config.SettingsOverrides;

import org.jetbrains.annotations.NotNull;

import override.OverrideEntry;

import vibration.VibrationHelper;

import share.ShareDefaults;

import ui.InputMediator;

@NoProguard
public class SettingsAdvancedFragment extends BaseFragment2 implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, RadioButtonPreferenceItem.OnRadioButtonClickListener {

    private static final String TAG = "SettingsAdvancedFragment";
    /**
     * Radio items for choosing system or custom vibration. They are looked up only when the
     * linear-motor XML is loaded and stay null otherwise, which the update helpers check for.
     */
    private RadioButtonPreferenceItem mSystemRbp;
    private RadioButtonPreferenceItem mCustomRbp;

    /**
     * Whether the custom vibration type is selected. On linear-motor devices onCreate reads it
     * from key_is_custom_vibrate_type and onRadioButtonClicked changes it; on other devices the
     * initial true is kept.
     */
    private boolean mIsCustomTypeMode = true;
    private boolean mIsSupportLinearMotorVibrate;
    /**
     * Vibration duration after any override from SettingsOverrides has replaced the stored value;
     * playShake and onRadioButtonClicked play it back in custom mode.
     */
    private int mVibrate;
    private SharedPreferences mSharedPrefs;

    private UnCheckBoxPreferenceItem mShareDataCheckBox;
    /**
     * True from onResume until onStop. onSharedPreferenceChanged uses it to choose between
     * reporting a change and merely resyncing a checkbox.
     */
    private boolean isForeground;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDividerHeight(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Support is checked once and cached here for choosing the XML and the helpers, though
        // onSharedPreferenceChanged and playShake ask LinearMotorUtils again.
        mIsSupportLinearMotorVibrate = LinearMotorUtils.isLinearMotorSupported();
        if (mIsSupportLinearMotorVibrate) {
            addPreferencesFromResource(R.xml.prefs_advanced_linear_motor);
            mIsCustomTypeMode = PrefUtils.getBoolean(AppContext.getContext(), "key_is_custom_vibrate_type", false);
            mSystemRbp = (RadioButtonPreferenceItem) findPreference("key_system_vibrate_type");
            // Both radio items report clicks to onRadioButtonClicked, which keeps exactly one of
            // them checked.
            mSystemRbp.onRadioButtonClickListener = this;
            mCustomRbp = (RadioButtonPreferenceItem) findPreference("key_custom_vibrate_type");
            mCustomRbp.onRadioButtonClickListener = this;
            mSystemRbp.setChecked(!mIsCustomTypeMode);
            mCustomRbp.setChecked(mIsCustomTypeMode);
            boolean vibrateOn = getResources().getBoolean(R.bool.config_default_vibration_enabled);
            // The radio buttons are usable only while vibration is on. A missing vibrate_on value
            // falls back to the resource default, so with nothing stored and a default of true
            // both stay enabled.
            updateRadioGroup(mSharedPrefs.getBoolean("vibrate_on", vibrateOn));
            // This first sets the seek bar from the mode alone. The
            // updateLinearMotorSeekBarItemEnable call below also weighs the vibrate_on switch, so
            // it has to run after this line or this state would stick.
            updateSeekbarStyle(mIsCustomTypeMode);
            int defaultDuration = getResources().getInteger(R.integer.config_default_vibration);
            mVibrate = mSharedPrefs.getInt("pref_vibration_duration_settings", defaultDuration);
            // A registered override for the duration replaces the stored value or the resource
            // default.
            mVibrate = SettingsOverrides.getReadOnly().getOverride("pref_vibration_duration_settings", mVibrate);
        } else {
            addPreferencesFromResource(R.xml.prefs_advanced);
        }
        // Each dependent seek bar follows its switch. The helpers return quietly when an item is
        // absent from the loaded XML.
        updateSeekBarItemEnable("pref_keypress_sound_volume", "sound_on");
        updateSeekBarItemEnable("pref_key_longpress_timeout", "popup_on");
        if (mIsSupportLinearMotorVibrate) {
            updateLinearMotorSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on",
                    mIsCustomTypeMode);
        } else {
            updateSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on");
        }

        // The data-sharing checkbox is set from key_share_status_enabled, using the flavor default
        // when unset. Its clicks go to onPreferenceClick, which may ask for confirmation before
        // anything changes.
        mShareDataCheckBox = (UnCheckBoxPreferenceItem) findPreference("session_log_switch");
        findPreference("session_log_switch").setOnPreferenceClickListener(this);
        boolean shareStatusEnabled = PrefUtils.getBoolean(getActivity(),
                "key_share_status_enabled", AppFlavorConfig.DEFAULT_SHARE_STATUS_ENABLED);
        mShareDataCheckBox.setChecked(shareStatusEnabled);

        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The other gesture divider is taken out of the gesture category so it is not shown on
        // this screen.
        PreferenceGroup category = (PreferenceGroup) findPreference("gesture_category");
        Preference other = findPreference("gesture_type_divider_other");
        category.removePreference(other);

        // Registered for the fragment's whole life, so changes made while it is stopped still
        // arrive; onDestroy removes it.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        Preference incognitoPreference = findPreference("incognito_mode_switch");
        if (incognitoPreference instanceof CheckBoxPreferenceItem) {
            ((CheckBoxPreferenceItem) incognitoPreference).onSwitchChangeListener = (switchStatus, key) -> {
            };
        }
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Item and layout animations are turned off so that enabling, disabling or rechecking
        // items redraws in place.
        RecyclerView view = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.bottom_bg_color));
        view.setItemAnimator(null);
        view.setLayoutAnimation(null);
        return view;
    }

    /**
     * Preferences are loaded in onCreate through addPreferencesFromResource, so there is nothing
     * to do here.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    /**
     * Enables a seek bar from its switch: the stored value, or false if unset, passed through an
     * OverrideEntry when SettingsOverrides has one for the switch key. For example, sound_on
     * stored false with no entry leaves the volume bar disabled.
     */
    private void updateSeekBarItemEnable(String seekBarPrefKey, String switchPrefKey) {
        SeekBarPreferenceItem spi = (SeekBarPreferenceItem) findPreference(seekBarPrefKey);
        if (spi == null) {
            return;
        }

        boolean enable = mSharedPrefs.getBoolean(switchPrefKey, false);
        // an override registered for the switch key decides over the stored value
        OverrideEntry entry = (OverrideEntry) SettingsOverrides.overrides.get(switchPrefKey);
        spi.setEnabled(entry != null ? entry.apply(enable) : enable);
    }

    /**
     * Works like updateSeekBarItemEnable, but the bar is enabled only when the effective switch is
     * on and the custom vibration type is selected. vibrate_on true in system mode still disables
     * it.
     */
    private void updateLinearMotorSeekBarItemEnable(String seekBarPrefKey, String switchPrefKey, boolean isCustomTypeMode) {
        LinearMotorSeekBarPreferenceItem spi = (LinearMotorSeekBarPreferenceItem) findPreference(seekBarPrefKey);
        if (spi == null) {
            return;
        }
        boolean enable = mSharedPrefs.getBoolean(switchPrefKey, false);
        OverrideEntry entry = (OverrideEntry) SettingsOverrides.overrides.get(switchPrefKey);
        spi.setEnabled((entry != null ? entry.apply(enable) : enable) && isCustomTypeMode);
    }

    private void updateCustomRadioBtn(boolean enable) {
        if (mCustomRbp != null) {
            mCustomRbp.setEnabled(enable);
        }
    }

    private void updateSysRadioBtn(boolean enable) {
        if (mSystemRbp != null) {
            mSystemRbp.setEnabled(enable);
        }
    }

    /**
     * Enables or disables both vibration-type radio buttons together. Null items are skipped, so
     * the call has no effect on devices without the linear motor.
     */
    private void updateRadioGroup(boolean enable) {
        updateSysRadioBtn(enable);
        updateCustomRadioBtn(enable);
    }

    /**
     * Sets the vibration seek bar's enabled state from the given flag alone, without looking at
     * vibrate_on.
     */
    private void updateSeekbarStyle(boolean enable) {
        LinearMotorSeekBarPreferenceItem seekBar = (LinearMotorSeekBarPreferenceItem) findPreference("pref_vibration_duration_settings");
        if (seekBar != null) {
            seekBar.setEnabled(enable);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so that no change callbacks reach this fragment
        // after it is destroyed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key gets its own statistics and side effects; keys not listed fall to default and
        // are ignored.
        switch (key) {
            case "vibrate_on":
                boolean vibrationOn = sharedPreferences.getBoolean("vibrate_on", false);
                // While resumed, the change is counted and, when switching on, a sample vibration
                // may play. Otherwise only the checkbox is set to the new value.
                if (isForeground) {
                    CountStatistics.count(200081, String.valueOf(vibrationOn));
                    playShake(vibrationOn);
                    // The linear-motor report sends 1 for on and 0 for off.
                    if (LinearMotorUtils.isLinearMotorSupported()) {
                        if (vibrationOn) {
                            StatisticReporter.reportInt(201033, 1);
                        } else {
                            StatisticReporter.reportInt(201033, 0);
                        }
                    }
                } else {
                    CheckBoxPreferenceItem vibrateOnItem = (CheckBoxPreferenceItem) findPreference("vibrate_on");
                    if (vibrateOnItem != null) {
                        vibrateOnItem.setChecked(vibrationOn);
                    }
                }
                // The radio buttons and the seek bar follow the switch in both branches.
                updateRadioGroup(vibrationOn);
                if (mIsSupportLinearMotorVibrate) {
                    updateLinearMotorSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on",
                            mIsCustomTypeMode);
                } else {
                    updateSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on");
                }
                break;
            case "sound_on":
                boolean soundOnValue = sharedPreferences.getBoolean(key, false);
                if (isForeground) {
                    CountStatistics.count(200082, String.valueOf(soundOnValue));
                    // Theme type 1 and all other theme types report under different event ids.
                    if (ThemeManager.getInstance().getThemeType() == 1) {
                        StatisticReporter.report(101376, null);
                    } else {
                        StatisticReporter.report(101381, null);
                    }
                } else {
                    CheckBoxPreferenceItem soundOnItem = (CheckBoxPreferenceItem) findPreference("sound_on");
                    if (soundOnItem != null) {
                        soundOnItem.setChecked(soundOnValue);
                    }
                }

                // The sound switch is copied into the music switch for the current kind of theme.
                // Type 1 writes the default-theme key and any other type writes the general key,
                // each both to PrefUtils and to the mutable overrides.
                if (ThemeManager.getInstance().getThemeType() == 1) {
                    PrefUtils.putBoolean(AppContext.getContext(), "key_keyboard_default_theme_music_enable_switch", soundOnValue);
                    SettingsOverrides.getMutable().putOverride("key_keyboard_default_theme_music_enable_switch", soundOnValue);
                } else {
                    PrefUtils.putBoolean(AppContext.getContext(), "key_keyboard_music_enable_switch", soundOnValue);
                    SettingsOverrides.getMutable().putOverride("key_keyboard_music_enable_switch", soundOnValue);
                }
                updateSeekBarItemEnable("pref_keypress_sound_volume", "sound_on");
                break;
            case "pref_keypress_sound_volume":
                // A missing volume value is reported as 10.
                int progress = mSharedPrefs.getInt(key, 10);
                StatisticReporter.report(200143, String.valueOf(progress));
                if (ThemeManager.getInstance().getThemeType() == 1) {
                    StatisticReporter.report(101377, null);
                } else {
                    StatisticReporter.report(101382, null);
                }
                break;
            case "popup_on":
                // Besides being counted, the popup switch decides whether the long-press timeout
                // bar is enabled.
                boolean popupOn = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200083, String.valueOf(popupOn));
                updateSeekBarItemEnable("pref_key_longpress_timeout", "popup_on");
                break;
            // The boolean keys from here down to pref_gesture_preview_trail are only counted, with
            // the new value as a string; a missing value counts as false.
            case "gesture_input":
                boolean value = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200084, String.valueOf(value));
                break;
            case "pref_key_use_double_space_period":
                boolean value1 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200080, String.valueOf(value1));
                break;
            case "pref_key_block_potentially_offensive":
                boolean value2 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200078,
                        String.valueOf(value2));
                break;
            case "pref_key_use_contacts_dict":
                boolean value3 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200076, String.valueOf(value3));
                break;
            case "pref_key_use_personalized_dicts":
                boolean value4 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200075, String.valueOf(value4));
                break;
            case "pref_gesture_floating_preview_text":
                boolean value5 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200085, String.valueOf(value5));
                break;
            case "pref_gesture_space_aware":
                boolean value6 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200087, String.valueOf(value6));
                break;
            case "pref_gesture_preview_trail":
                boolean value7 = mSharedPrefs.getBoolean(key, false);
                CountStatistics.count(200086, String.valueOf(value7));
                break;
            // A missing timeout counts as -1. The popup dismiss delay is stored as a string and
            // counted unchanged, with "-1" when missing.
            case "pref_key_longpress_timeout":
                int val = mSharedPrefs.getInt(key, -1);
                CountStatistics.count(200089, String.valueOf(val));
                break;
            case "pref_key_preview_popup_dismiss_delay":
                String val1 = mSharedPrefs.getString(key, "-1");
                CountStatistics.count(200088, val1);
                break;
            case "pref_vibration_duration_settings":
                // Refreshes the cached duration with overrides applied, so later samples play the
                // new length. The statistic below counts the raw stored value without the
                // override, with -1 when unset.
                mVibrate = mSharedPrefs.getInt("pref_vibration_duration_settings", -1);
                mVibrate = SettingsOverrides.getReadOnly().getOverride("pref_vibration_duration_settings", mVibrate);
                CountStatistics.count(200144,
                        String.valueOf(mSharedPrefs.getInt("pref_vibration_duration_settings", -1)));
                break;
            case "fullscreen_gp_recommend_switch":
                // A missing value counts as enabled. One of two ids is counted depending on the
                // direction, a combined count with the value follows, and the value is then copied
                // to key_full_screen_gp_recommened_enabled.
                boolean isEnable = mSharedPrefs.getBoolean("fullscreen_gp_recommend_switch", true);
                if (isEnable) {
                    CountStatistics.count(100931, null);
                } else {
                    CountStatistics.count(100932, null);
                }
                CountStatistics.count(300017, String.valueOf(isEnable));
                PrefUtils.putBoolean(AppContext.getContext().getApplicationContext(),
                        "key_full_screen_gp_recommened_enabled", isEnable);
                // The hub is told only when an instance exists, because getInstance can return
                // null here.
                ImeLifecycleHub hub = ImeLifecycleHub.getInstance();
                if (hub != null) {
                    hub.gpFullScreenSwitchChange(isEnable);
                }
                break;
            case "incognito_mode_switch":
                // The status event records the new state as on or off, then GuideUtils.isIncognito
                // and key_incognito_mode_enabled are updated before the dictionaries reload.
                boolean incognitoEnabled = mSharedPrefs.getBoolean(key, false);
                StatisticEvent event = new StatisticEvent(201430);
                event.put(incognitoEnabled ? "on" : "off", "status");
                event.send();
                GuideUtils.isIncognito = incognitoEnabled;
                PrefUtils.putBooleanSync(AppContext.getInstance(), "key_incognito_mode_enabled", incognitoEnabled);
                // If the IME service and its input controller both exist, the dictionaries reload
                // under the new mode; with no running service nothing reloads here.
                LatinIME imeService = InputViewSwitcher.INSTANCE.latinIme;
                if (imeService != null) {
                    InputMediator controller = imeService.inputController;
                    if (controller != null) {
                        controller.loadDictionaries();
                    }
                }
                // Turning incognito on saves the current theme id and type and then resets the
                // theme; turning it off tries to restore the saved pair.
                if (incognitoEnabled) {
                    String currentTheme = ThemeManager.getInstance().getThemeId();
                    int themeType = ThemeManager.getInstance().getThemeType();
                    PrefUtils.putString(AppContext.getContext(), "key_last_theme_id_for_incognito_mode", currentTheme);
                    PrefUtils.putInt(AppContext.getContext(), themeType, "key_last_theme_type_for_incognito_mode");
                    ThemeManager.getInstance().resetTheme(AppContext.getContext());
                } else {
                    String lastTheme = PrefUtils.getString(AppContext.getContext(), "key_last_theme_id_for_incognito_mode", "");
                    int lastThemeType = PrefUtils.getInt(AppContext.getContext(), -1, "key_last_theme_type_for_incognito_mode");
                    // The theme is restored only when an id was saved and the type is not -1, the
                    // fallback for a missing type. It then marks an update as pending and
                    // broadcasts preff.action.update.theme to this app's own package.
                    if (!TextUtils.isEmpty(lastTheme) && lastThemeType != -1) {
                        ThemeManager.getInstance().setThemeType(lastThemeType);
                        ThemeManager.getInstance().setThemeId(lastTheme);
                        PrefUtils.putInt(AppContext.getContext(), 0, "key_change_theme_source");
                        ThemeManager.getInstance().setPendingUpdate(true);
                        Intent intent = new Intent();
                        intent.setPackage(AppContext.getContext().getPackageName());
                        intent.setAction("preff.action.update.theme");
                        AppContext.getContext().sendBroadcast(intent);
                    }
                }
                break;
            case "session_log_switch":
                boolean isEnabled = mSharedPrefs.getBoolean("session_log_switch", false);
                // Enabling marks the emoji update as shown and saves ConfigStore; disabling also
                // turns off emoji cloud translation.
                if (isEnabled) {
                    CountStatistics.count(100765, null);
                    ((KeyboardActions) AppConfig.INSTANCE.panelActions).markEmojiUpdateShown();
                    ConfigStore.INSTANCE.save(AppContext.getContext(), false, true);
                } else {
                    CountStatistics.count(100766, null);
                    PrefUtils.putBoolean(AppContext.getContext(), "key_use_emoji_cloud_translate", false);
                }
                CountStatistics.count(300003, String.valueOf(isEnabled));
                // The same value is saved as share status, tagged with this fragment's name, and
                // mirrored into the AI writing privacy dialog status.
                ShareDataUtils.saveShareStatus(AppContext.getContext(), "SettingsAdvancedFragment", isEnabled);
                PrefUtils.putBoolean(AppContext.getContext(), "key_ai_writing_privacy_dialog_status", isEnabled);
                Application application = AppContext.getApplication();
                boolean defaultShareStatus = ShareDefaults.isEnabledByDefault();
                // The cached flag in CloudInputUtils is reloaded from key_share_status_enabled
                // after the save, not set from isEnabled. Its fallback is ShareDefaults, not the
                // flavor default used in onCreate.
                CloudInputUtils.shareStatusEnabled = PrefUtils.getBoolean(application, "key_share_status_enabled",
                        defaultShareStatus);
                break;
            default:
                break;
        }
    }

    /**
     * Plays a sample when vibration is switched on and a linear motor exists. Custom mode vibrates
     * for mVibrate; system mode requests haptic feedback from the system radio item's view. It
     * does nothing when switching off, without a motor, or when the item or its view is missing.
     */
    private void playShake(boolean enable) {
        if (!enable) {
            return;
        }
        if (!LinearMotorUtils.isLinearMotorSupported()) {
            return;
        }

        if (mIsCustomTypeMode) {
            final int oneShotLength = mVibrate;
            VibrationHelper.vibrate(oneShotLength);
        } else {
            if (mSystemRbp == null) {
                return;
            }
            final View currentView = mSystemRbp.itemView;
            if (currentView == null) {
                return;
            }
            // Haptic feedback is requested only when ColorUtils.isHapticEnabled returns true.
            if (ColorUtils.isHapticEnabled()) {
                currentView.performHapticFeedback(268435456);
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        switch (key) {
            case "session_log_switch":
                boolean enabled = mSharedPrefs.getBoolean("session_log_switch", false);
                if (enabled) {
                    showSureDialog();
                } else {
                    mShareDataCheckBox.setChecked(true);
                    if (PrivacyChecker.shouldShowPrivacyToast(AppContext.getContext())) {
                        ToastUtil.getInstance().show(R.string.privacy_switch_on_toast, 500);
                        PrivacyUtils.statPrivacyButtonClick(true);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Builds a full-screen confirmation dialog. The agree button keeps sharing on, the other
     * button turns it off, and a tap on the root layout only dismisses.
     */
    private void showSureDialog() {
        // A dialog needs a live activity, so nothing is shown when the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.container_gdpr_dialog_continue, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialogNoTitleDayNightDialogSessionLog);
        dialog.setContentView(contentView);
        FrameLayout rootLayout = contentView.findViewById(R.id.root_layout);
        TextView title = contentView.findViewById(R.id.gdprTvTitle);
        title.setText(R.string.agree_dialog_title);
        TextView txtContent = contentView.findViewById(R.id.gdprTvContent);
        txtContent.setText(getActivity().getString(R.string.agree_dialog_message));
        // With CCPA checking on, the privacy policy phrase inside the message becomes a link to
        // the policy URL. For example, a phrase 14 characters long found at offset 40 gets the
        // link and the medium font over 40 to 54, while the highlight color covers the whole
        // message.
        if (AppFlavorConfig.IS_CHECK_CCPA) {
            String message = getActivity().getString(R.string.agree_dialog_message);
            String content = getActivity().getString(R.string.ccpa_dialog_privacy_policy);
            int start = message.indexOf(content);
            if (start != -1) {
                SpannableStringBuilder sb = new SpannableStringBuilder(message);
                sb.setSpan(new PrivacyLinkSpan(Constants.Links.PRIVACY_POLICY_URL, dialog, getActivity()), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new TypefaceSpan(getActivity().getString(R.string.default_font_medium)), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.general_dialog_link_highlight_color)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtContent.setText(sb);
                // LinkMovementMethod lets the link span react to taps; without it the link would
                // be inert.
                txtContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // If the phrase is not in the message, the plain text is used with no link.
                txtContent.setText(message);
            }
        }
        TextView yesBtn = contentView.findViewById(R.id.gdprBtnYes);
        yesBtn.setText(R.string.agree_dialog_on_btn_txt);
        yesBtn.setOnClickListener(new AgreeClickListener(dialog));
        TextView noBtn = contentView.findViewById(R.id.gdprBtnNo);
        noBtn.setText(R.string.agree_dialog_off_btn_txt);
        rootLayout.setOnClickListener(new DismissClickListener(dialog));
        // Confirms turning sharing off. The share-status work runs in the background, continues on
        // the UI thread and then finishes on a background executor. Meanwhile the box is
        // unchecked, the off toast may show, the choice is counted and the dialog closes.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickLogger.logClick(v);
                Task.callInBackground(new ShareStatusTask())
                        .continueWith(new ShareStatusContinuation(), Task.UI_THREAD_EXECUTOR)
                        .continueWith(new ShareStatusFinisher(), Task.BACKGROUND_EXECUTOR);
                mShareDataCheckBox.setChecked(false);
                if (PrivacyChecker.shouldShowPrivacyToast(AppContext.getContext())) {
                    PrivacyUtils.statPrivacyButtonClick(false);
                    ToastUtil.getInstance().show(R.string.privacy_switch_off_toast, 500);
                }
                CountStatistics.count(101293, null);
                dialog.dismiss();
            }
        });

        // The window is stretched to match its parent in both directions so the dialog covers the
        // screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Until the fragment resumes, later preference changes mostly just resync checkboxes
        // instead of being counted.
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        onDetach();
    }

    @Override
    public void resetTitle() {
        super.resetTitle();
        // After the base class resets the title, the activity title is set to the advanced
        // settings label.
        getActivity().setTitle(R.string.settings_screen_advanced);
    }

    @Override
    public void onRadioButtonClicked(RadioButtonPreferenceItem prefItem) {
        boolean isCustomMode = TextUtils.equals(prefItem.getKey(), "key_custom_vibrate_type");
        mCustomRbp.setChecked(isCustomMode);
        mSystemRbp.setChecked(!isCustomMode);
        PrefUtils.putBoolean(AppContext.getContext(), "key_is_custom_vibrate_type", isCustomMode);
        if (isCustomMode) {
            mIsCustomTypeMode = true;
            updateLinearMotorSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on",
                    isCustomMode);
            VibrationHelper.vibrate(mVibrate);
            StatisticReporter.reportInt(201035, 0);
        } else {
            mIsCustomTypeMode = false;
            updateLinearMotorSeekBarItemEnable("pref_vibration_duration_settings", "vibrate_on",
                    isCustomMode);
            final View currentView = prefItem.itemView;
            if (currentView != null && ColorUtils.isHapticEnabled()) {
                currentView.performHapticFeedback(268435456);
            }
            StatisticReporter.reportInt(201035, 1);
        }
    }
}
