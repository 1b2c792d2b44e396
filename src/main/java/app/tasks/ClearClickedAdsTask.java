package app.tasks;

import android.text.TextUtils;

import app.skin.util.PrefUtils;

public final class ClearClickedAdsTask implements Runnable {
    @Override
    public void run() {
        // Writes only when a non-empty list is stored, avoiding a redundant write.
        if (!TextUtils.isEmpty(PrefUtils.getString(AppContext.getInstance(), "sp_clicked_ad_list", ""))) {
            PrefUtils.putString(AppContext.getInstance(), "sp_clicked_ad_list", "");
        }
    }
}
