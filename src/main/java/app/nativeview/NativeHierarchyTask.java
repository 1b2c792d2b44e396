/*
 * Task that always turns the hierarchy JSON into a string in the background, with no cache check,
 * then passes it to each registered node whose key is in the task's key set. A node must have a
 * createdAt no later than the task's and must not already be in state 3; each node it updates is
 * moved to state 3 and sent the string.
 */
package app.nativeview;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.bridge.NativeBridge;
import app.bridge.ViewHierarchyRegistry;
import app.entries.HierarchyEntry;
import app.nodes.HierarchyNode;
import app.walking.HierarchyRequest;

public final class NativeHierarchyTask extends HierarchyTask {
    public NativeHierarchyTask(HierarchyRequest request,
                               HashSet keys,
                               JSONObject hierarchy,
                               long createdAt) {
        super(request, keys, hierarchy, createdAt);
    }

    @Override
    public final void onNativeHierarchyReady(String json) {
        ViewHierarchyRegistry registry = ViewHierarchyRegistry.instance;
        if (null != registry) {
            Collection<HierarchyEntry> entries = registry.entries;
            for (HierarchyEntry entry : Collections.unmodifiableCollection(entries)) {
                if (keys.contains(entry.key)) {
                    HierarchyNode node = entry.node;
                    // State 3 works as a done marker, so a node gets this kind of update once; a
                    // node set to state 2 by JsonHierarchyTask can still be updated here.
                    if (createdAt >= node.createdAt && 3 != node.state) {
                        node.state = 3;
                        NativeBridge.invoke(node.toJson(), "setNativeViewHierarchy", json);
                    }
                }
            }
        }
        // Called after the loop in every case, so the superclass always gets its callback.
        super.onNativeHierarchyReady(json);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return hierarchy.toString();
    }

    @Override
    public final void onPostExecute(Object result) {
        onNativeHierarchyReady((String) result);
    }
}
