/*
 * Loads a JSON asset of app records, once, into a process-wide map from package to display name,
 * then picks a small random list of "hot" apps from it. loadApps does the reading and parsing
 * under the shared lock, publishes the map, and then calls refreshHotApps on it. The state lives
 * in volatile static fields, so other threads, such as the prefix lookup in MultiTask, read
 * appNames without taking the lock. AppEntry is the name-and-package value handed to callbacks and
 * click listeners.
 */
package app.ixrovio;

import android.content.Context;
import android.util.Base64;

import com.minovik.business.AppGlobals;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSearchCache {

    @NotNull
    public static final AppSearchCache instance = new AppSearchCache();
    @NotNull
    public static volatile List<AppEntry> hotApps = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Null means not loaded yet. A failed load leaves it null, so the next loadApps call tries
     * again.
     */
    @Nullable
    public static volatile LinkedHashMap<String, String> appNames = null;
    public static volatile boolean loading = false;
    /**
     * Guards loadApps so concurrent callers don't parse the asset twice.
     */
    @NotNull
    public static final Object lock = new Object();

    static {
        new String(Base64.decode("QXBwU2VhcmNoVXRpbHM=\n", 0));
        new String(Base64.decode("aWRfYXBwcy5qc29u\n", 0));
    }

    // Reads the bundled app list once (package -> name); returns false when it cannot be loaded.
    public static boolean loadApps() {
        // The null check and the publish happen under the same lock. A caller that was blocked
        // here finds the map already set and returns true without reading the asset.
        synchronized (lock) {
            if (appNames == null) {
                BufferedReader bufferedReader2;
                try {
                    System.currentTimeMillis();
                    Context context = AppGlobals.application;
                    // Without an application context the asset cannot be opened. The method
                    // returns false and leaves appNames null.
                    if (context == null) {
                        loading = false;
                        return false;
                    }
                    new String(Base64.decode("QWRHbG9iYWwuc0FwcCA/OiByZXR1cm4gZmFsc2U=\n", 0));
                    InputStream open = context.getAssets().open(new String(Base64.decode("aWRfYXBwcy5qc29u\n", 0)));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(open, new String(Base64.decode("Y29udGV4dC5hc3NldHMub3BlbihBU1NFVFNfRklMRV9OQU1FKQ==\n", 0)));
                    bufferedReader2 = new BufferedReader(new InputStreamReader(open));
                } catch (Throwable e) {
                    loading = false;
                    return false;
                }
                String stringWriter2;
                try {
                    StringWriter stringWriter = new StringWriter();
                    // Reads the whole asset into memory in 8192-char chunks. read returns -1 at
                    // the end of the stream, which ends the loop.
                    char[] cArr = new char[8192];
                    for (int read = bufferedReader2.read(cArr); read >= 0; read = bufferedReader2.read(cArr)) {
                        stringWriter.write(cArr, 0, read);
                    }
                    stringWriter2 = stringWriter.toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringWriter2, "buffer.toString()");
                } catch (Throwable th) {
                    // On a read error the reader is closed and the error rethrown, and the inner
                    // catch turns it into a false return.
                    try {
                        kotlin.io.CloseableKt.closeFinally(bufferedReader2, th);
                        throw th;
                    } catch (Throwable e) {
                        loading = false;
                        return false;
                    }
                }
                try {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader2, null);
                    JSONArray jSONArray = new JSONArray(stringWriter2);
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap();
                    int length = jSONArray.length();
                    // Records with an empty or missing name or package are skipped. A repeated
                    // package keeps the last name but its first position, because put on an
                    // existing key does not change LinkedHashMap order.
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String optString = jSONObject.optString(new String(Base64.decode("bmFtZQ==\n", 0)), "");
                        String optString2 = jSONObject.optString(new String(Base64.decode("cGtn\n", 0)), "");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, new String(Base64.decode("bmFtZQ==\n", 0)));
                        if (optString.length() > 0) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString2, new String(Base64.decode("cGtn\n", 0)));
                            if (optString2.length() > 0) {
                                linkedHashMap.put(optString2, optString);
                            }
                        }
                    }
                    // Assigned only after the map is complete, so lock-free readers never see a
                    // partly filled map.
                    appNames = linkedHashMap;
                    refreshHotApps(linkedHashMap);
                    new String(Base64.decode("QXBwU2VhcmNoVXRpbHM=\n", 0));
                    new String(Base64.decode("bG9hZEFwcERhdGEgc3VjY2Vzczo=\n", 0));
                    LinkedHashMap<String, String> currentAppNames = appNames;
                    if (currentAppNames != null) {
                        currentAppNames.size();
                    }
                    new String(Base64.decode("LCBob3RBcHBzOg==\n", 0));
                    hotApps.size();
                    new String(Base64.decode("LCB0aW1lOg==\n", 0));
                    System.currentTimeMillis();
                    new String(Base64.decode("bXM=\n", 0));
                } catch (Throwable e) {
                    loading = false;
                    return false;
                }
                loading = false;
                return true;
            }
            // Already loaded, so the method returns true without reading again.
            loading = false;
        }
        return true;
    }

    // Picks up to five random apps out of the first hundred entries.
    public static void refreshHotApps(LinkedHashMap<String, String> rawAppData) {
        // The pool is the first 100 entries in map order. For example, 250 apps give 100
        // candidates and 3 apps give 3.
        int totalAppCount = Math.min(100, rawAppData.size());
        if (totalAppCount == 0) {
            hotApps = kotlin.collections.CollectionsKt.emptyList();
            return;
        }
        Set entrySet = rawAppData.entrySet();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entrySet, new String(Base64.decode("bWFwLmVudHJpZXM=\n", 0)));
        Iterable items = (Iterable) kotlin.collections.CollectionsKt.take((Iterable) entrySet, totalAppCount);
        ArrayList appTempList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String value = (String) entry.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, new String(Base64.decode("aXQudmFsdWU=\n", 0)));
            String key = (String) entry.getKey();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, new String(Base64.decode("aXQua2V5\n", 0)));
            AppEntry appEntry = new AppEntry(value, key);
            appTempList.add(appEntry);
        }
        // For example, 100 candidates yield 5 picks, while 3 candidates yield all 3 in random
        // order.
        int finalCount = Math.min(5, appTempList.size());
        // shuffled returns a new list, so the in-place shuffle on the next line reorders that copy
        // and leaves appTempList as it was.
        List copy = kotlin.collections.CollectionsKt.shuffled(appTempList);
        Collections.shuffle(copy);
        hotApps = kotlin.collections.CollectionsKt.take(copy, finalCount);
    }

    /**
     * Value type pairing a display name with a package. equals and hashCode both use the two
     * fields.
     */
    public static final class AppEntry {
        @NotNull
        public final String name;
        @NotNull
        public final String pkg;

        public AppEntry(@NotNull String name, @NotNull String pkg) {
            new String(Base64.decode("bmFtZQ==\n", 0));
            new String(Base64.decode("cGtn\n", 0));
            this.name = name;
            this.pkg = pkg;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AppEntry)) {
                return false;
            }
            AppEntry other = (AppEntry) obj;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.pkg, other.pkg)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Combines both fields with the usual factor of 31, which keeps it consistent with
            // equals.
            return (this.name.hashCode() * 31) + this.pkg.hashCode();
        }

        @Override
        @NotNull
        public final String toString() {
            return new String(Base64.decode("QXBwSW5mbyhuYW1lPQ==\n", 0)) + this.name + new String(Base64.decode("LCBwa2c9\n", 0)) + this.pkg + ')';
        }
    }
}
