/*
 * Runnable whose type field picks one of two jobs, and param1 and param2 are cast to types that
 * depend on it. Type 0 takes a prefix and a callback. It loads the app cache if needed, finds the
 * first app whose name starts with the prefix, and posts the result through CallbackResultTask.
 * Any other type takes a candidate item and an ItemHost, and stores today's date in preferences
 * when the item is a LanlaRexItem. The caller must pair each type with matching params, or the
 * casts throw ClassCastException.
 */
package app.ixrovio;

import android.content.Context;
import android.util.Base64;

import candidate.menu.LanlaRexItem;
import candidate.menu.BaseCandidateItem;

import com.minovik.business.AppGlobals;

import app.ixrovio.AppSearchCache.AppEntry;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;

import app.skin.util.PrefUtils;

import app.keyboard.toolbar.ItemHost;

public final class MultiTask implements Runnable {

    public final int type;
    public final Object param1;
    public final Object param2;

    /**
     * Nothing is checked or cast here; the params are cast only in run.
     */
    public MultiTask(int type, Object obj, Object obj2) {
        this.type = type;
        this.param1 = obj;
        this.param2 = obj2;
    }

    // Type 0 looks up the first app whose name starts with the prefix; any other type records the AI writing gif show date.
    @Override
    public final void run() {
        Object obj;
        switch (type) {
            case 0:
                String prefix = (String) param1;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) param2;
                String obj2 = new String(Base64.decode("JHByZWZpeA==\n", 0));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefix, obj2);
                obj2 = new String(Base64.decode("JGNhbGxiYWNr\n", 0));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, obj2);
                // Loads on the running thread. If loading fails, appNames stays null and the
                // callback gets null.
                if (AppSearchCache.appNames == null) {
                    AppSearchCache.loadApps();
                }
                AppEntry appInfo = null;
                LinkedHashMap linkedHashMap = AppSearchCache.appNames;
                if (linkedHashMap != null) {
                    // Both the prefix and each name are lowercased with Locale.ROOT, so matching
                    // ignores case and does not depend on the device locale. For example, prefix
                    // "Ma" matches "maps".
                    obj2 = prefix.toLowerCase(Locale.ROOT);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj2, new String(Base64.decode("dGhpcyBhcyBqYXZhLmxhbmcuU3RyaW5nKS50b0xvd2VyQ2FzZShMb2NhbGUuUk9PVCk=\n", 0)));
                    Set<Entry<String, String>> entrySet = linkedHashMap.entrySet();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entrySet, new String(Base64.decode("bWFwLmVudHJpZXM=\n", 0)));
                    Iterator it = entrySet.iterator();
                    // Linear scan in map order where the first match wins. With names "Mail" then
                    // "Maps", prefix "ma" returns Mail. An empty prefix matches the first entry.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        String str = (String) ((Entry) obj).getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, new String(Base64.decode("aXQudmFsdWU=\n", 0)));
                        String lowerCase2 = str.toLowerCase(Locale.ROOT);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase2, new String(Base64.decode("dGhpcyBhcyBqYXZhLmxhbmcuU3RyaW5nKS50b0xvd2VyQ2FzZShMb2NhbGUuUk9PVCk=\n", 0)));
                        if (kotlin.text.StringsKt.startsWith(lowerCase2, obj2, false)) {
                            break;
                        }
                    }
                    Entry entry = (Entry) obj;
                    if (entry != null) {
                        appInfo = new AppEntry((String) entry.getValue(), (String) entry.getKey());
                    }
                }
                // Posted whether or not a match was found, so the callback runs in both cases and
                // null signals no app.
                AppGlobals.handler.post(new CallbackResultTask(callback, appInfo));
                return;
            default:
                BaseCandidateItem cItem = (BaseCandidateItem) param1;
                ItemHost host = (ItemHost) param2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cItem, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                // Only LanlaRexItem records anything; other items make this branch a no-op.
                if (cItem instanceof LanlaRexItem) {
                    Context context = host.context;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    Calendar instance = Calendar.getInstance();
                    // Calendar fields 1, 2 and 5 are year, month and day of month. The month is
                    // zero-based and no part is zero-padded.
                    String str = new StringBuilder().append(instance.get(1)).append("-").append(instance.get(2)).append("-").append(instance.get(5)).toString();
                    // Each run overwrites the value stored earlier under this key.
                    PrefUtils.putString(context, "key_ai_writing_gif_daily_show_time", str);
                }
                break;
        }
    }
}
