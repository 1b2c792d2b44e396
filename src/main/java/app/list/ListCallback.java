/*
 * Lets a loader hand back a raw, untyped list once it has loaded.
 */
package app.list;

import java.util.List;

/** Receives a list once it has been loaded. */
public interface ListCallback {
    void onListReady(List list);
}
