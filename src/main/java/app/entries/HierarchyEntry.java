/*
 * Immutable pair of a registry key and its HierarchyNode, both fixed at construction.
 */
package app.entries;

import app.nodes.HierarchyNode;

/** One native node in the registry, under the key a hierarchy task is addressed to. */
public final class HierarchyEntry {
    public final String key;
    public final HierarchyNode node;

    public HierarchyEntry(String key, HierarchyNode node) {
        this.key = key;
        this.node = node;
    }
}
