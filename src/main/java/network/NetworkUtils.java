/*
 * Static networking helpers around one lazily built OkHttp client: connectivity queries, blocking
 * GETs that return a body string or null, and a download queue. Downloads run on a pool of three
 * threads. ACTIVE maps each task's url|savePath key to the task, so cancel can reach a queued or
 * running one, and run removes that entry when it ends. Listener callbacks are posted to each
 * task's Handler, which is the main thread by default. Task/Callback and Request/Listener route
 * the DownloadListener callbacks to their own method names.
 */
package network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.tasks.AppContext;

import com.brirevel.kb.util.NetworkStatisticInterceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Connectivity checks, plain GET requests and file downloads. Requests go through one shared
 * OkHttp client; servers are reached at the URLs the callers pass in.
 */
public final class NetworkUtils {
    /**
     * Built by init on first use and shared by get, newWebSocket and the downloads.
     */
    private static OkHttpClient client;

    /**
     * At most three downloads transfer at once; the others wait in the executor's queue while
     * already registered in ACTIVE.
     */
    private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(3);
    /** Running and queued downloads by {@link DownloadTask#key()}, so cancel finds them. */
    private static final Map<String, DownloadTask> ACTIVE = new HashMap<>();
    /**
     * The callback thread for tasks created with a null handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Builds the shared client, once. */
    public static synchronized void init() {
        // The synchronized null check makes concurrent first calls build just one client; later
        // calls only take the lock.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new NetworkStatisticInterceptor(AppContext.getInstance()))
                    .build();
        }
    }

    private static OkHttpClient client() {
        // Calling init on every use means callers never have to call it first.
        init();
        return client;
    }

    // ---- connectivity ----

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and every caller checks for
        // that.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the application has a connected network. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext.getInstance());
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The connected network as a number for statistics: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 5G,
     * 6 any other (ethernet, an unknown mobile kind, ...).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Example: a mobile LTE connection passes both type checks, and the switch returns 4.
        // Ethernet is neither Wi-Fi nor mobile, so it returns 6 before the switch.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                // Subtypes not listed above, such as NETWORK_TYPE_UNKNOWN, also count as 6.
                return 6;
        }
    }

    /** 1 while a network is connected, 0 otherwise. */
    public static int getNetworkState(Context context) {
        return isNetworkAvailable(context) ? 1 : 0;
    }

    /** The connected network's type name ("WIFI", "MOBILE", ...), or "unknown" when none is. */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike getNetworkType, this also requires isAvailable.
        if (info != null && info.isAvailable() && info.isConnected()) {
            return info.getTypeName();
        }
        return "unknown";
    }

    /** Opens the URL in an app that shows web pages; a null context means the application's. */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only when the application context is used.
        if (context == null) {
            context = AppContext.getInstance();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no app handles the URL; nothing here catches it.
        context.startActivity(intent);
    }

    // ---- requests ----

    /**
     * GETs the URL with the given headers (null for none) on the calling thread, which must not be
     * the main one. Gives the body of a 2xx answer, or null for no URL, another code or a failure.
     */
    public static String get(String url, Map<String, List<String>> headers) {
        // A null URL returns at once, before any request is built.
        if (url == null) {
            return null;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Every value of a header is added, so a name with two values is sent twice.
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        }
        // try-with-resources closes the response, and so frees its connection, on every path out.
        try (Response response = client().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body gives null, the same as a network failure, so
            // callers can't tell these cases apart.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // string() reads the whole body into memory; an IOException while reading is caught
            // below and gives null.
            return body.string();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Runs the request of the network library (a GET, or a POST of its body) on the calling thread, not the main one. */
    public static com.gclub.global.android.network.Response execute(com.gclub.global.android.network.Request request) {
        // Delegates to the network library's HttpClient held by CronetFlags.ClientFactory, with
        // null as the first argument.
        return CronetFlags.ClientFactory.getClient().execute(null, request);
    }

    /** Same as {@link #get}. */
    public static String fetch(String url, Map<String, List<String>> headers) {
        return get(url, headers);
    }

    /** Same as {@link #get}. */
    public static String request(String url, Map<String, List<String>> headers) {
        return get(url, headers);
    }

    /** Opens a WebSocket to the URL (http or ws) with the shared client; the listener hears of it. */
    public static okhttp3.WebSocket newWebSocket(String url, okhttp3.WebSocketListener listener) {
        // Returns at once; the listener is told when the socket opens, receives messages or fails.
        return client().newWebSocket(new okhttp3.Request.Builder().url(url).build(), listener);
    }

    // ---- downloads ----

    /** Queues the download; its listener hears of it on the task's handler. */
    public static void download(DownloadTask task) {
        synchronized (ACTIVE) {
            // The task is registered before it is submitted, so cancel finds it even while it
            // waits in the queue. Locking the map guards every read and write of ACTIVE. A second
            // task with the same key replaces the entry.
            ACTIVE.put(task.key(), task);
        }
        // Returns at once; run executes on one of the pool threads.
        DOWNLOADS.execute(() -> run(task));
    }

    /** Same as {@link #download}. */
    public static void enqueue(DownloadTask task) {
        download(task);
    }

    /**
     * Cancels the queued or running download with the same URL and save path as the given task
     * (it need not be the same object). Its listener hears onCanceled.
     */
    public static void cancel(DownloadTask task) {
        // The given object is flagged too, so it still stops if it is the task that runs, even
        // when it is not the one in ACTIVE.
        task.canceled = true;
        synchronized (ACTIVE) {
            DownloadTask active = ACTIVE.get(task.key());
            if (active != null) {
                // canceled is volatile, so the worker sees this write at its next check, before
                // the next buffer is written.
                active.canceled = true;
            }
        }
    }

    /**
     * Downloads into savePath + ".temp", then checks the md5 (when given) and renames the file to
     * savePath. With canResume a partial .temp file is continued with a Range request and kept
     * when the download fails or is canceled; otherwise it is dropped.
     */
    private static void run(DownloadTask task) {
        // The target is touched only after the whole body has arrived and the md5 check has
        // passed; until then all bytes go to .temp, which a later Range request continues.
        File target = new File(task.savePath);
        File temp = new File(task.savePath + ".temp");
        try {
            // A task canceled while still queued reports onCanceled without ever reporting
            // onStart.
            if (task.canceled) {
                task.notifyCanceled(temp);
                return;
            }
            task.post(() -> task.listener.onStart(task));
            if (!task.canResume) {
                // Without resume, a leftover .temp file from an earlier attempt is dropped, so
                // have is 0 below and no Range header is sent.
                temp.delete();
            }
            // length() is 0 when the file does not exist.
            long have = temp.length();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(task.url);
            if (have > 0) {
                // Example: 4000 bytes already on disk give "Range: bytes=4000-", which asks only
                // for the rest.
                builder.header("Range", "bytes=" + have + "-");
            }
            try (Response response = client().newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Any non-2xx answer, 416 included, counts as failure; with canResume the
                    // .temp file stays for the next attempt.
                    task.notifyFailed(temp);
                    return;
                }
                // A server that ignores the range sends the whole file again.
                boolean append = have > 0 && response.code() == 206;
                // Example: with have 4000 and a 206 answer whose contentLength is 6000, done
                // starts at 4000 and total is 10000, so progress begins at 40%. A 200 answer
                // starts again from 0 and overwrites.
                long done = append ? have : 0;
                // An unknown length (-1) makes total -1, which turns off the progress callbacks
                // below.
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                File dir = temp.getParentFile();
                if (dir != null) {
                    // The mkdirs result is not checked; if the folder is still missing,
                    // FileOutputStream throws and the catch reports failure.
                    dir.mkdirs();
                }
                // Remembers the last whole percent, so onProgress is posted at most 101 times
                // instead of once per 8 KB buffer.
                int lastPercent = -1;
                // With append false the .temp file is truncated, which matches a server that sent
                // the full file.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked before each write, so a cancel takes effect within one buffer.
                        if (task.canceled) {
                            // The stream is closed before notifyCanceled may delete the file; the
                            // second close by try-with-resources does nothing more.
                            out.close();
                            task.notifyCanceled(temp);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Example: done 2500 of total 10000 gives percent 25, and the exact
                            // value 25.0 is what gets posted.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // Copied into a final local because the lambda runs later on the
                                // handler thread, after done has moved on.
                                final double progress = done * 100.0 / total;
                                task.post(() -> task.listener.onProgress(task, progress));
                            }
                        }
                    }
                }
            }
            // The comparison ignores case, so an uppercase expected hex matches md5's lowercase
            // output. A mismatch deletes .temp even with canResume, so the next attempt starts
            // from zero.
            if (task.md5 != null && !task.md5.isEmpty() && !task.md5.equalsIgnoreCase(md5(temp))) {
                temp.delete();
                task.notifyFailed(temp);
                return;
            }
            // Any existing file at savePath is removed first, so the rename replaces it.
            target.delete();
            // A failed rename is reported as onFailed, and without canResume the .temp file is
            // deleted.
            if (!temp.renameTo(target)) {
                task.notifyFailed(temp);
                return;
            }
            task.post(() -> task.listener.onSuccess(task));
        } catch (IOException | IllegalArgumentException e) {
            // Network and disk IOExceptions, an md5 read error and IllegalArgumentException from a
            // malformed URL all end as onFailed.
            task.notifyFailed(temp);
        } finally {
            synchronized (ACTIVE) {
                // The entry is removed only while it is still this task, so a newer download with
                // the same key that replaced it stays cancelable.
                if (ACTIVE.get(task.key()) == task) {
                    ACTIVE.remove(task.key());
                }
            }
        }
    }

    /** The MD5 of the file's bytes, as lowercase hex. */
    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so that callers only handle IOException.
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x keeps leading zeros, so each of the 16 digest bytes gives exactly two
            // characters, 32 in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** One file to fetch from url into savePath. */
    public static class DownloadTask {
        public String url;
        public String savePath;
        /** Expected md5 of the file, hex; null or empty skips the check. */
        public String md5;
        /** Keep a partial file and continue it next time. */
        public boolean canResume;
        /** Any object the caller wants back in the callbacks. */
        public Object tag;

        /**
         * Never null, because the constructor falls back to MAIN.
         */
        final Handler handler;
        final DownloadListener listener;
        /**
         * volatile because cancel sets it on the caller's thread while run reads it on a pool
         * thread.
         */
        volatile boolean canceled;

        /** Callbacks run on handler, or on the main thread when it is null. */
        public DownloadTask(Handler handler, DownloadListener listener) {
            this.handler = handler != null ? handler : MAIN;
            this.listener = listener;
        }

        String key() {
            // Example: url "u" and savePath "/p" give "u|/p". The key is recomputed on each call,
            // so url and savePath must stay unchanged once the task is queued.
            return url + "|" + savePath;
        }

        void post(Runnable callback) {
            // With a null listener nothing is posted at all, so a task may be created without one.
            if (listener != null) {
                handler.post(callback);
            }
        }

        /**
         * Only a resumable task keeps its partial file for the next attempt.
         */
        void notifyFailed(File temp) {
            if (!canResume) {
                temp.delete();
            }
            post(() -> listener.onFailed(this));
        }

        void notifyCanceled(File temp) {
            if (!canResume) {
                temp.delete();
            }
            post(() -> listener.onCanceled(this));
        }
    }

    /** Hears how a download goes; each method does nothing unless overridden. */
    public abstract static class DownloadListener {
        public void onStart(DownloadTask task) {
        }

        /** progress is the share done, 0 to 100. */
        public void onProgress(DownloadTask task, double progress) {
        }

        public void onSuccess(DownloadTask task) {
        }

        public void onFailed(DownloadTask task) {
        }

        public void onCanceled(DownloadTask task) {
        }
    }

    /** A download whose listener is a {@link Callback}. */
    public static class Task extends DownloadTask {
        /**
         * Callback extends DownloadListener, so it is stored directly as the task's listener.
         */
        public Task(Handler handler, Callback callback) {
            super(handler, callback);
        }
    }

    /** The download callbacks under the names the sticker screens use. */
    public abstract static class Callback extends DownloadListener {
        public void onStart(Task task) {
        }

        public void onProgress(Task task, double progress) {
        }

        public void onSuccess(Task task) {
        }

        public void onFailure(Task task) {
        }

        public void onCancel(Task task) {
        }

        /**
         * These final bridges cast the DownloadTask back to Task, so a Callback must only be given
         * to a Task. Given to a plain DownloadTask, the cast throws ClassCastException on the
         * handler thread.
         */
        @Override
        public final void onStart(DownloadTask task) {
            onStart((Task) task);
        }

        @Override
        public final void onProgress(DownloadTask task, double progress) {
            onProgress((Task) task, progress);
        }

        @Override
        public final void onSuccess(DownloadTask task) {
            onSuccess((Task) task);
        }

        @Override
        public final void onFailed(DownloadTask task) {
            // The failure callback is delivered as onFailure here, and the cancel callback as
            // onCancel.
            onFailure((Task) task);
        }

        @Override
        public final void onCanceled(DownloadTask task) {
            onCancel((Task) task);
        }
    }

    /** A download whose listener is a {@link Listener}. */
    public static class Request extends DownloadTask {
        public Request(Handler handler, Listener listener) {
            super(handler, listener);
        }
    }

    /** The download callbacks under the names the dictionary download uses. */
    public abstract static class Listener extends DownloadListener {
        public void onStart(Request task) {
        }

        public void onProgress(Request task, double progress) {
        }

        public void onSuccess(Request task) {
        }

        public void onFailed(Request task) {
        }

        public void onCanceled(Request task) {
        }

        /**
         * Bridges the same way as Callback but casts to Request, so a Listener must only be given
         * to a Request.
         */
        @Override
        public final void onStart(DownloadTask task) {
            onStart((Request) task);
        }

        @Override
        public final void onProgress(DownloadTask task, double progress) {
            onProgress((Request) task, progress);
        }

        @Override
        public final void onSuccess(DownloadTask task) {
            onSuccess((Request) task);
        }

        @Override
        public final void onFailed(DownloadTask task) {
            onFailed((Request) task);
        }

        @Override
        public final void onCanceled(DownloadTask task) {
            onCanceled((Request) task);
        }
    }

    /** What a sticker view reports; the payload is the position it concerns. */
    public static class NetworkEvent {
        private final Object payload;

        public NetworkEvent(Object payload) {
            this.payload = payload;
        }

        public static Object getPayload(NetworkEvent event) {
            return event.payload;
        }
    }

    /** Hears sticker progress and visibility events. */
    public interface NetworkListener {
        void onStickerProgress(NetworkEvent event);

        void onStickerProgressUpdate(NetworkEvent event, double downloaded);

        void onStickerShown(NetworkEvent event);

        void onStickerHidden(NetworkEvent event);

        void onStickerError(NetworkEvent event);
    }
}
