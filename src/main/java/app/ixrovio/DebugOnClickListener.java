/*
 * Runs one of three click actions, chosen by the integer kind fixed at construction, on a target
 * object that is cast to the type that kind expects. Kind 0 opens the market detail page for the
 * app entry selected in a suggestion view and sends a statistic event about it. Kind 1 flips the
 * stored network-client preference, relabels the button and schedules an app restart. Any other
 * kind sends a grammar-check event, clears the session's selection and switches the input view.
 * Callers must pair each kind with a matching target type, or the cast throws ClassCastException.
 */
package app.ixrovio;

import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.debug.DebugActivity;

import kotlin.jvm.internal.Intrinsics;
import app.tasks.AppContext;
import qg.CronetFlags;
import app.skin.util.PrefUtils;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;

public final class DebugOnClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 and 1 have their own cases, and every other value takes the
     * grammar-check branch.
     */
    public final int kind;
    public final Object target;

    public DebugOnClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                IxroVioSugView recommendView = (IxroVioSugView) obj;
                Intrinsics.checkNotNullParameter(recommendView, new String(Base64.decode("dGhpcyQw\n", 0)));
                AppSearchCache.AppEntry item = recommendView.selectedItem;
                // With nothing selected, the click neither opens a page nor sends an event.
                if (item != null) {
                    new String(Base64.decode("R3BEaXJlY3RSZWFjaFN1Z1ZpZXc=\n", 0));
                    new String(Base64.decode("b25EaXJlY3RIaXRDbGljazog\n", 0));
                    String itemTarget = item.pkg;
                    IxroVioSugView.openMarketDetail(itemTarget);
                    // The event carries the view's user-input prefix and the clicked package name
                    // before it is sent.
                    StatisticEvent builder = new StatisticEvent(220323);
                    recommendView.reportWithPrefix(builder, recommendView.userInput);
                    builder.put(itemTarget, new String(Base64.decode("cGtn\n", 0)));
                    builder.send();
                    return;
                }
                return;
            case 1:
                Button this_apply = (Button) obj;
                int i = DebugActivity.DEFAULT_INDEX;
                // The preference is written as the negation of the current in-memory flag, and the
                // flag itself is not changed here.
                PrefUtils.putBoolean(AppContext.getInstance(), "key_network_use_cronet", !CronetFlags.useCronet);
                // The label shows the client the new preference selects: while Cronet is in use it
                // reads "Okhttp".
                this_apply.setText(!CronetFlags.useCronet ? "Cronet" : "Okhttp");
                DebugActivity.restartAppDelayed(AppContext.getInstance());
                return;
            default:
                GrammarCheckSession grammarCheckSession = (GrammarCheckSession) obj;
                StatisticEvent builder = new StatisticEvent(201577);
                builder.put("grammar_check", "from_page");
                builder.send();
                // Setting the index to -1 clears the session's selection before the input view is
                // switched.
                grammarCheckSession.selectedIndex = -1;
                InputViewSwitcher.INSTANCE.switchView(25, true);
                return;
        }
    }
}
