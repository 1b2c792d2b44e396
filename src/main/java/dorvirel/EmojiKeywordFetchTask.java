/*
 * Fetches either the default emoji list (request type 0) or a keyword search (type 1) from the
 * server, and hands the outcome to a listener on the main thread. run() does its work on whatever
 * thread executes the task. It builds the URL, makes a blocking request through NetworkUtils, and
 * keeps the JSON "data" string only when "errno" is 0. It then posts a Runnable to the shared
 * main-looper Handler, which calls either onResult or onFailure.
 */
package dorvirel;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import codec.ByteCodec;

import language.EmotionConfigUtil;
import com.brirevel.kb.inputview.lornelio.LorneLioState;

import app.tasks.AppContext;
import app.tasks.Constants;

import display.DensityUtils;

import app.errorlog.ExceptionReporter;

import java.util.HashMap;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.CancelableTask;

public final class EmojiKeywordFetchTask extends CancelableTask {
    /**
     * Shared across instances and bound to the main looper, so listener callbacks run on the UI
     * thread whichever thread ran run().
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final FetchListener listener;
    public final int requestType;
    public final String[] searchArgs;

    public EmojiKeywordFetchTask(String[] searchArgs, int requestType, LorneLioState lorneLioState) {
        this.searchArgs = searchArgs;
        this.requestType = requestType;
        // The LorneLioState is kept only through its FetchListener interface; the assignment
        // compiles only because it implements that interface.
        this.listener = lorneLioState;
    }

    @Override
    public final void run() {
        String url;
        int type = this.requestType;
        String data = null;
        // Only types 0 and 1 build a URL; any other value leaves url null, and it is passed to
        // NetworkUtils.request as it is.
        if (type == 0) {
            url = Constants.Links.emojiDefaultUrl + "?lang=" + EmotionConfigUtil.getCurrentLanguageName() + "&device=android&app_version=" + AppContext.versionName + "&system_version=" + Build.VERSION.SDK_INT + "&w=" + DensityUtils.screenWidth + "&h=" + DensityUtils.screenHeight;
        } else if (type != 1) {
            url = null;
        } else {
            String keyword = this.searchArgs[0];
            String encodedKeyword;
            // A null keyword sends an empty keyword parameter instead of failing; getBytes() uses
            // the platform default charset before ByteCodec.encode.
            if (keyword != null) {
                encodedKeyword = new String(ByteCodec.encode(keyword.getBytes()));
            } else {
                encodedKeyword = "";
            }
            url = Constants.Links.lorneLioUrl + "?device=android&app_version=" + AppContext.versionName + "&system_version=" + Build.VERSION.SDK_INT + "&w=" + DensityUtils.screenWidth + "&h=" + DensityUtils.screenHeight + "&keyword=" + encodedKeyword + "&lang=" + EmotionConfigUtil.getCurrentLanguageName();
        }
        // Nothing is ever put into this map, so the else branch with a null map is the one that
        // runs.
        HashMap map = new HashMap<>();
        String request;
        if (!map.isEmpty()) {
            request = NetworkUtils.request(url, map);
        } else {
            request = NetworkUtils.request(url, null);
        }
        if (request != null) {
            try {
                JSONObject jSONObject = new JSONObject(request);
                // A missing "errno" defaults to -1, so only an explicit 0 is accepted; optString
                // gives "" when "data" is absent, which still counts as a result.
                if (jSONObject.optInt("errno", -1) == 0) {
                    data = jSONObject.optString("data");
                }
            } catch (JSONException e) {
                // A parse failure leaves data null, which later becomes the failure callback.
                ExceptionReporter.report("com/brirevel/kb/common/data/impl/fetchers/ServerJsonConverter", "convert", e);
                e.printStackTrace();
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String result = data;
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Only null counts as failure here. A response without data gives an empty string,
                // which goes to onResult. The failure message is "no_gif_data" when
                // the gifskey provider serves the GIFs, otherwise null. Both paths report type 1.
                if (result == null) {
                    if (gif.GifSource.instance.isGifKey()) {
                        EmojiKeywordFetchTask.this.listener.onFailure(1, "no_gif_data");
                        return;
                    } else {
                        EmojiKeywordFetchTask.this.listener.onFailure(1, null);
                        return;
                    }
                }
                EmojiKeywordFetchTask.this.listener.onResult(1, result);
            }
        });
    }
}
