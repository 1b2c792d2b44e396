/*
 * Loads the first page of the sticker list, either from cached JSON or from the server.
 * requestPageData hands the work to StickerListLoadTask on a worker thread, and that task works
 * with isLoading, cacheData and the listener. Request.parse checks the answer through parseResult
 * and only then stores the raw JSON in memory and in the preferences, together with the current
 * time.
 */
package com.brirevel.kb.sticker;

import com.gclub.global.android.network.HttpRequest;
import com.gclub.global.android.network.error.ParseError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.skin.util.PrefUtils;
import app.sticker.StickerListLoadTask;
import app.tasks.Constants;
import l2.AppResources;
import worker.WorkerThread;

/**
 * Loads the sticker store's list (the server's first page), from the JSON cached for up to
 * cacheDuration or from the server, and hands it to its listener on the main thread.
 */
public final class StickerListDataRequestHelper {
    /** How long the cached list ("key_cache_data") is used instead of the server: 6 hours. */
    public static final long cacheDuration = 6 * 60 * 60 * 1000L;

    /** Set while a load runs; the load task sets it, the cache hit or the request's end clears it. */
    public volatile boolean isLoading;
    /** The cached list's JSON, read from the preferences on first use. */
    public String cacheData;
    /** Hears each loaded list, or the failure; may be null. */
    public Listener listener;

    /** Hears the list load end, on the main thread. */
    public interface Listener {
        void onResult(Result result);

        void onFailed();
    }

    /** One page of the list: the stickers' JSON objects and the number of pages. */
    public static final class Result {
        public final JSONArray list;
        public final int totalPage;

        public Result(JSONArray list, int totalPage) {
            this.list = list;
            this.totalPage = totalPage;
        }
    }

    /** Loads the list on a worker thread; mode 1 may answer from the cache, any other mode asks the server. */
    public void requestPageData(int mode) {
        // Returns at once; the result arrives later through the listener.
        WorkerThread.post(() -> new StickerListLoadTask(this, mode).call());
    }

    /** Reads {"errno":0,"data":{"list":[...],"total_page":N}}; anything else is a ParseError. */
    public static Result parseResult(String json) throws ParseError {
        try {
            JSONObject answer = new JSONObject(json);
            JSONObject data = answer.optJSONObject("data");
            // A missing errno reads as -1 and fails. A non-zero errno, a missing data object or a
            // list that is not an array also fails.
            if (answer.optInt("errno", -1) != 0 || data == null || data.optJSONArray("list") == null) {
                throw new ParseError("no sticker list in the answer");
            }
            // A missing total_page reads as 0.
            return new Result(data.optJSONArray("list"), data.optInt("total_page"));
        } catch (JSONException e) {
            // Malformed JSON is reported as a ParseError too, so callers handle a single failure
            // type.
            throw new ParseError(e);
        }
    }

    /** The server request of the first page; a parsed answer is cached with its time. */
    public final class Request extends HttpRequest {
        /** The load mode that sent the request. */
        public int mode;

        public Request(HttpRequest.Listener listener) {
            super(Constants.Links.stickerList + "?page=1", null, listener);
        }

        @Override
        public Object parse(String data) {
            // Runs first: an answer that fails to parse throws before anything is cached, so it
            // never replaces an earlier cached list.
            Result result = parseResult(data);
            // Locked on the helper so other code holding the same lock sees a complete value.
            synchronized (StickerListDataRequestHelper.this) {
                cacheData = data;
            }
            PrefUtils.putString(AppResources.context, "key_cache_data", data);
            // Saved after the data; it marks when this list was fetched.
            PrefUtils.putLong(System.currentTimeMillis(), AppResources.context, "key_cache_sticker_list_timestamp");
            return result;
        }
    }
}
