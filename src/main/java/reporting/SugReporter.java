/*
 * Builds small JSON entries for suggestion-panel events and passes them to SugLogManager's two
 * queues. Every entry point leads into queueImpression or queueClick, which add the entry under
 * the manager's lock and then make sure the repeating flushes are running. Item entries carry the
 * scene, position, name, package, URL and a timestamp. Timed entries carry the scene, a duration,
 * whether there were items and an optional extra. The manager's flushScheduled flag is the shared
 * state that keeps the flush starters from being posted twice.
 */
package reporting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.click.SugAdapter;
import app.suggest.RedirectInfo;
import app.tracking.AppSettings;
import app.tracking.ClickFlushStarter;
import app.tracking.ImpressionFlushStarter;
import app.tracking.SugLogManager;

/**
 * Reports of the suggestion panels: each item shown goes to SugLogManager's impression queue, each
 * item tapped to its click queue, and the panel's toggles, expands and stay times to the
 * impression queue as entries with an action. The first queued entry starts the repeating flushes
 * that send the queues in batches.
 */
public final class SugReporter {
    /**
     * Every method is static, so this instance holds no state.
     */
    public static final SugReporter INSTANCE = new SugReporter();

    private SugReporter() {
    }

    /** The scene field of the half-screen panel's entries, and of the full panel's. */
    static String scene(boolean half) {
        return half ? "half" : "full";
    }

    /** The event parameter of the panel's statistics: its scene, as JSON. */
    public static String buildEventParams(boolean half) {
        // Example: buildEventParams(true) gives {"scene":"half"}, and false gives
        // {"scene":"full"}.
        return put(new JSONObject(), "scene", scene(half)).toString();
    }

    /** The event parameter that says whether the input was empty, as JSON. */
    public static String buildExtra(boolean inputEmpty) {
        return put(new JSONObject(), "input_empty", inputEmpty).toString();
    }

    public static void logEvent(int id) {
        // No extra parameter goes along with the event id.
        AppSettings.logEvent(id, null);
    }

    /** The panel was opened or closed (collapsed true: it shows as the thin strip). */
    public static void reportToggle(boolean half, boolean collapsed) {
        JSONObject json = put(new JSONObject(), "scene", scene(half));
        put(json, "collapsed", collapsed);
        queueImpression(SugLogManager.withAction("toggle", json.toString()));
    }

    /** The panel was expanded after staying collapsed for the given time. */
    public static void reportExpand(boolean half, long collapsedMs, Boolean hasItems, String extra) {
        queueImpression(SugLogManager.withAction("expand", timed(half, collapsedMs, hasItems, extra)));
    }

    /** The panel stayed expanded for the given time. */
    public static void reportStayTime(boolean half, long stayMs, Boolean hasItems, String extra) {
        queueImpression(SugLogManager.withAction("stay", timed(half, stayMs, hasItems, extra)));
    }

    /** The panel shows: its visible items count as shown, when it has any. */
    public static void setPanelVisible(RecyclerView list, boolean hasItems) {
        // A null list or an empty panel reports nothing, which also keeps reportVisibleItems from
        // being called on null.
        if (list != null && hasItems) {
            reportVisibleItems(list);
        }
    }

    /** Every item of the list's SugAdapter whose row lies within the list's bounds counts as shown. */
    public static void reportVisibleItems(RecyclerView list) {
        // A list with another adapter, or with none, reports nothing.
        if (!(list.getAdapter() instanceof SugAdapter)) {
            return;
        }
        List<RedirectInfo> items = ((SugAdapter) list.getAdapter()).items;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            // A row is in bounds when any part of it overlaps the list. With a list height of 300,
            // a row from 290 to 340 counts, but a row from -50 to 0 does not.
            boolean inBounds = child.getBottom() > 0 && child.getTop() < list.getHeight();
            // A child being laid out or removed can have no adapter position (-1) or a position
            // past the item list, so both bounds are checked before reading items.
            if (position >= 0 && position < items.size() && inBounds && child.getVisibility() == View.VISIBLE) {
                trackItem(position, items.get(position));
            }
        }
    }

    /** One item was shown at the position. */
    public static void trackItem(int position, RedirectInfo info) {
        queueImpression(item(position, info, "half").toString());
    }

    /** Taps: the item at the position was opened from the half panel, the full panel or its detail list. */
    public static void handleItemClick(int position, RedirectInfo info) {
        // Records exactly the same entry as onHalfItemClick.
        queueClick(item(position, info, "half").toString());
    }

    public static void onHalfItemClick(int position, RedirectInfo info) {
        queueClick(item(position, info, "half").toString());
    }

    public static void onItemClick(int position, RedirectInfo info) {
        queueClick(item(position, info, "full").toString());
    }

    public static void onDetailItemClick(int position, RedirectInfo info) {
        queueClick(item(position, info, "detail").toString());
    }

    static JSONObject item(int position, RedirectInfo info, String scene) {
        JSONObject json = new JSONObject();
        put(json, "scene", scene);
        put(json, "pos", position);
        put(json, "name", info.name);
        put(json, "pkg", info.packageName);
        put(json, "url", info.redirectUrl);
        // The timestamp is taken when the entry is built, not when the queue is flushed.
        put(json, "ts", System.currentTimeMillis());
        return json;
    }

    static String timed(boolean half, long ms, Boolean hasItems, String extra) {
        JSONObject json = put(new JSONObject(), "scene", scene(half));
        put(json, "duration", ms);
        put(json, "has_items", hasItems);
        // extra is already a JSON string (see buildExtra), so it is stored as a nested string
        // value, not as an object.
        if (extra != null) {
            put(json, "extra", extra);
        }
        return json.toString();
    }

    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            // Putting a null value removes the key instead of storing it. So a null hasItems in
            // timed, or a null name, package or URL in item, leaves that field out.
            json.put(key, value);
        } catch (JSONException e) {
            // Only non-finite numbers fail, and none are put.
        }
        return json;
    }

    static void queueImpression(String entry) {
        SugLogManager manager = SugLogManager.getInstance();
        // Only the add happens under the manager's monitor. startFlushes runs after the lock is
        // released.
        synchronized (manager) {
            manager.impressionQueue.add(entry);
        }
        startFlushes(manager);
    }

    static void queueClick(String entry) {
        SugLogManager manager = SugLogManager.getInstance();
        synchronized (manager) {
            manager.clickQueue.add(entry);
        }
        startFlushes(manager);
    }

    /** Starts both repeating flushes once; a flush(true) stops them and lets the next entry start them again. */
    static void startFlushes(SugLogManager manager) {
        // Once the flag is set, later entries only queue and rely on the flushes that are already
        // running.
        if (manager.flushScheduled) {
            return;
        }
        // The flag is set before posting so that entries queued in the meantime don't post a
        // second pair of starters.
        manager.flushScheduled = true;
        // Both starters run later on that handler's thread, not inside this call.
        com.minovik.business.AppGlobals.handler.post(new ImpressionFlushStarter(manager));
        com.minovik.business.AppGlobals.handler.post(new ClickFlushStarter(manager));
    }
}
