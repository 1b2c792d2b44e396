/*
 * Click handler for the theme download dialog's market button. It counts the tap. When the current
 * theme is a ContextSkin but not a DarkThemeConfig, and its non-empty package name equals the
 * owner's packageName, it opens that package's market details page. The dialog is dismissed
 * afterwards whether or not anything was launched.
 */
package app.dialog2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brirevel.kb.common.statistic.CountStatistics;

import app.tasks.AppContext;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ContextSkin;
import theme.ThemeManager;

public final class MarketClickListener implements View.OnClickListener {
    public final ThemeDownloadDialog owner;

    public MarketClickListener(final ThemeDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        CountStatistics.count(100401, null);
        final ThemeDownloadDialog owner = this.owner;
        final ConfigItem theme = ThemeManager.getInstance().currentTheme;
        if (theme instanceof ContextSkin && !(theme instanceof DarkThemeConfig)) {
            // Both the equality with the owner's package and a non-empty package name are
            // required; otherwise nothing is launched.
            if (TextUtils.equals(owner.packageName, ((ContextSkin)theme).themeContext.getPackageName()) && !TextUtils.isEmpty(((ContextSkin)theme).themeContext.getPackageName())) {
                Uri uri = Uri.parse("market://details?" + "id=" + ((ContextSkin)theme).themeContext.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.android.vending");
                intent.setFlags(268435456);
                PackageManager packageManager = AppContext.get().getPackageManager();
                if (intent.resolveActivity(packageManager) != null) {
                    AppContext.get().startActivity(intent);
                }
                else {
                    // If the pinned store package cannot handle the URI, the package restriction
                    // is cleared and any handler is tried. If none resolves, nothing starts.
                    intent.setPackage((String)null);
                    if (intent.resolveActivity(packageManager) != null) {
                        AppContext.get().startActivity(intent);
                    }
                }
            }
        }
        // Runs on every path, so the dialog closes even when no page was opened.
        if (this.owner.dialogRef != null && this.owner.dialogRef.get() != null) {
            this.owner.dialogRef.get().dismiss();
        }
    }
}
