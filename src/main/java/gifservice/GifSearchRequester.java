/*
 * Builds one fetch, runs it on the bolts background executor, and gets the answer back through a
 * FetchListener. The listener turns the JSON into beans and calls the LorneLioState. Each answer
 * ends in one state call: a page when parsing succeeds, or a failure on a fetch error or bad JSON.
 * A GIF page carries a next token to pass back as token for the following page, while stickers
 * come as one page.
 */
package gifservice;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.holler.HollerStickerBean;
import com.brirevel.kb.inputview.lornelio.LorneLioState;

import dorvirel.FetchListener;
import dorvirel.TenorFetchTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errorlog.ExceptionReporter;
import bolts.Task;

/**
 * Asks the GIF provider for a page of GIFs: the featured ones for an empty keyword, else the
 * keyword's; or for the keyword's large stickers. The answer's data is {"next": token, "results":
 * [{"id", "url", "preview", "width", "height"}]}; the page goes to the search state.
 */
public final class GifSearchRequester {
    private GifSearchRequester() {
    }

    public static void request(final LorneLioState state, final String token, final String keyword) {
        // The first page has no token, so an empty offset is sent. The same offset string goes
        // back to the state with the page or the failure.
        String offset = token == null ? "" : token;
        boolean featured = keyword == null || keyword.isEmpty();
        // A featured fetch sends only the offset with task type 0. A keyword search sends the
        // keyword first with type 1. An empty keyword counts as featured, as null does.
        String[] args = featured ? new String[]{offset} : new String[]{keyword, offset};
        FetchListener listener = new FetchListener() {
            @Override
            public void onResult(int type, String data) {
                List<GifBean> beans = new ArrayList<>();
                String next;
                try {
                    JSONObject page = new JSONObject(data);
                    // optString gives "" when the answer has no next, and the state receives that
                    // as the token.
                    next = page.optString("next");
                    JSONArray results = page.optJSONArray("results");
                    // The tag follows the provider configured when the answer is parsed, not when
                    // the request was made.
                    String source = GifServiceConfig.provider.getType() == GifServiceType.GIFSKEY.intValue() ? "gifskey" : "tenor";
                    // A missing results array gives an empty page, not a failure.
                    for (int i = 0; results != null && i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        GifBean bean = new GifBean();
                        bean.id = item.optString("id");
                        bean.url = item.optString("url");
                        // A missing preview falls back to the full URL, and a missing width or
                        // height becomes 0.
                        bean.previewUrl = item.optString("preview", bean.url);
                        bean.width = item.optInt("width");
                        bean.height = item.optInt("height");
                        bean.fromWhere = source;
                        beans.add(bean);
                    }
                } catch (JSONException e) {
                    ExceptionReporter.report("gifservice/GifSearchRequester", "request", e);
                    state.onGifFailure(keyword, offset);
                    return;
                }
                state.onGifPage(keyword, offset, beans, next);
            }

            @Override
            public void onFailure(int type, String message) {
                state.onGifFailure(keyword, offset);
            }
        };
        // The fetch runs off the calling thread, so request returns at once.
        Task.BACKGROUND_EXECUTOR.execute(new TenorFetchTask(args, featured ? 0 : 1, "lorneLio", listener));
    }

    /** Asks the provider for the keyword's large stickers (the same page format); they go to the search state. */
    public static void requestStickers(final LorneLioState state, final String keyword) {
        String query;
        try {
            // The keyword is URL-encoded for the sticker query, so "good morning" becomes
            // "good+morning"; the state still gets the raw keyword.
            query = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback to the raw keyword is not expected to
            // run.
            query = keyword;
        }
        FetchListener listener = new FetchListener() {
            @Override
            public void onResult(int type, String data) {
                List<GifBean> stickers = new ArrayList<>();
                try {
                    JSONArray results = new JSONObject(data).optJSONArray("results");
                    for (int i = 0; results != null && i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        HollerStickerBean bean = new HollerStickerBean();
                        bean.id = item.optString("id");
                        bean.url = item.optString("url");
                        bean.previewUrl = item.optString("preview", bean.url);
                        bean.width = item.optInt("width");
                        bean.height = item.optInt("height");
                        // Stickers are tagged "holler" whatever provider is configured, and no
                        // next token is read.
                        bean.fromWhere = "holler";
                        stickers.add(bean);
                    }
                } catch (JSONException e) {
                    ExceptionReporter.report("gifservice/GifSearchRequester", "requestStickers", e);
                    state.onStickerFailure(keyword);
                    return;
                }
                state.onStickerPage(keyword, stickers);
            }

            @Override
            public void onFailure(int type, String message) {
                state.onStickerFailure(keyword);
            }
        };
        // The device language, such as "en", is sent after the query.
        String[] args = {query, Locale.getDefault().getLanguage()};
        Task.BACKGROUND_EXECUTOR.execute(new TenorFetchTask(args, 3, "lorneLio_holler", listener));
    }
}
