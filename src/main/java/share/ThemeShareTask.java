/*
 * Shares a theme image to another app. start shows a progress dialog, schedules a timeout and
 * posts the upload job to a worker thread. The job makes a thumbnail, composes a share image,
 * uploads both files, reads a link from the JSON reply, builds localized text and hands image,
 * link and text to ShareHelper. The handler is where the dialog closes: message 0 ends the share
 * as failed and calls the callback, and message 1 closes it just before sharing. The cancelled
 * flag lets only the first of these messages take effect.
 */
package share;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.errorlog.ExceptionReporter;
import app.tasks.Constants;

import tasks.CancelableTask;

import com.gclub.global.android.network.Response;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.util.DeviceInfo;

import upload.UploadRequest;

import helpers.HashUtil;
import helpers.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import shareapi.ShareParams;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.ShareHelper;

import network.NetworkUtils;

import language.EmotionConfigUtil;

import helper.FileUtil;

import o3.LocaleUtils;

import worker.WorkerThread;

import android.content.res.Configuration;

public final class ThemeShareTask {
    @NonNull
    public final String imagePath;
    @NonNull
    public final String packageName;
    @NonNull
    public final ShareListener listener;
    @NonNull
    public final ShareCallback callback;
    @NonNull
    public final Context context;
    @NonNull
    public final ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the task, so the task
     * must be created on a looper thread such as the main thread. The worker job reaches the UI
     * only by sending messages here.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Once either message has run, cancelled makes any later message return early.
                    // For example, a timeout that arrives after an upload error does not call the
                    // callback a second time.
                    if (ThemeShareTask.this.cancelled) {
                        return;
                    }
                    ThemeShareTask.this.cancelled = true;
                    if (ThemeShareTask.this.progressDialog.isShowing()) {
                        // The dismiss is wrapped so that a failing call is reported instead of
                        // escaping from handleMessage.
                        try {
                            ThemeShareTask.this.progressDialog.dismiss();
                        } catch (Exception e) {
                            ExceptionReporter.report("com/brirevel/kb/common/share/CustomThemeShareTask$1", "handleMessage", e);
                        }
                    }
                    // Only the failure message reaches the callback, which receives the context,
                    // the target package and the listener.
                    if (ThemeShareTask.this.callback != null) {
                        ThemeShareTask.this.callback.onShareResult(ThemeShareTask.this.context, ThemeShareTask.this.packageName, ThemeShareTask.this.listener);
                    }
                    break;
                case 1:
                    if (ThemeShareTask.this.cancelled) {
                        return;
                    }
                    // Message 1 marks the task finished before the share target opens, so any
                    // message 0 that arrives later is ignored.
                    ThemeShareTask.this.cancelled = true;
                    if (ThemeShareTask.this.progressDialog.isShowing()) {
                        try {
                            ThemeShareTask.this.progressDialog.dismiss();
                        } catch (Exception e) {
                            ExceptionReporter.report("com/brirevel/kb/common/share/CustomThemeShareTask$1", "handleMessage", e);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Read and written only inside handleMessage, so every access happens on the handler's thread.
     */
    public boolean cancelled;

    /**
     * The worker job. ShareCancelRunnable sets its isCanceled flag on timeout, and the job checks
     * that flag before sharing. onCancel is the common exit for every failure in run.
     */
    public final CancelableTask dismissTask = new CancelableTask() {
        public final void onCancel() {
            // Removing all messages and callbacks also drops the scheduled ShareCancelRunnable, so
            // the timeout does not fire after this failure.
            ThemeShareTask.this.handler.removeCallbacksAndMessages(null);
            ThemeShareTask.this.handler.sendEmptyMessage(0);
            CountStatistics.count(100465, null);
        }

        @Override
        public void run() {
            String path = imagePath;
            // thumbnail kept next to the old external directory
            String sharePath = ExternalStrageUtil.getOldDir(context).toString() + File.separator + HashUtil.md5(path) + "_tb";
            // An existing thumbnail is reused as is. Otherwise only the image bounds are decoded
            // first, so the full bitmap is loaded only when it must be downscaled.
            if (!FileUtil.exists(sharePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Images wider than 540 px are decoded at inSampleSize 2, which halves each side
                // (1080×1920 becomes 540×960), then saved as the thumbnail and recycled. Narrower
                // images are shared from the original path.
                if (options.outWidth > 540) {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2;
                    final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    ImageUtil.saveBitmap(bitmap, sharePath);
                    bitmap.recycle();
                } else {
                    sharePath = path;
                }
            }
            // The composed image is also cached by path. If composition fails, the share ends
            // through onCancel.
            String composePath = ShareImageHelper.getComposePath(context, path);
            if (!FileUtil.exists(composePath)) {
                boolean composed = ShareImageHelper.composeImage(context, sharePath, composePath);
                if (!composed) {
                    onCancel();
                    return;
                }
            }
            // Both files are sent in one request under the field names compose_img and share_img.
            Map<String, File> files = new HashMap<String, File>();
            File composedFile = new File(composePath);
            files.put("compose_img", composedFile);
            files.put("share_img", new File(sharePath));
            String uploadUrl = Constants.Links.UPLOAD_URL;
            NetworkUtils.init();
            String response;
            // An exception from the request and a non-success result are both treated as no
            // response, which ends the share through onCancel.
            try {
                Response result = NetworkUtils.execute(new UploadRequest(uploadUrl, files));
                if (result.isSuccess()) {
                    response = (String) result.body;
                } else {
                    response = null;
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/preff/kb/common/network/NetworkUtils2", "postFileMap", e);
                response = null;
            }
            if (response == null) {
                onCancel();
                return;
            }
            // url stays null when the reply is not JSON or has no data object, and either case
            // ends the share. A missing h5_url key gives an empty string from optString.
            String url = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject json = jsonObject.optJSONObject("data");
                if (json != null) {
                    url = json.optString("h5_url");
                }
            } catch (JSONException e) {
                ExceptionReporter.report("com/brirevel/kb/common/share/CustomThemeShareTask$2", "run", e);
            }
            if (url == null) {
                onCancel();
                return;
            }
            // If the timeout has already canceled the job, it stops here without sharing, because
            // the handler has already handled message 0.
            if (isCanceled) {
                return;
            }
            // For this package, a separate cover image replaces the composed image whenever
            // ShareImageHelper returns a non-empty path.
            if ("com.whatsapp".equals(packageName)) {
                String imageCoverPath = ShareImageHelper.getShareImage(context, path);
                if (!TextUtils.isEmpty(imageCoverPath)) {
                    composePath = imageCoverPath;
                }
            }
            int textId = R.string.gallery_share_change_custom_skin_text_new_2;
            Resources resources = context.getResources();
            String shareText;
            // The text is read through a context configured with the locale from
            // EmotionConfigUtil, so it follows that locale rather than the system one.
            if (textId != -1) {
                EmotionConfigUtil.getInstance();
                Locale locale = LocaleUtils.toLocale(EmotionConfigUtil.getCurrentLocale());
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.setLocale(locale);
                shareText = context.createConfigurationContext(configuration).getResources().getString(textId);
            } else {
                shareText = String.format(resources.getString(R.string.gallery_share_change_skin_text),
                        "\ud83d\udc7b\ud83d\udc95");
            }
            // Any "&amp;" entity in the template is turned back into "&" before two emoji
            // arguments are formatted in.
            String textFormat = String.format(shareText.replace("&amp;", "&"), "\ud83d\ude18", "\ud83d\udc9e");
            if ("com.twitter.android".equals(packageName)) {

                // For this package, the app-name hashtag becomes a mention with an "App" suffix,
                // so "#Name" turns into "@NameApp".
                textFormat = textFormat.replace("#" + DeviceInfo.getAppName(), "@" + DeviceInfo.getAppName() + "App");
            }
            CountStatistics.count(100464, null);

            // Clearing the queue removes the pending timeout. Message 1 then closes the dialog
            // before ShareHelper opens the target.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
            ShareParams params = new ShareParams();
            ((Map) params.values).put("image", composePath);
            ((Map) params.values).put("link", " " + url);
            ((Map) params.values).put("type", "type_link");
            ((Map) params.values).put("text", textFormat);
            ShareHelper.share(context, params, packageName);

        }
    };


    /** How long the upload may take before ShareCancelRunnable ends the share as failed. */
    public static final long UPLOAD_TIMEOUT_MS = 30000L;

    /**
     * Shows the progress dialog and runs the share job off the main thread. A job still running
     * after UPLOAD_TIMEOUT_MS is cancelled; the job clears that timeout when it ends.
     */
    public void start() {
        // The dialog is shown before the job is posted, so the handler's isShowing check finds it
        // open when a message arrives.
        progressDialog.show();
        handler.postDelayed(new ShareCancelRunnable(this), UPLOAD_TIMEOUT_MS);
        WorkerThread.post(dismissTask);
    }

    public ThemeShareTask(Context context, String path, String pkg, ShareListener listener, ShareCallback callback) {
        imagePath = path;
        packageName = pkg;
        this.listener = listener;
        this.callback = callback;
        this.context = context;

        // The dialog is indeterminate and not cancelable by the user, so it closes only through
        // the handler's messages.
        progressDialog = new ProgressDialog(context);

        progressDialog.setIndeterminate(true);

        progressDialog.setCancelable(false);

        progressDialog.setMessage(context.getResources().getString(R.string.custom_skin_share_upload_img));
    }


}
