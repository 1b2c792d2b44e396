/*
 * Sends a batch of user words as one JSON POST from an AsyncTask. The constructor counts the
 * upload as pending. doInBackground builds {guid, tag, words:[{candidate, stroke}]}, posts it with
 * a shared OkHttpClient, and its finally block counts the upload done. Any failure comes back as
 * false, not as an exception.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.tasks.Constants;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads user words added on the add-word screen to the word server (Links.userWordUploadUrl),
 * in the background. pendingCount is the number of uploads not finished yet.
 */
public final class RecyclerLookup extends AsyncTask<RecyclerLookup.Entry, Void, Boolean> {
    public static volatile int pendingCount;
    /**
     * One client serves all uploads, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** One word: what the user wants offered (candidate) for what is typed (stroke). */
    public static final class Entry {
        public final String candidate;
        public final String stroke;

        public Entry(String candidate, String stroke) {
            this.candidate = candidate;
            this.stroke = stroke;
        }
    }

    public final Context context;
    public final String guid;
    public final String tag;

    public RecyclerLookup(Context context, String guid, String tag) {
        // Only the application context is kept, so the task holds no activity.
        this.context = context.getApplicationContext();
        this.guid = guid;
        this.tag = tag;
        pendingCount++;
    }

    /** True when the server took the words (a 2xx answer). */
    @Override
    protected Boolean doInBackground(Entry... entries) {
        try {
            JSONArray words = new JSONArray();
            for (Entry entry : entries) {
                words.put(new JSONObject().put("candidate", entry.candidate).put("stroke", entry.stroke));
            }
            JSONObject json = new JSONObject().put("guid", guid).put("tag", tag).put("words", words);
            Request request = new Request.Builder().url(Constants.Links.userWordUploadUrl)
                    .post(RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8")))
                    .build();
            // try-with-resources closes the response, and with it the body, which is never read.
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (JSONException | IOException e) {
            // JSON or network failures return false instead of crashing the background thread.
            return false;
        } finally {
            // This runs on every exit path, including the returns above, so each executed task
            // lowers the count exactly once.
            pendingCount--;
        }
    }
}
