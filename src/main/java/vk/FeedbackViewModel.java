/*
 * Runs network sends one at a time on its own single-thread executor and reports through two
 * LiveData fields. sending goes true on the caller's thread and false from the worker, and result
 * then carries the outcome. The body is a FeedbackRequest built from the text, the contact, device
 * and app details, and every attached Uri read in full and Base64-encoded. The reply is parsed
 * with Gson. Attachments stay in the list after a send, whether it succeeds or not.
 */
package vk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brirevel.kb.feature.feedback.data.model.FeedbackRequest;
import com.brirevel.kb.feature.feedback.data.model.FeedbackResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;
import helper.RegionUtil;
import language.EmotionConfigUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The feedback screen's state: the picked attachments and the sending. send POSTs a
 * FeedbackRequest (attachments as Base64, comma-separated) to Links.feedbackUrl in the background;
 * result then holds true when the server's FeedbackResponse says success, false otherwise.
 */
public final class FeedbackViewModel extends ViewModel {
    /**
     * One client and one Gson are shared by all instances as static fields.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public final List<Uri> attachments = new ArrayList<>();
    public final MutableLiveData<Boolean> sending = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> result = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void send(final String content, final String contact) {
        // setValue must run on the main thread, so send must be called from it; the worker uses
        // postValue instead.
        sending.setValue(true);
        // The list is copied, so picks added while a send runs do not change the request in
        // flight.
        final List<Uri> files = new ArrayList<>(attachments);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    FeedbackRequest request = buildRequest(content, contact, files);
                    Request httpRequest = new Request.Builder().url(Constants.Links.feedbackUrl)
                            .post(RequestBody.create(GSON.toJson(request), MediaType.get("application/json; charset=utf-8")))
                            .build();
                    try (Response response = CLIENT.newCall(httpRequest).execute()) {
                        // A non-2xx status, a missing body, or a reply whose isSuccess is false
                        // all leave ok false.
                        if (response.isSuccessful() && response.body() != null) {
                            FeedbackResponse answer = GSON.fromJson(response.body().string(), FeedbackResponse.class);
                            ok = answer != null && answer.isSuccess();
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Any IOException, such as an unreadable attachment or a network error, and
                    // any RuntimeException, such as malformed JSON, end as false, so the form
                    // offers a retry.
                    ok = false;
                }
                sending.postValue(false);
                result.postValue(ok);
            }
        });
    }

    private static FeedbackRequest buildRequest(String content, String contact, List<Uri> files) throws IOException {
        Context context = AppContext.getInstance();
        StringBuilder attachment = new StringBuilder();
        for (Uri uri : files) {
            // Attachments are joined with commas, and two files give "AAA,BBB". NO_WRAP keeps line
            // breaks out of each encoding, and Base64 itself has no commas, so the separator stays
            // unambiguous.
            if (attachment.length() > 0) {
                attachment.append(',');
            }
            attachment.append(Base64.encodeToString(read(context, uri), Base64.NO_WRAP));
        }
        // A null versionName is sent as "". The locale goes both as the keyboard's current locale
        // and as the system default's language tag, and the country comes from RegionUtil.
        return new FeedbackRequest("android", contact, String.valueOf(Build.VERSION.SDK_INT),
                EmotionConfigUtil.getCurrentLocale(), content, AppContext.versionName != null ? AppContext.versionName : "",
                String.valueOf(AppContext.versionCode), Build.MODEL, AppContext.channel,
                attachment.toString(), "", "1", PrefUtils.getUuid(context),
                Locale.getDefault().toLanguageTag(), RegionUtil.getCountry(context));
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; that becomes an IOException, so the send reports
            // failure instead of crashing.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1. The whole file is held in memory, and
            // Base64 then makes it about a third larger.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    protected void onCleared() {
        // shutdown lets a send already queued or running finish, but the executor takes no new
        // sends after the view model is cleared.
        executor.shutdown();
    }
}
