/*
 * Base for AsyncTasks that carry a walked hierarchy along with the request, the target keys and
 * the walk time, all fixed at construction. Subclasses override onNativeHierarchyReady to deliver
 * the serialized text; the base version ignores it.
 */
package app.nativeview;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

import app.walking.HierarchyRequest;

/**
 * Serializes a view hierarchy off the main thread and hands the text to the native nodes whose
 * keys are in {@link #keys}. Subclasses decide what doInBackground returns and who is served.
 */
public abstract class HierarchyTask extends AsyncTask<Object, Void, Object> {
    /** The request the hierarchy was walked for. */
    public final HierarchyRequest request;
    /** Keys of the registry entries this hierarchy is meant for. */
    public final HashSet keys;
    /** The walked hierarchy. */
    public final JSONObject hierarchy;
    /** When the hierarchy was walked; nodes created later are not served. */
    public final long createdAt;

    /**
     * The keys set and the hierarchy object are kept by reference, so changes the caller makes
     * after construction are seen by the task.
     */
    public HierarchyTask(HierarchyRequest request, HashSet keys, JSONObject hierarchy, long createdAt) {
        this.request = request;
        this.keys = keys;
        this.hierarchy = hierarchy;
        this.createdAt = createdAt;
    }

    /** Called on the main thread with the serialized hierarchy (null when nothing is to be sent). */
    public void onNativeHierarchyReady(String json) {
        // Subclasses send the result; the base class has nothing more to do with it.
    }
}
