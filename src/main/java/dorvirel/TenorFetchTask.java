/*
 * Fetches GIF listings for one of four request types and reports the outcome on the main thread.
 * The constructor records a start time. run() picks a URL from requestType and searchArgs, makes a
 * blocking request, and keeps the JSON "data" string when "errno" is 0. A posted Runnable then
 * calls the listener with type 3 for either outcome. When statTag is non-empty, it also reports a
 * statistic with the provider name, the elapsed milliseconds and a success flag.
 */
package dorvirel;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import codec.ByteCodec;

import language.EmotionConfigUtil;
import com.brirevel.kb.common.statistic.StatisticReporter;

import app.tasks.AppContext;
import app.tasks.Constants;

import display.DensityUtils;

import app.errorlog.ExceptionReporter;

import gif.GifSource;
import gif.LocaleProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.CancelableTask;

public final class TenorFetchTask extends CancelableTask {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in the main-thread callback, so the elapsed time also covers any wait before run() and
     * the delay of the post back.
     */
    public long endTime;
    public final FetchListener listener;
    public final int requestType;
    public final String[] searchArgs;
    public long startTime;
    public final String statTag;

    public TenorFetchTask(String[] searchArgs, int requestType, String statTag, FetchListener listener) {
        // Zeroed here but overwritten at the end of the constructor, so timing starts at
        // construction, not when the task runs.
        this.startTime = 0L;
        this.endTime = 0L;
        this.searchArgs = searchArgs;
        this.requestType = requestType;
        this.listener = listener;
        this.statTag = statTag;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void run() {
        // The session supplies the t and t_lang parameters for types 0 to 2; it is fetched for
        // type 3 as well, though that URL does not use it.
        GifSource.Session session = GifSource.instance.getSession();
        int type = this.requestType;
        String url = null;
        // searchArgs layout per type: 0 is [offset]; 1 is [keyword, offset]; 2 is [value for the
        // format]; 3 is [query, lang]. Any other type leaves url null.
        if (type == 0) {
            url = Constants.Links.featuredUrl + "?lang=" + EmotionConfigUtil.getCurrentLanguageName() + "&device=android&limit=24&app_version=" + AppContext.versionName + "&system_version=" + Build.VERSION.SDK_INT + "&w=" + DensityUtils.screenWidth + "&h=" + DensityUtils.screenHeight + "&offset=" + this.searchArgs[0] + "&t=" + session.getTime() + "&t_lang=" + session.getLanguageTag() + "&locale=" + LocaleProvider.instance.getLocale();
        } else if (type == 1) {
            String keyword = this.searchArgs[0];
            String encodedKeyword;
            if (keyword != null) {
                encodedKeyword = new String(ByteCodec.encode(keyword.getBytes()));
            } else {
                encodedKeyword = "";
            }
            url = Constants.Links.keywordSearchUrl + "?device=android&limit=24&app_version=" + AppContext.versionName + "&system_version=" + Build.VERSION.SDK_INT + "&w=" + DensityUtils.screenWidth + "&h=" + DensityUtils.screenHeight + "&keyword=" + encodedKeyword + "&offset=" + this.searchArgs[1] + "&lang=" + EmotionConfigUtil.getCurrentLanguageName() + "&t=" + session.getTime() + "&t_lang=" + session.getLanguageTag() + "&locale=" + LocaleProvider.instance.getLocale() + "&tenor_api_ver=2";
        } else if (type == 2) {
            // The format from Constants receives searchArgs[0], the fixed number 10 and the
            // current language name, in that order.
            url = String.format(Constants.Links.searchUrlFormat, this.searchArgs[0], 10, EmotionConfigUtil.getCurrentLanguageName()) + "&t=" + session.getTime() + "&t_lang=" + session.getLanguageTag() + "&locale=" + LocaleProvider.instance.getLocale();
        } else if (type == 3) {
            // Unlike type 1, which runs the keyword through ByteCodec, the type 3 query is
            // URL-encoded as UTF-8, and its lang comes from searchArgs[1] rather than the current
            // language.
            url = Constants.Links.searchUrlV3 + "?device=android&limit=20&app_version=" + AppContext.versionName + "&system_version=" + Build.VERSION.SDK_INT + "&w=" + DensityUtils.screenWidth + "&h=" + DensityUtils.screenHeight + "&offset=0&q=" + encodeQuery(this.searchArgs[0]) + "&lang=" + this.searchArgs[1];
        }
        // The map is always empty, so the request is always made with a null map.
        HashMap map = new HashMap<>();
        String request;
        if (!map.isEmpty()) {
            request = NetworkUtils.request(url, map);
        } else {
            request = NetworkUtils.request(url, null);
        }
        String data = null;
        if (request != null) {
            try {
                JSONObject jSONObject = new JSONObject(request);
                if (jSONObject.optInt("errno", -1) == 0) {
                    data = jSONObject.optString("data");
                }
            } catch (JSONException e) {
                ExceptionReporter.report("com/brirevel/kb/common/data/impl/fetchers/ServerJsonConverter", "convert", e);
                e.printStackTrace();
            }
        }
        final String result = data;
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                boolean success;
                TenorFetchTask.this.endTime = System.currentTimeMillis();
                // Here an empty "data" string counts as failure, unlike in EmojiKeywordFetchTask;
                // both outcomes report type 3 whatever requestType was.
                if (!TextUtils.isEmpty(result)) {
                    TenorFetchTask.this.listener.onResult(3, result);
                    success = true;
                } else {
                    TenorFetchTask.this.listener.onFailure(3, null);
                    success = false;
                }
                String tag = TenorFetchTask.this.statTag;
                if (!TextUtils.isEmpty(tag)) {
                    // Example: tag "search", provider gifskey, 350 ms elapsed, success gives
                    // "search|gifskey|350|1" under event 201042.
                    StatisticReporter.report(201042, tag + "|" + (GifSource.instance.isGifKey() ? "gifskey" : "tenor") + "|" + (TenorFetchTask.this.endTime - TenorFetchTask.this.startTime) + "|" + (success ? "1" : "0"));
                }
            }
        });
    }

    /**
     * Null passes through as null, which string concatenation writes as "null"; if UTF-8 were
     * unsupported, the raw value is used unencoded.
     */
    private static String encodeQuery(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
