/*
 * Background task that turns a view-hierarchy JSON into a string, skipping the work when the
 * hierarchy equals the request's cached copy. The string is then pushed to each registered node
 * whose key is in the task's key set and whose createdAt is not later than the task's.
 * doInBackground produces the string, onPostExecute passes it to onNativeHierarchyReady, and that
 * method calls the superclass last.
 */
package app.nativeview;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.bridge.NativeBridge;
import app.bridge.ViewHierarchyRegistry;
import app.entries.HierarchyEntry;
import app.jsoncompare.JsonUtils;
import app.nodes.HierarchyNode;
import app.walking.HierarchyRequest;

public final class JsonHierarchyTask extends HierarchyTask {
    public JsonHierarchyTask(HierarchyRequest request,
                             HashSet keys,
                             JSONObject hierarchy,
                             long createdAt) {
        super(request, keys, hierarchy, createdAt);
    }

    @Override
    public final void onNativeHierarchyReady(String json) {
        // A null result from the cache hit below counts as empty, so no node is touched.
        if (!TextUtils.isEmpty(json)) {
            ViewHierarchyRegistry registry = ViewHierarchyRegistry.instance;
            if (null != registry) {
                Collection<HierarchyEntry> entries = registry.entries;
                // Walks a read-only view of the registry's entries, so the loop cannot change
                // them.
                for (HierarchyEntry entry : Collections.unmodifiableCollection(entries)) {
                    if (keys.contains(entry.key)) {
                        HierarchyNode node = entry.node;
                        // Nodes whose createdAt is later than this task's are skipped and keep
                        // their current hierarchy.
                        if (createdAt >= node.createdAt) {
                            // Sets state 2 without checking the old state, so a node already at 2
                            // is sent the hierarchy again.
                            node.state = 2;
                            NativeBridge.invoke(node.toJson(), "setNativeViewHierarchy", json);
                        }
                    }
                }
            }
        }
        // Runs even for an empty result, so the superclass always gets its callback.
        super.onNativeHierarchyReady(json);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        HierarchyRequest widget = (HierarchyRequest) request;
        JSONObject cached = widget.cachedHierarchy;
        // An unchanged hierarchy returns null and leaves the cache as it was.
        if (JsonUtils.isSame(hierarchy, cached))
            return null;
        // Caches the new hierarchy so that the next identical one is skipped.
        widget.cachedHierarchy = hierarchy;
        return hierarchy.toString();
    }

    @Override
    public final void onPostExecute(Object result) {
        onNativeHierarchyReady((String) result);
    }
}
