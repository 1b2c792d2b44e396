/*
 * A panel with a public map from key to position, and a nested IndexObserver that keeps a
 * reference to the panel it belongs to.
 */
package panel;

import java.util.Map;

import indexing.IndexObserver;

/** A panel whose entries are found by key through a key-to-position index. */
public class IndexedPanel {
    /** Position of each entry by its key. */
    public Map<String, Integer> keyIndexMap;

    /** The observer through which the panel receives a rebuilt index. */
    public static class Observer implements IndexObserver {
        /**
         * A strong reference, so the panel stays reachable for as long as its observer does.
         */
        public final IndexedPanel owner;

        public Observer(IndexedPanel owner) {
            this.owner = owner;
        }
    }
}
