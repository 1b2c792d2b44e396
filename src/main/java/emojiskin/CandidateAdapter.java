/*
 * Runs once per instance on whatever thread executes it. It records when the attempt started, then
 * asks the server for the current zip's md5 and url. It stops early when the response is missing,
 * has no data or no url, or reports the md5 it was given. Otherwise it streams the zip into a
 * ".tmp" file beside the target, checks the file's md5, and only then renames it into place and
 * stores the new md5 and the downloaded flag. The finally block clears RecommendPanel.fetching on
 * every path: success, early return or exception.
 */
package emojiskin;

import android.content.Context;
import android.text.TextUtils;

import app.skin.util.PrefUtils;
import app.tasks.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import l2.AppResources;
import network.NetworkUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the one-color emoji zip: asks the server (Links.emojiOneColorUrl) for the current zip's
 * md5 and url, and downloads it to files/emoji/one_color.zip when its md5 is not the one the
 * device has. Clears RecommendPanel.fetching when done.
 */
public final class CandidateAdapter implements Runnable {
    /**
     * The md5 of the zip already on the device, compared case-insensitively; a null here never
     * matches, so a download follows.
     */
    public final String md5;

    public CandidateAdapter(String md5) {
        this.md5 = md5;
    }

    @Override
    public void run() {
        Context context = AppResources.context;
        try {
            // Stored before the request, so it marks the attempt even when the fetch later fails
            // or returns early.
            PrefUtils.putLong(System.currentTimeMillis(), context, "key_last_emoji_zip_time");
            String body = NetworkUtils.get(Constants.Links.emojiOneColorUrl, null);
            if (body == null) {
                return;
            }
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) {
                return;
            }
            String newMd5 = data.optString("md5");
            String url = data.optString("url");
            // optString gives "" for a missing key, so a missing url ends the run here.
            if (TextUtils.isEmpty(url) || newMd5.equalsIgnoreCase(md5)) {
                return;
            }
            File zip = new File(context.getFilesDir(), "emoji/one_color.zip");
            // Writing to a separate ".tmp" file leaves an existing one_color.zip untouched until
            // the new download has passed the md5 check.
            File tmp = new File(zip.getPath() + ".tmp");
            // Creates files/emoji when needed; FileOutputStream throws an IOException if the
            // parent directory is missing.
            zip.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the body.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // The saved file must hash to the md5 the server announced; a truncated or altered
            // download is deleted instead of replacing the current zip.
            if (!newMd5.equalsIgnoreCase(NetworkUtils.md5(tmp))) {
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(zip)) {
                tmp.delete();
                return;
            }
            // The md5 and flag are written only after the rename succeeded, so they change only
            // once the new zip is in place.
            PrefUtils.putString(context, "key_emoji_one_color_zip_md5", newMd5);
            PrefUtils.putBoolean(context, "key_has_download_one_color_zip", true);
        } catch (JSONException | IOException e) {
            // A failed fetch is tried again on a later run.
        } finally {
            RecommendPanel.fetching = false;
        }
    }
}
