/*
 * Update entry with the base class's icon handling. A click removes the clipboard and AI panels
 * and, if the update red point is showing, clears it and records the click for the latest
 * available update. It then opens the latest update's URL when one exists and counts two
 * statistics, the second carrying network info.
 */
package candidate.menu;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import updater.UpdateUtils;
import network.NetworkUtils;

import org.jetbrains.annotations.NotNull;

public final class UpdateMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subMenuKey;

    public UpdateMenuItem() {
        super(R.string.item_setting_text_update,
                R.drawable.miui_icn_update_menu,
                R.drawable.miui_icn_update_toolbar,
                "update");
        subMenuKey = "sub_candidate_update";
    }

    @NotNull
    @Override
    public String getSubKey() {
        return subMenuKey;
    }

    @Override
    public void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean force) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        AppContext context = AppContext.getAppContext();
        // Runs only when the "subcandidate_mushroom_update" red point is set. The preference key
        // includes the update's code, e.g. code 42 writes "key_had_click_update_item_view_42".
        if (RedPointManager.instance.hasRedPoint(context, "subcandidate_mushroom_update")) {
            RedPointManager.instance.clearRedPoint(context, "subcandidate_mushroom_update");

            UpdateInfoBean latest = UpdateUtils.getLatestUpdate();
            if (UpdateUtils.isUpdateAvailable(latest)) {
                PrefUtils.putBoolean(context,
                        "key_had_click_update_item_view_" + latest.code, true);
            }
        }

        // The latest update is fetched again, independent of the red point branch. A null result
        // skips opening a URL, but both counts below are still made.
        UpdateInfoBean latest = UpdateUtils.getLatestUpdate();
        if (latest != null) {
            UpdateUtils.openUpdateUrl(view.getContext(), latest.getUrl());
        }

        CountStatistics.count(100763, null);
        CountStatistics.count(200686,
                NetworkUtils.getNetworkInfo(AppContext.getAppContext()));
    }
}
