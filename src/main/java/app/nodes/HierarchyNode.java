/*
 * Identifies one native node by its id and creation time, and carries a mutable state that outside
 * code updates.
 */
package app.nodes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native view node that receives view hierarchies. State 2 means it was sent a changed
 * hierarchy, 3 that it was served once; 0 is new.
 */
public final class HierarchyNode {
    public final String id;
    /** When the node was created (same clock as the tasks' createdAt). */
    public final long createdAt;
    /**
     * Starts at 0 and is only changed from outside; this class never reads it.
     */
    public int state;

    public HierarchyNode(String id, long createdAt) {
        this.id = id;
        this.createdAt = createdAt;
    }

    /** The node as the native side addresses it: its id. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so toJson needs no throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
