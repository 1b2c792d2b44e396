/*
 * Preference screen for gesture typing, loaded from the gesture preferences XML. Between onCreate
 * and onDestroy it listens for shared preference changes. For four gesture keys it sends a
 * statistics event carrying the new boolean value, and it ignores other keys. resetTitle sets the
 * title to the gesture screen string.
 */
package com.brirevel.kb.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.brirevel.kb.R;
import com.brirevel.kb.annotations.NoProguard;
import com.brirevel.kb.common.statistic.CountStatistics;

import base.BaseFragment2;

import org.jetbrains.annotations.NotNull;

@NoProguard
public class SettingsGustureFragment extends BaseFragment2 implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Default shared preferences of the host activity, read inside the change callback to get the
     * new value.
     */
    private SharedPreferences mSharedPrefs;

    /**
     * Left empty; preferences are added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.prefs_gesture);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered here and removed in onDestroy, so the fragment gets no change callbacks after
        // it is destroyed.
        getPreferenceManager().getSharedPreferences().
                registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void resetTitle() {
        super.resetTitle();
        getActivity().setTitle(R.string.settings_screen_gesture);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "gesture_input":
                // Each key has its own event id, 200084 to 200087 in case order; the value read
                // defaults to false if the key is absent.
                CountStatistics.count(200084, String.valueOf(mSharedPrefs.getBoolean(key, false)));
                break;
            case "pref_gesture_floating_preview_text":
                CountStatistics.count(200085, String.valueOf(mSharedPrefs.getBoolean(key, false)));
                break;
            case "pref_gesture_preview_trail":
                CountStatistics.count(200086, String.valueOf(mSharedPrefs.getBoolean(key, false)));
                break;
            case "pref_gesture_space_aware":
                CountStatistics.count(200087, String.valueOf(mSharedPrefs.getBoolean(key, false)));
                break;
        }
    }
}
