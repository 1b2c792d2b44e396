package app.walking;

import org.json.JSONObject;

/**
 * A request for the view hierarchy of one widget: keeps the hierarchy last sent, so an unchanged
 * one is not sent again.
 */
public class HierarchyRequest {
    /** The hierarchy last sent for this request, or null before the first. */
    public JSONObject cachedHierarchy;
}

