/*
 * Upgrade entry that sends the user to the store listing of this app's own package. A click
 * removes side panels and counts one statistic when GpUpgradeManager reports an upgrade and
 * another on every click. With a non-empty package name, it then hides the IME window and starts
 * an ACTION_VIEW intent for the market details URI.
 */
package candidate.menu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import upgrade.GpUpgradeManager;

import org.jetbrains.annotations.NotNull;

public final class UpgradeMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subMenuKey;

    public UpgradeMenuItem() {
        super(R.string.item_text_upgrade,
                R.drawable.miui_icn_update_menu,
                R.drawable.miui_icn_update_toolbar,
                "upgrade");
        subMenuKey = "sub_candidate_upgrade";
    }

    @NotNull
    @Override
    public String getSubKey() {
        return subMenuKey;
    }

    @Override
    public void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean forced) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        if (GpUpgradeManager.instance.isUpgradeAvailable()) {
            CountStatistics.count(101318, null);
        }
        CountStatistics.count(101316, null);

        String pkg = view.getContext().getPackageName();

        if (!TextUtils.isEmpty(pkg)) {
            String marketUri = "market" + "://details?" + ("id" + "=") + pkg;
            Uri uri = Uri.parse(marketUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The com.android.vending package is tried first. If no activity resolves, the package
            // is cleared so any handler of the URI may open it. If that also fails, nothing is
            // started.
            intent.setPackage("com.android.vending");
            intent.setFlags(268435456);

            LatinIME ime = switcher.latinIme;
            if (ime != null) {
                // The IME window is hidden before the activity is resolved, so it is hidden even
                // when no activity ends up starting.
                ime.hideWindow();
            }

            PackageManager pm = AppContext.getAppContext().getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                AppContext.getAppContext().startActivity(intent);
            } else {
                intent.setPackage(null);
                if (intent.resolveActivity(pm) != null) {
                    AppContext.getAppContext().startActivity(intent);
                }
            }
        }
    }
}
