/*
 * One click listener reused for three unrelated targets, picked by the action code passed in with
 * the target. Action 0 toggles a grammar-check session's tone toolbar popup and logs the tones
 * shown. Action 1 closes a candidate menu bubble and may show a dialog for WhatsApp editors. Any
 * other value reloads a web page view's WebView. The target is cast to the type its action
 * expects, so a mismatched pair throws ClassCastException when the view is clicked.
 */
package app.keyboard.ui2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.baseview.BaseView;
import app.dialog2.MessageHandlerHub;
import app.widget.DialogBuilder;
import app.keyboard.toolbar.ToolbarPanel;
import app.serialize.CurrentPackage;
import app.webcontent.WebContent;
import app.webpage.WebPageView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.brirevel.kb.util.MainThreadUtil;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; 0 and 1 each have their own branch, and every other value takes
     * the web-reload branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its runtime type must match action.
     */
    public final Object target;

    public MenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                GrammarCheckSession wa = (GrammarCheckSession) target;
                // A popup that is already open is closed, so repeated clicks toggle it.
                if (wa.toolbarPanel.isShowing())
                    wa.toolbarPanel.dismiss();
                else {
                    ToolbarPanel panel = wa.toolbarPanel;
                    PopupWindow window = panel.popupWindow;
                    // Opens only if the window exists and is hidden; otherwise the click does
                    // nothing.
                    if (null != window && !window.isShowing()) {
                        Context context = panel.context;
                        // An 8dp margin in pixels, used both to inset the popup from the right
                        // screen edge and to offset it vertically from the anchor.
                        int fin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                        int fin2 = context.getResources().getDisplayMetrics().widthPixels;
                        View view2 = panel.contentView;
                        if (null != view2)
                            view2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        int fin3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 155, context.getResources().getDisplayMetrics());
                        View contentView = panel.contentView;
                        // The popup is at least 155dp wide, even when the content is narrower or
                        // missing.
                        int finW = Math.max(null != contentView ? contentView.getMeasuredWidth() : 0, fin3);
                        int[] location = new int[2];
                        panel.anchorView.getLocationOnScreen(location);
                        // Horizontal offset from the anchor's left edge that leaves the popup's
                        // right edge 8dp from the screen edge: screen 1080, width 420, margin 24
                        // and anchor x 100 give 1080 - 420 - 24 - 100 = 536.
                        int xOff = fin2 - finW - fin - location[0];
                        PopupWindow popupWindow = panel.popupWindow;
                        if (null != popupWindow)
                            popupWindow.showAsDropDown(panel.anchorView, xOff, -panel.anchorView.getMeasuredHeight() + fin);
                        StatisticEvent statisticEvent = new StatisticEvent(201581);
                        Iterable list = panel.tones;
                        // Uses the list's size as the capacity when it is a Collection, and 10
                        // otherwise.
                        int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10);
                        ArrayList arrayList = new ArrayList(size);
                        // Collects the code of every tone in panel.tones, in order, for the event
                        // sent below.
                        for (Object t : list)
                            arrayList.add(Integer.valueOf(((ToneData) t).getToneCode()));
                        statisticEvent.put(CurrentPackage.toJson(arrayList), "list");
                        statisticEvent.send();
                    }
                }
                return;
            case 1:
                CandidateMenuView v2 = (CandidateMenuView) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v2, "this$0");
                // detachTask is posted to the main thread rather than run now, while the bubble is
                // hidden at once.
                MainThreadUtil.post(v2.detachTask);
                v2.dismissBubble();
                InputViewSwitcher instance = InputViewSwitcher.INSTANCE;
                LatinIME host = instance.latinIme;
                // A missing IME, settings object, editor info or package name each skip the dialog
                // without error.
                if (null != host) {
                    MessageHandlerHub settings = host.imeSettings;
                    if (null != settings) {
                        EditorInfo currentInputEditorInfo = host.getCurrentInputEditorInfo();
                        String str = null != currentInputEditorInfo ? currentInputEditorInfo.packageName : null;
                        // Only the two WhatsApp package names get the dialog.
                        if (null != str && (kotlin.jvm.internal.Intrinsics.areEqual("com.whatsapp", str) || kotlin.jvm.internal.Intrinsics.areEqual("com.whatsapp.w4b", str))) {
                            Context context2 = v2.getContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
                            Dialog build = new DialogBuilder(context2).build();
                            // The builder's result may be null; in that case nothing is shown.
                            if (build != null) {
                                settings.showDialog(build);
                            }
                        }
                    }
                }
                return;
            default:
                BaseView this$0 = (WebPageView) target;
                int i = WebPageView.FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null content or a null WebView makes the click do nothing.
                WebContent content = (WebContent) this$0.content;
                if (content != null) {
                    WebView webView = content.webView;
                    if (webView != null) {
                        webView.reload();
                        return;
                    }
                    return;
                }
        }
    }
}
