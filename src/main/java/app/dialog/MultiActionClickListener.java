/*
 * Click handler whose kind picks one of three unrelated actions and decides how first and second
 * are cast. Kind 0 closes a VideoGuideSuccessDialog and reports acceptance. Kind 1 opens a
 * translation page built from a token. Any other kind closes a BusinessCouponDialog, follows its
 * jump link and sends a statistic. Each branch reads its collaborators only from the two stored
 * objects, so callers must pass them in the order that branch casts them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.inputmethod.latin.utils.DialogUtils;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.minovik.coupon.BusinessCouponDialog;
import com.brirevel.kb.minovik.coupon.BusinessCouponDialogData;
import com.brirevel.kb.minovik.coupon.JumpInfo;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.DebugFlags;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import router.LinkRouter;
import stats.StatisticsLogger;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first, second;
    public MultiActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        VideoGuideSuccessDialog videoGuideSuccessDialog;
        VideoGuideSuccessDialog.StatisticListener statisticListener;
        switch (i) {
            case 0:
                // Kind 0 expects the dialog first and the listener second. The dialog is closed
                // and its field cleared before acceptance is reported, so a later show builds a
                // new dialog.
                videoGuideSuccessDialog = (VideoGuideSuccessDialog) this.first; statisticListener = (VideoGuideSuccessDialog.StatisticListener) second;
                Dialog dialog = videoGuideSuccessDialog.dialog;
                if (dialog != null) {
                    DialogUtils.dismiss(dialog);
                    videoGuideSuccessDialog.dialog = null;
                }
                statisticListener.onAccepted();
                return;
            case 1:
                // Kind 1 expects the InputViewSwitcher first and the token string second.
                InputViewSwitcher inputViewSwitcher = (InputViewSwitcher) this.first; String param = (String) second;
                // Taps that ClickThrottle counts as too fast are ignored entirely, and no
                // statistic is sent for them.
                if (!ClickThrottle.isFastClick()) {
                    // Read before the try so the failure event in the catch can still name the
                    // package.
                    String packageName = inputViewSwitcher.getCurrentPackageName();
                    StatisticsLogger.log(201530, packageName, "packageName");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The query carries the token, the current time in milliseconds as decimal
                        // text, and the app source.
                        Uri uri = Uri.parse("https://translate.example/").buildUpon()
                                .appendQueryParameter("token", param)
                                .appendQueryParameter("timestamp", "" + System.currentTimeMillis())
                                .appendQueryParameter("from", AppContext.getInstance().source).build();
                        boolean LOGD = DebugFlags.DEBUG;
                        if (LOGD) {
                            String message = uri.toString();
                        }
                        intent.setData(uri);
                        // A fixed app package is tried first. resolveActivity returns null when no
                        // activity in it matches, which sends control to the fallback.
                        intent.setPackage("com.google.android.googlequicksearchbox");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (inputViewSwitcher.latinIme != null && intent.resolveActivity(inputViewSwitcher.latinIme.getPackageManager()) != null) {
                            inputViewSwitcher.latinIme.startActivity(intent);
                        } else {
                            // Fall back to any app that can open the link
                            intent.setPackage(null);
                            if (inputViewSwitcher.latinIme != null && intent.resolveActivity(inputViewSwitcher.latinIme.getPackageManager()) != null) {
                                inputViewSwitcher.latinIme.startActivity(intent);
                            } else {
                                // Reached when latinIme is null or no app at all can handle the
                                // link; event 201531 records the package and a fixed reason.
                                StatisticEvent event = new StatisticEvent(201531);
                                event.put(packageName, "packageName");
                                event.put("mLatinIME is null or resolveActivity failed", "reason");
                                event.send();
                            }
                        }
                    } catch (Exception t) {
                        ExceptionReporter.report("com/brirevel/kb/inputview/InputViewSwitcher","lambda$inflateQuickTranslateViewIfNeed$4",t);
                        if (DebugFlags.DEBUG) {
                            t.getMessage();
                        }
                        // Any exception while building or starting the intent is reported, and
                        // also sent as event 201531 with the exception message as the reason.
                        StatisticEvent event = StatisticsLogger.create(201531, packageName, "packageName");
                        event.put(t.getMessage(), "reason");
                        event.send();
                    }
                }
                return;
            default:
                // The default kind expects the coupon dialog first and a Context second.
                BusinessCouponDialog businessCouponDialog = (BusinessCouponDialog) this.first;
                Context context = (Context) this.second;
                Dialog dialog3 = businessCouponDialog.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                // The field is cleared whether or not a dialog existed.
                businessCouponDialog.dialog = null;
                BusinessCouponDialogData businessCouponDialogData = businessCouponDialog.data;
                if (businessCouponDialogData != null) {
                    JumpInfo jumpInfo = businessCouponDialogData.getJumpInfo();
                    if (jumpInfo != null) {
                        Integer linkType = jumpInfo.getLinkType();
                        // A missing link type falls back to 0, and a missing link, domain or scene
                        // name becomes an empty string, so openLink never receives null from this
                        // branch.
                        int intValue = linkType != null ? linkType.intValue() : 0;
                        String link = jumpInfo.getLink();
                        if (link == null) {
                            link = "";
                        }
                        String domian = jumpInfo.getDomian();
                        if (domian == null) {
                            domian = "";
                        }
                        BusinessCouponDialogData businessCouponDialogData2 = businessCouponDialog.data;
                        String str = "";
                        if (businessCouponDialogData2 != null) {
                            String sceneName = businessCouponDialogData2.getSceneName();
                            if (sceneName != null) {
                                str = sceneName;
                            }
                        }
                        LinkRouter.openLink(context, link, domian, str, intValue);
                    }
                }
                // Sent on every click of this kind, even with no data or jump info; the scene name
                // goes out as null when data is missing.
                StatisticEvent statisticEvent = new StatisticEvent(201510);
                statisticEvent.put(businessCouponDialog.data != null ? businessCouponDialog.data.getSceneName() : null, "package");
                statisticEvent.send();
                return;
        }
    }
}
