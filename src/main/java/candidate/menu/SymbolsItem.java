/*
 * Menu entry that toggles the symbols option, unavailable in compact mode. The value lives in
 * preferences and, when the key-value store is ready and enabled, in that store too, which then
 * wins on reads. A tap flips the value and writes it to both, plus a separate hint preference. It
 * then refreshes the theme, switches to view 0 and shows an on or off toast.
 */
package candidate.menu;

import android.view.View;

import androidx.preference.PreferenceManager;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.mmkv.MmkvEnabler;
import app.skin.util.PrefUtils;
import app.store.KeyValueStore;
import app.tasks.AppContext;
import theme.ThemeManager;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SymbolsItem extends BaseCandidateItem {
    @NotNull
    public final String subKey = "sub_candidate_symbols_key";

    public SymbolsItem() {
        super(R.string.item_text_symbols, R.drawable.miui_icn_symbols_menu, R.drawable.miui_icn_symbols_toolbar, "symbols");
    }

    @Override
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override
    public final boolean isUnavailable() {
        return KeyboardModeManager.isCompactMode();
    }

    @Override
    public final boolean isChecked() {
        // The preference value serves as the default, so the store's value applies only when it
        // holds the key.
        boolean enable = PrefUtils.getBoolean(AppContext.get().getApplicationContext(), "key_symbol_enabled", false);
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            return KeyValueStore.getBoolean("key_symbol_enabled", enable);
        }
        return enable;
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // The current value is resolved exactly as in isChecked, so the toggle inverts what the
        // menu displays.
        boolean symbolEnable = PrefUtils.getBoolean(AppContext.get().getApplicationContext(), "key_symbol_enabled", false);
        boolean enable = false;
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            enable = true;
        }
        if (enable) {
            symbolEnable = KeyValueStore.getBoolean("key_symbol_enabled", symbolEnable);
        }
        boolean newEnable = !symbolEnable;
        // A separate counter is recorded for turning the option on versus off.
        CountStatistics.count(newEnable ? 100719 : 100720, null);
        // The "symbol_hint" preference in the default shared preferences is set to the same new
        // value.
        PreferenceManager.getDefaultSharedPreferences(AppContext.get()).edit().putBoolean("symbol_hint", newEnable).apply();
        PrefUtils.putBoolean(AppContext.get().getApplicationContext(), "key_symbol_enabled", newEnable);
        // Writes go to the store only under the same readiness and enablement condition used for
        // reads, keeping both sources consistent.
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            KeyValueStore.putBoolean("key_symbol_enabled", newEnable);
        }
        // The theme is refreshed before the view switch so the rebuilt view uses the new setting.
        ThemeManager.getInstance().refresh();
        inputViewSwitcher.switchView(0, true);
        if (newEnable) {
            ToastUtil.getInstance().show(R.string.mushroom_symbols_on_toast, 0);
        } else {
            ToastUtil.getInstance().show(R.string.mushroom_symbols_off_toast, 0);
        }
    }

    @Override
    public final void setChecked(boolean checked) {
    }
}
