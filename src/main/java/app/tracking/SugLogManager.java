/*
 * Singleton reporter that sends suggestion logs to a report endpoint. sendSugReport wraps content
 * in a JSON object together with session, setting, version, device and timestamp values.
 * sendSugClick sends content as given. Both format the report URL with the event name, hand off to
 * ImeHolder, and move the work off the main thread first. impressionQueue and clickQueue collect
 * entries that the flush methods join into one report, and two self-reposting runnables repeat
 * those flushes every flushIntervalMs on the shared handler once the starter classes post them.
 */
package app.tracking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SugLogManager extends gf.BaseReporter {
    /**
     * Cleared by either flush method when it is called with true and cancels its repeating
     * runnable.
     */
    public boolean flushScheduled;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile SugLogManager instance;
    /**
     * Entries are joined into one string when flushed, and the list is emptied after each flush.
     */
    public final ArrayList impressionQueue = new ArrayList();
    public final ArrayList clickQueue = new ArrayList();
    /**
     * Shared by both flushers and overwritten by both starter classes. The initial value is 600000
     * ms.
     */
    public int flushIntervalMs = 600000;
    /**
     * Passes false so the flush does not remove this same callback, then reposts itself. Once
     * started it repeats every flushIntervalMs until flushClicks(true) removes it.
     */
    public final Runnable clickFlusher = new Runnable() {
        @Override
        public final void run() {
            SugLogManager.this.flushClicks(false);
            com.minovik.business.AppGlobals.handler.postDelayed(this, SugLogManager.this.flushIntervalMs);
        }
    };
    /**
     * Same repeating pattern as clickFlusher, over the impression queue.
     */
    public final Runnable impressionFlusher = new Runnable() {
        @Override
        public final void run() {
            SugLogManager.this.flushImpressions(false);
            com.minovik.business.AppGlobals.handler.postDelayed(this, SugLogManager.this.flushIntervalMs);
        }
    };

    static {
        new String(Base64.decode("c3VnTG9n\n", 0));
        new String(Base64.decode("ZGFWaW5jaQ==\n", 0));
        new String(Base64.decode("c3VnZ2VzdExvZw==\n", 0));
        new String(Base64.decode("ZmlsdGVyZWRBZA==\n", 0));
        new String(Base64.decode("Y29udmVyc2lvbg==\n", 0));
        new String(Base64.decode("YWREZXN0VXJs\n", 0));
        new String(Base64.decode("Z29vZ2xlU3Vn\n", 0));
        new String(Base64.decode("Z29vZ2xlU3VnQ2xpY2s=\n", 0));
        new String(Base64.decode("Z3BTdWdTZWFyY2hDbGljaw==\n", 0));
        new String(Base64.decode("Z29vZ2xlU3VnSW1w\n", 0));
        new String(Base64.decode("aDVHb29nbGVTdWdDbGljaw==\n", 0));
        new String(Base64.decode("aDVHb29nbGVTdWdJbXA=\n", 0));
        new String(Base64.decode("aDVTdWdDbGljaw==\n", 0));
        new String(Base64.decode("aDVTdWdJbXA=\n", 0));
        new String(Base64.decode("aDVTdWdTZXNzaW9u\n", 0));
        new String(Base64.decode("bmV3UmVhbHRpbWVSZXBvcnQ=\n", 0));
    }

    /**
     * Returns str2 with one extra field set to str. If str2 cannot be parsed, for example the text
     * abc, or is null, the exception is caught and str2 comes back unchanged.
     */
    public static String withAction(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject(str2);
            jSONObject.put(new String(Base64.decode("YWN0aW9u\n", 0)), str);
            return jSONObject.toString();
        } catch (Exception unused) {
            return str2;
        }
    }

    /**
     * Builds the request body. It holds content, the session key (an empty string when
     * AccountSession has no current user), two AppSettings values, app info, the SDK level, a
     * fixed device string and the current time in ms. A JSONException stops filling at that point
     * and is logged, but the partly filled object is still traced and returned.
     */
    public static String buildPayload(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(new String(Base64.decode("Y29udGVudA==\n", 0)), str);
            String sessionKey = session.AccountSession.getInstance().currentUser != null ? app.keyboard.dictionary.DictionaryLoader.getSessionKey(true) : "";
            String str2 = (String) AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2dldF9wcm9kdWN0\n", 0)));
            String str3 = (String) AppSettings.get(new String(Base64.decode("cGx1dHVzX29yZGVyX2dldF9ob3N0X2NoYW5uZWw=\n", 0)));
            jSONObject.put(new String(Base64.decode("dWlk\n", 0)), sessionKey);
            jSONObject.put(new String(Base64.decode("cHJvZHVjdA==\n", 0)), str2);
            jSONObject.put(new String(Base64.decode("Y2hhbm5lbA==\n", 0)), str3);
            jSONObject.put(new String(Base64.decode("YXBwX3ZlcnNpb24=\n", 0)), com.minovik.business.AppGlobals.appInfo);
            jSONObject.put(new String(Base64.decode("c3lzdGVtX3ZlcnNpb24=\n", 0)), Build.VERSION.SDK_INT);
            jSONObject.put(new String(Base64.decode("ZGV2aWNl\n", 0)), new String(Base64.decode("YW5kcm9pZA==\n", 0)));
            jSONObject.put(new String(Base64.decode("dGltZXN0YW1w\n", 0)), System.currentTimeMillis());
        } catch (JSONException e) {
            com.brirevel.kb.util.DebugFlags.logException(e);
        }
        String string = jSONObject.toString();
        Config.trace(string);
        return string;
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static SugLogManager getInstance() {
        if (instance == null) {
            synchronized (SugLogManager.class) {
                if (instance == null) {
                    instance = new SugLogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getName() {
        return new String(Base64.decode("c3VnTG9n\n", 0));
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Built and logged on every call. The send methods use the result as a format string with the
     * event name as its argument.
     */
    @Override
    public final String getReportUrl() {
        String url = com.minovik.business.ServerConfig.buildUrl(new String(Base64.decode("L3JlcG9ydC9jL2VrYXRveC9hZC9zdWdMb2c/cHJvZHVjdD1la2F0b3gmZGV2aWNlPWFuZHJvaWQm\ndHlwZT0lcw==\n", 0)));
        Config.log(new String(Base64.decode("U3VnTG9n\n", 0)), new String(Base64.decode("cmVwb3J0VXJsPQ==\n", 0)) + url);
        return url;
    }

    /**
     * Formats the report URL with eventName, builds the payload from content and sends it through
     * ImeHolder with a callback that logs the result.
     */
    public final void sendSugReport(final String eventName, final String content) {
        if (Config.debug) {
            new String(Base64.decode("c3VnTG9n\n", 0));
        }
        final SugLogManager$SugLogCallback callback = new SugLogManager$SugLogCallback();
        // On the main thread the request is handed to utils.CrashReporter.execute instead of being
        // sent inline.
        if (ih.ThreadUtils.isMainThread()) {
            // Building the payload also happens inside the runnable, so its timestamp reflects
            // when the runnable runs, not when sendSugReport was called.
            utils.CrashReporter.execute(new Runnable() {
                @Override
                public final void run() {
                    String format = String.format(getReportUrl(), eventName);
                    ImeHolder.getInstance().send(format, SugLogManager.buildPayload(content), eventName, callback);
                }
            });
            return;
        }
        String format = String.format(getReportUrl(), eventName);
        ImeHolder.getInstance().send(format, buildPayload(content), eventName, callback);
    }

    /**
     * Reports the queued impressions as one joined string, then clears the queue even when it was
     * already empty. With z true it also cancels the repeating impressionFlusher and clears
     * flushScheduled; with false the schedule stays. Example: two queued entries produce a single
     * report containing both, and the queue ends empty.
     */
    public final void flushImpressions(boolean z) {
        ArrayList arrayList = this.impressionQueue;
        if (!arrayList.isEmpty()) {
            // join reads a copy of the queue, and the content string is complete before
            // sendSugReport is called.
            String str = String.format(new String(Base64.decode("WyVzXQ==\n", 0)), TextUtils.join(new String(Base64.decode("LA==\n", 0)), new ArrayList(arrayList)));
            sendSugReport(new String(Base64.decode("Z29vZ2xlU3VnSW1w\n", 0)), str);
        }
        // On the main thread the send is deferred, but the content string is already built, so
        // clearing here loses no queued entries.
        arrayList.clear();
        if (z) {
            com.minovik.business.AppGlobals.handler.removeCallbacks(this.impressionFlusher);
            this.flushScheduled = false;
        }
    }

    /**
     * Same steps as flushImpressions, but over clickQueue, and it cancels clickFlusher when z is
     * true.
     */
    public final void flushClicks(boolean z) {
        ArrayList arrayList = this.clickQueue;
        if (!arrayList.isEmpty()) {
            String str = String.format(new String(Base64.decode("WyVzXQ==\n", 0)), TextUtils.join(new String(Base64.decode("LA==\n", 0)), new ArrayList(arrayList)));
            sendSugReport(new String(Base64.decode("Z29vZ2xlU3VnSW1w\n", 0)), str);
        }
        arrayList.clear();
        if (z) {
            com.minovik.business.AppGlobals.handler.removeCallbacks(this.clickFlusher);
            this.flushScheduled = false;
        }
    }

    /**
     * Like sendSugReport, except content is sent as given with no buildPayload wrapping, and
     * results go to SugReportCallback.
     */
    public final void sendSugClick(final String eventName, final String content) {
        if (Config.debug) {
            new String(Base64.decode("c3VnTG9n\n", 0));
        }
        final SugLogManager$SugReportCallback callback = new SugLogManager$SugReportCallback();
        if (ih.ThreadUtils.isMainThread()) {
            utils.CrashReporter.execute(new Runnable() {
                @Override
                public final void run() {
                    String format = String.format(getReportUrl(), eventName);
                    ImeHolder.getInstance().send(format, content, eventName, callback);
                }
            });
            return;
        }
        String format = String.format(getReportUrl(), eventName);
        ImeHolder.getInstance().send(format, content, eventName, callback);
    }
}
