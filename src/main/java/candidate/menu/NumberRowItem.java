/*
 * Candidate menu item whose checked state mirrors the number-row setting; a click opens the main
 * settings screen and toggles nothing itself. The checked state comes from preferences, overridden
 * by cloud config once that is ready, so setChecked has nothing to store.
 */
package candidate.menu;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.settings.SettingsActivity;

import java.util.Objects;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import cloud.CloudConfig;
import launcher.ActivityLauncher;
import remote.CloudComponent;
import router.ActivityRouter;

import org.jetbrains.annotations.NotNull;

public final class NumberRowItem extends BaseCandidateItem {

    @NotNull
    public final String subKey = "sub_candidate_number_key";

    public NumberRowItem() {
        super(R.string.item_text_number, R.drawable.miui_icn_num_row_menu, R.drawable.miui_icn_num_row_toolbar, "numberRow");
    }

    @NotNull
    @Override
    public final String getSubKey() {
        return subKey;
    }

    @Override
    public final boolean isUnavailable() {
        // Reports itself unavailable while the handwriting layout is active.
        return KeyboardModeManager.isHandwriteLayout();
    }

    @Override
    public final boolean isChecked() {
        boolean numberRowEnabled = PrefUtils.getBoolean(AppContext.getContext(), "key_number_row_enabled", false);
        // Cloud config wins once it is ready and its component is enabled. The local pref is
        // passed as its default, so a missing cloud key keeps the local value.
        if (CloudConfig.isReady() && CloudComponent.enabled) {
            numberRowEnabled = CloudConfig.getBoolean("key_number_row_enabled", numberRowEnabled);
        }
        return numberRowEnabled;
    }

    @Override
    public final void setChecked(boolean checked) {
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean fromMenu) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        // Clipboard and AI text panels are closed before the settings screen starts.
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        Intent settingIntent = new Intent(view.getContext(), SettingsActivity.class);
        LatinIME latinIME = inputViewSwitcher.latinIme;
        // A missing IME or editor gives a null package, which does not equal a non-null app
        // package and so takes the clear-task branch.
        EditorInfo editorInfo = latinIME == null ? null : latinIME.getCurrentInputEditorInfo();
        String pkg = editorInfo == null ? null : editorInfo.packageName;
        // When the current editor belongs to this app, only NEW_TASK is set. For any other app
        // CLEAR_TASK is added, so settings start in a fresh task.
        if (Objects.equals(pkg, AppContext.getApplication().getPackageName())) {
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The extras select the main settings fragment and tag the launch as coming from the
        // number row key.
        settingIntent.putExtra("SettingsActivity", "SettingsMainFragment");
        settingIntent.putExtra("start_by_who", "number_row_key");

        // Uses the multi-activity router with the tag "numberRowSetting" when it is supported, and
        // a single-activity launch otherwise.
        if (ActivityRouter.Multi.isSupported()) {
            Intent[] intents = {settingIntent};
            ActivityRouter.Multi.startActivities(
                    view.getContext(),
                    intents,
                    "numberRowSetting"
            );
        } else {
            ActivityLauncher.start(view.getContext(), settingIntent, null);
        }
        CountStatistics.count(100354, null);
    }
}
