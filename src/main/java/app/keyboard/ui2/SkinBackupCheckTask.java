/*
 * Checks a skin's folder for its background images, and falls back to a default skin when they are
 * missing and no backup exists. It counts files whose names start with the fixed 1080 background
 * prefixes or with the skin-named box, icon and share prefixes. Enough matches end the check.
 * Otherwise, with no backup, a default skin is applied and a statistic is reported, both posted to
 * the main handler.
 */
package app.keyboard.ui2;

import android.text.TextUtils;

import com.brirevel.kb.common.statistic.StatisticReporter;

import java.io.File;
import java.util.concurrent.Callable;

import backup.SkinBackupUtil;
import skinapply.SkinApplyAction;
import theme.DarkThemeConfig;
import theme.SkinConfig;
import threading.HandlerProvider;

public final class SkinBackupCheckTask implements Callable<Object> {
    public final SkinConfig skinInfo;
    public final InputViewSwitcher controller;

    public SkinBackupCheckTask(InputViewSwitcher controller, SkinConfig skinInfo) {
        this.controller = controller;
        this.skinInfo = skinInfo;
    }

    @Override
    public final Object call() {
        // 检查必需的背景文件
        String boxPrefix = "skin_" + skinInfo.skinName + "_box";
        String iconPrefix = "skin_" + skinInfo.skinName + "_icon";
        String bannerPrefix = "skin_" + skinInfo.skinName + "_share_banner";
        String sharePrefix = "skin_" + skinInfo.skinName + "_share";
        String[] names = new File(skinInfo.basePath).list();
        // File.list returns null for a missing folder or one that cannot be read; that case goes
        // straight to the backup check.
        if (names != null) {
            int existsCount = 0;
            for (String name : names) {
                // A share name that also matches the banner prefix is not counted. For skin x,
                // skin_x_share.png counts but skin_x_share_banner.png does not.
                if (name.startsWith("skin_candidate_background_land_1080")
                        || name.startsWith("skin_candidate_background_port_1080")
                        || name.startsWith("skin_keyboard_background_land_1080")
                        || name.startsWith("skin_keyboard_background_port_1080")
                        || name.startsWith(boxPrefix)
                        || name.startsWith(iconPrefix)
                        || name.startsWith(sharePrefix) && !name.startsWith(bannerPrefix)) {
                    existsCount++;
                }
            }
            // This counts matching names, not distinct prefixes. A total of at least 7 ends the
            // task early.
            if (existsCount >= 7) {
                return null;
            }
        }
        TextUtils.isEmpty("bg don't exist");
        if (!SkinBackupUtil.hasBackup(skinInfo.backupDir, skinInfo.skinName)) {
            HandlerProvider.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    new SkinApplyAction(0, 0, 0, DarkThemeConfig.getDefaultTheme(), "").apply(0, controller.latinIme);
                    StatisticReporter.report(200397, "backup don't exist");
                }
            });
        }
        return null;
    }
}
