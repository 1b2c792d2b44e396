/*
 * Submits a skin comment when the dialog's submit button is pressed, after click throttling and a
 * signed-in check. It reads the text and rating on the UI thread, then runs a bolts chain in three
 * steps. First an empty UI-thread task; then a background GET to the comment URL that throws on a
 * null reply or a non-zero errno. Last, a UI-thread step toasts the result, refreshes a
 * CustomSkinDetailActivity host on success and dismisses. With no current user, the click does
 * nothing.
 */
package app.skin.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.brirevel.kb.R;
import com.brirevel.kb.account.AccountInfo;
import com.brirevel.kb.skins.detail.CustomSkinDetailActivity;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.ToastUtil;

import app.errorlog.ClickLogger;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

import network.NetworkUtils;

import skindetail.DetailRefreshCallable;
import skindetail.DetailRefreshContinuation;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class CommentSubmitClickListener implements View.OnClickListener {
    public final CommentDialog dialog;

    public CommentSubmitClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        // Taps that ClickThrottle reports as too fast return before anything is read or sent.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        CommentDialog d = dialog;
        // Text and rating are captured here on the UI thread; the background step uses these
        // values and does not touch the views.
        String text = d.commentInput.getText().toString();
        float rating = d.ratingBar.getRating();
        AccountInfo account = (AccountInfo) session.AccountSession.getInstance().currentUser;
        if (account != null) {
            Task.call(new CommentSubmitCallable(), Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) throws Exception {
                    StringBuilder sb = new StringBuilder();
                    String url = Constants.Links.COMMENT_URL;
                    sb.append(url);
                    sb.append("?pre_param=");
                    sb.append(PrefUtils.getUuid(AppContext.get()));
                    sb.append("&access_token=");
                    sb.append(account.accessToken);
                    sb.append("&skin_param=");
                    sb.append(dialog.skinId);
                    sb.append("&comment=");
                    // The comment is URL-encoded in UTF-8, so "nice skin & more" becomes
                    // "nice+skin+%26+more".
                    sb.append(URLEncoder.encode(text, "UTF-8"));
                    sb.append("&star=");
                    // The float rating is appended in Float's string form, for example 4.0 or 3.5.
                    sb.append(rating);
                    String response = NetworkUtils.get(sb.toString(), null);
                    if (response != null) {
                        JSONObject res = new JSONObject(response);
                        // optInt returns 0 when errno is absent, so a JSON reply without errno
                        // counts as success; a body that is not a JSON object throws JSONException
                        // and faults the task too.
                        if (res.optInt("errno") != 0) {
                            throw new RuntimeException("comment fail result is ".concat(response));
                        }
                    } else {
                        throw new RuntimeException("comment fail");
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) {
                    Context ctx = AppContext.get();
                    Resources res = ctx.getResources();
                    int strId;
                    // An exception thrown in the background step, including JSON parsing errors,
                    // arrives here as a faulted task instead of propagating.
                    if (!task.isFaulted()) {
                        strId = R.string.submit;
                        ToastUtil.getInstance().show(0, res.getString(strId));
                        dialog.submitButton.setEnabled(false);
                        if ((dialog.activity instanceof CustomSkinDetailActivity)) {
                            CustomSkinDetailActivity activity = (CustomSkinDetailActivity) dialog.activity;
                            // The detail refresh loads on the background executor and continues on
                            // the UI thread; the activity reference is then set to null so the
                            // dialog no longer holds it.
                            Task.call(new DetailRefreshCallable(activity), Task.BACKGROUND_EXECUTOR).continueWithTask(new DetailRefreshContinuation(activity), Task.UI_THREAD_EXECUTOR);
                            dialog.activity = null;
                        }
                    } else {
                        strId = R.string.submit_fail;
                        ToastUtil.getInstance().show(0, res.getString(strId));
                    }
                    // The dialog is dismissed on success and on failure alike.
                    dialog.dismiss();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
