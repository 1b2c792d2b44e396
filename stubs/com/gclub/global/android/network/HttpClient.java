/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served: the client that runs a request over OkHttp. Only the members the app calls.
 */
package com.gclub.global.android.network;

import com.gclub.global.android.network.error.NetworkError;
import com.gclub.global.android.network.error.ParseError;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/** Runs requests on the calling thread (never the main one) through one OkHttp client. */
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final OkHttpClient okHttp = new OkHttpClient();
    /** The client's settings, handed back to {@link #execute}; none are needed over OkHttp. */
    public final Object config = null;

    /**
     * GETs the request's URL with its headers (POSTs the request's body when it has one). A 2xx answer's body goes through the request's
     * parse; any other code, an I/O failure or a parse failure gives a failed response with its error.
     */
    public Response execute(Object config, Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (request.body() != null) {
            builder.post(request.body());
        }
        if (request.headers != null) {
            for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        }
        String body;
        try (okhttp3.Response answer = okHttp.newCall(builder.build()).execute()) {
            ResponseBody responseBody = answer.body();
            if (!answer.isSuccessful() || responseBody == null) {
                return new Response(new NetworkError("HTTP " + answer.code()));
            }
            body = responseBody.string();
        } catch (IOException | IllegalArgumentException e) {
            return new Response(new NetworkError(e));
        }
        try {
            return new Response(true, request.parse(body));
        } catch (NetworkError e) {
            return new Response(e);
        } catch (RuntimeException e) {
            return new Response(new ParseError(e));
        }
    }

    /**
     * Runs the request on a background thread; its listener hears the parsed body or the error
     * there (not on the main thread).
     */
    public void enqueue(final HttpRequest request) {
        EXECUTOR.execute(() -> {
            Response response = execute(config, request);
            if (response.isSuccess()) {
                request.listener.onSuccess(response.body);
            } else {
                request.listener.onFail(response.error != null ? response.error : new NetworkError("request failed"));
            }
        });
    }
}
