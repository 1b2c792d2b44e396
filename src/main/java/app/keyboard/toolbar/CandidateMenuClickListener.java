/*
 * Handles a tap on a toolbar candidate row by reading the BaseCandidateItem stored as the row
 * view's tag. An unavailable item shows a throttled "not available" toast and sends event 201527.
 * An available item is bound to the running IME's keyboard action listener, with the current
 * modifier state, and the tap is recorded via CandidateStatistics and event 201427. Taps whose tag
 * is not a BaseCandidateItem do nothing.
 */
package app.keyboard.toolbar;

import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.ToastUtil;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import candidatecore.CandidateAdapterBase;
import candidatecore.CandidateFlags;
import candidatecore.CandidateStatistics;
import candidate.menu.BaseCandidateItem;
import kotlin.Unit;
import ui.KeyboardActionListener;

public final class CandidateMenuClickListener implements View.OnClickListener {
    public final View itemView;
    public final ItemHost adapter;
    public final ItemHost.CandidateViewHolder holder;

    public CandidateMenuClickListener(View view, ItemHost host, ItemHost.CandidateViewHolder viewHolder) {
        this.itemView = view;
        this.adapter = host;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        View itemView = this.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "$itemView");
        CandidateAdapterBase adapterBase = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapterBase, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$1");
        Object tag = itemView.getTag();
        // The tag is the only source of the item, so a row without a BaseCandidateItem tag ignores
        // clicks.
        if ((tag != null) && (tag instanceof BaseCandidateItem)) {
            // The click is acted on only when the adapter's enabled flag or the global
            // CandidateFlags.enabled is false.
            if (!adapterBase.enabled || !CandidateFlags.enabled) {
                BaseCandidateItem baseCandidateItem = (BaseCandidateItem) tag;
                // Unavailable items are not run. A "not available" toast and event 201527
                // are sent instead, throttled to one per 500 ms so rapid taps don't repeat them.
                if (baseCandidateItem.isUnavailable()) {
                    if (!ClickThrottle.isFastClick(500L)) {
                        ToastUtil.getInstance().show(R.string.candidate_feature_not_available, 0);
                        try {
                            StatisticEvent event = new StatisticEvent(201527);
                            event.put(((BaseCandidateItem) tag).key, "item");
                            event.put(InputViewSwitcher.INSTANCE.getCurrentPackageName(), "pkg");
                            event.send();
                        } catch (Throwable th) {
                            ExceptionReporter.report("com/brirevel/kb/inputview/candidate/CandidateMenuAdapter$ViewHolder", "_init_$lambda$3", th);
                            kotlin.ResultKt.createFailure(th);
                        }
                    }
                } else {
                    InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                    LatinIME iMEService = inputViewSwitcher.latinIme;
                    // Without a running IME the tap is dropped: nothing is bound and no statistics
                    // are sent.
                    if (iMEService != null) {
                        // Modifier state 0 is read at click time and passed to bindItem along with
                        // the view and action listener.
                        boolean isModifierActive = inputViewSwitcher.isModifierActive(0);
                        KeyboardActionListener keyboardActionListener = iMEService.inputController.inputDispatcher;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyboardActionListener, "latinIME.keyboardActionListener");
                        baseCandidateItem.bindItem(itemView, keyboardActionListener, isModifierActive);
                        CandidateStatistics.record(baseCandidateItem, "from_toolbar");
                        // Event 201427 records the item's key with the fixed location "toolbar".
                        StatisticEvent event2 = new StatisticEvent(201427);
                        event2.put(baseCandidateItem.getKey(), "name");
                        event2.put("toolbar", "location");
                        event2.send();
                    }
                }
            }
        }
    }
}
