/*
 * Records are read from the store under the CountStatistics.class lock, posted as one body, and
 * deleted after a successful post only if they are still unchanged. report commits pending counts
 * first so the upload sees them, while upload can also run alone for one event id. Everything runs
 * on the calling thread, which blocks on the network and sleeps between attempts.
 */
package dailyreport;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.Constants;

import com.brirevel.kb.common.statistic.CountStatistics;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the statistics kept in CountStatistics' store to the statistics server
 * (Links.statisticUploadUrl) as one JSON POST {"records": [{"id", "params", "count", "time"}]}.
 * A failed upload is tried again, up to MAX_ATTEMPTS times; records leave the store only once the
 * server took them (a 2xx answer with errno 0), so what is not sent goes with the next report.
 */
public final class DailyReporter {
    /**
     * With 3 attempts and a 1000 ms delay, a failing upload waits twice, about 2 s plus three
     * request times, before it returns false.
     */
    public static final int MAX_ATTEMPTS = 3;
    /** The wait before each new attempt. */
    public static long retryDelayMillis = 1000L;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private DailyReporter() {
    }

    /** Commits the day's pending events to the store and uploads every stored record. */
    public static void report(Context context) {
        CountStatistics.commit(context);
        upload(context, null);
    }

    /** Uploads the stored records of the event id (all of them when id is null). */
    public static boolean upload(Context context, String id) {
        SharedPreferences store = context.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE);
        Map<String, String> sent = new LinkedHashMap<>();
        JSONArray records = new JSONArray();
        try {
            // Reading under the lock gives one consistent snapshot of the store.
            synchronized (CountStatistics.class) {
                for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
                    String value = String.valueOf(entry.getValue());
                    // Every stored value must be a JSON object. One that is not throws
                    // JSONException, which becomes an IllegalStateException below.
                    JSONObject record = new JSONObject(value);
                    if (id == null || id.equals(record.optString("id"))) {
                        // The raw string is kept so the cleanup can tell whether a record changed
                        // after it was read.
                        sent.put(entry.getKey(), value);
                        records.put(record);
                    }
                }
            }
            // When nothing matches, the call counts as success and no request is made.
            if (sent.isEmpty()) {
                return true;
            }
            String body = new JSONObject().put("records", records).toString();
            for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
                if (attempt > 0) {
                    // There is no wait before the first attempt, and an interrupted sleep ends the
                    // upload.
                    Thread.sleep(retryDelayMillis);
                }
                if (post(body)) {
                    synchronized (CountStatistics.class) {
                        SharedPreferences.Editor editor = store.edit();
                        // A record counted again since it was read stays for the next report.
                        for (Map.Entry<String, String> entry : sent.entrySet()) {
                            if (entry.getValue().equals(store.getString(entry.getKey(), null))) {
                                editor.remove(entry.getKey());
                            }
                        }
                        // commit writes synchronously, so the removals are stored before true is
                        // returned.
                        editor.commit();
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            // A malformed stored record is thrown instead of retried, since posting again would
            // not change it.
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it, and the records stay
            // for the next report.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    private static boolean post(String body) {
        Request request = new Request.Builder().url(Constants.Links.statisticUploadUrl)
                .post(RequestBody.create(body, JSON)).build();
        // try-with-resources closes the response, which releases its connection.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Success needs a 2xx status and a JSON body whose errno is 0. A missing errno reads
            // as -1 and counts as failure.
            return response.isSuccessful() && response.body() != null
                    && new JSONObject(response.body().string()).optInt("errno", -1) == 0;
        } catch (IOException | JSONException e) {
            // Network errors and non-JSON bodies count as a failed attempt, so the loop tries
            // again.
            return false;
        }
    }
}
