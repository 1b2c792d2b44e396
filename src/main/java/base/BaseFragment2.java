package base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

/** Base of the settings screens built from preferences. */
public abstract class BaseFragment2 extends PreferenceFragmentCompat {

    @Override
    public void onResume() {
        super.onResume();
        resetTitle();
    }

    /**
     * Shows this screen's title on the host activity: the preference screen's own title when it
     * has one. Screens override it to set their title after this.
     */
    public void resetTitle() {
        Activity activity = getActivity();
        PreferenceScreen screen = getPreferenceScreen();
        if (activity != null && screen != null && !TextUtils.isEmpty(screen.getTitle())) {
            activity.setTitle(screen.getTitle());
        }
    }
}
