package app.tasks;

import android.text.TextUtils;

import app.skin.util.PreferenceStore;

public final class ClearClickedAdsTask implements Runnable {
    @Override
    public void run() {
        // Writes only when a non-empty list is stored, avoiding a redundant write.
        if (!TextUtils.isEmpty(PreferenceStore.getString(AppContext.getInstance(), "sp_clicked_ad_list", ""))) {
            PreferenceStore.putString(AppContext.getInstance(), "sp_clicked_ad_list", "");
        }
    }
}
