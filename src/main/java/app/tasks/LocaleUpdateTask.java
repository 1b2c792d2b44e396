package app.tasks;

import android.text.TextUtils;

import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.KeyboardUtil;

import app.skin.util.PrefUtils;

import helper.RegionUtil;
import language.EmotionConfigUtil;

import java.util.Locale;

public final class LocaleUpdateTask implements Runnable {
    @Override
    public void run() {
        String packageName = AppContext.getInstance().getPackageName();
        // The locale override applies only to the two listed package names on a supported ROM.
        boolean applyLocaleFix = ("com.facemoji.lite.vivo".equals(packageName) || "com.brirevel.kb.vo".equals(packageName)) && KeyboardUtil.isSupportedRom();

        String lastSystemLocale = PrefUtils.getString(AppContext.instance, "key_system_locale", null);

        // Reapplies a saved in_ID as the default locale.
        if (applyLocaleFix && TextUtils.equals(lastSystemLocale, "in_ID")) {
            Locale.setDefault(o3.LocaleUtils.toLocale(lastSystemLocale));
        }

        if (DebugFlags.DEBUG) {
            Locale.getDefault().toString();
        }

        if (!TextUtils.equals(lastSystemLocale, Locale.getDefault().toString())) {
            // A change from zh_CN to zh_CN_#Hans counts as no change, so nothing is notified or
            // saved.
            if (!TextUtils.equals(lastSystemLocale, "zh_CN") || !TextUtils.equals(Locale.getDefault().toString(), "zh_CN_#Hans")) {
                // The notification is skipped when the region or default country is MY, but the
                // new locale is still saved.
                if (!TextUtils.equals("MY", RegionUtil.getCountry(AppContext.instance)) && !TextUtils.equals(Locale.getDefault().getCountry(), "MY")) {
                    EmotionConfigUtil.onSystemLocaleChanged();
                }
                PrefUtils.putString(AppContext.instance, "key_system_locale", Locale.getDefault().toString());
            }
        }
    }
}
