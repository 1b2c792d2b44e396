/*
 * Rebuilds the keyboard view after a refresh request and decides when a right-to-left landscape
 * state is allowed. onKeyboardRefresh works in order on the shared InputViewSwitcher: it reloads
 * the input view, requests layout, clears the suggestion bars, may queue a deferred refresh of
 * view type 0, and finally relayouts the candidate controller. isRtlLandAllowed reads the soft key
 * bar, the device kind and the composing state of the input controller.
 */
package app.keyboard.ui;

import android.os.Build;

import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.LayoutDirectionUtil;

import ui.InputMediator;
import z3.Callback;
import qk.SoftKeyBar;
import app.skin.util.PrefUtils;
import refresh.KeyboardRefreshApi;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;

public final class KeyboardRefresher implements KeyboardRefreshApi {

  public static KeyboardRefresher create() {
    return new KeyboardRefresher();
  }

  @Override
  public final void onKeyboardRefresh() {
    InputViewSwitcher sw = InputViewSwitcher.INSTANCE;
    // Requires a non-null latinIme, since it is used here without a check.
    sw.latinIme.reloadInputView();
    if (sw.inputView != null) {
      sw.inputView.requestLayout();
    }
    sw.clearSuggestionBars(false);
    boolean rtlLand = LayoutDirectionUtil.isRtlLayout();
    boolean floating = KeyboardModeManager.overlayActive;
    boolean v35Plus = Build.VERSION.SDK_INT >= 35;
    boolean enable = PrefUtils.getBoolean(AppContext.getInstance(), "key_rtl_land_refresh_enable", true);
    // The deferred refresh runs only when all four hold: RTL layout, overlay active, the
    // "key_rtl_land_refresh_enable" preference (default on), and SDK level 35 or higher.
    if (rtlLand && floating && enable && v35Plus) {
      // The view type is queued and flagged pending before refreshView(0) is called, so both are
      // already set when that refresh runs.
      sw.deferredViewTypes.add(0);
      sw.pendingRefresh = true;
      sw.refreshView(0);
    }
    if (sw.candidateController != null) {
      sw.candidateController.relayout();
    }
  }

  public final boolean isRtlLandAllowed() {
    // A showing soft key bar allows the state before any other check, even on tablets.
    if (SoftKeyBar.instance.isShowing()) return true;
    LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
    if (ime == null) return false;
    InputMediator ac = ime.inputController;
    if (ac == null) return false;
    if (DeviceUtil.isTablet()) return false;
    Callback st = ac.inputStateHolder;
    // Otherwise the result is true only when the state holder has a snapshot whose composing range
    // is active.
    if (st != null && st.snapshot != null && st.snapshot.composingRange.isActive()) {
      return true;
    }
    return false;
  }
}
