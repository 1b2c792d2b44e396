/*
 * Creating the task records the selected category and makes the task the current session before it
 * runs. run blocks on a synchronous OkHttp call, so it belongs off the main thread, and the call
 * is kept so that cancel can abort it. A bad status, a non-zero errno, or any exception while
 * requesting or parsing ends in onError. onImageReady comes only after the new entry is stored.
 */
package tasks;

import com.brirevel.kb.aisticker.data.model.AiStickerLocalEntry;
import com.brirevel.kb.aisticker.data.provider.AiStickerDataProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.errorlog.ExceptionReporter;
import app.tasks.Constants;
import appcore.SessionHolder;
import lh.StickerCategoryHolder;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import repository.AiStickerRepository;
import repository.GenerateCallbackProxy;

/**
 * Asks the AI sticker server for a sticker of the prompt in the category: POST JSON {"prompt",
 * "category"} to Links.aiStickerGenerateUrl, answered by {"errno": 0, "data": {"url"}} or
 * {"errno": n, "msg"}. A sticker made is added to the history (saved to its file) and handed to
 * the callback; a failure hands on its message. It is the session in flight until the next one
 * starts, and cancelling it drops its outcome.
 */
public final class GenerateStickerTask implements Runnable, SessionHolder.Session {
    /**
     * One client shared by all tasks, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final String query;
    public final int categoryId;
    public final GenerateCallbackProxy callback;
    /**
     * volatile because cancel reads it from another thread while run sets it.
     */
    private volatile Call call;

    public GenerateStickerTask(String query, int categoryId, GenerateCallbackProxy callback) {
        this.query = query;
        this.categoryId = categoryId;
        this.callback = callback;
        // Done in the constructor, so merely creating a task replaces the current session, even
        // before it runs.
        StickerCategoryHolder.category = AiStickerRepository.selectedCategory;
        SessionHolder.setSession(this);
    }

    @Override
    public void cancel() {
        // The callback is cancelled first, then the call is aborted. An abort makes execute throw,
        // and run's catch handles that.
        callback.cancel();
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void run() {
        JsonObject body = new JsonObject();
        body.addProperty("prompt", query);
        body.addProperty("category", categoryId);
        Request request = new Request.Builder().url(Constants.Links.aiStickerGenerateUrl)
                .post(RequestBody.create(body.toString(), JSON)).build();
        String url;
        try {
            // Stored before execute, so a cancel made during the request can abort it.
            call = CLIENT.newCall(request);
            // try-with-resources closes the response on every path, early returns included.
            try (Response response = call.execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    callback.onError("Server error " + response.code());
                    return;
                }
                // A missing errno, msg, data or url field throws and ends in the generic network
                // error below.
                JsonObject answer = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                if (answer.get("errno").getAsInt() != 0) {
                    callback.onError(answer.get("msg").getAsString());
                    return;
                }
                url = answer.getAsJsonObject("data").get("url").getAsString();
            }
        } catch (Exception e) {
            // Every exception, parse errors included, reaches the user as the same network
            // message.
            ExceptionReporter.report("tasks/GenerateStickerTask", "run", e);
            callback.onError("Network error, please try again");
            return;
        }
        // The saved history is loaded first, so the new entry joins the stored history rather than
        // an empty one.
        if (!AiStickerDataProvider.historyLoaded) {
            AiStickerDataProvider.INSTANCE.loadHistoryFromFile();
        }
        AiStickerDataProvider.INSTANCE.addEntry(new AiStickerLocalEntry(query, categoryId, url));
        // A failed save is only reported, and the sticker is still handed on.
        try {
            AiStickerRepository.saveHistory();
        } catch (IOException e) {
            ExceptionReporter.report("tasks/GenerateStickerTask", "run", e);
        }
        callback.onImageReady(url);
    }
}
