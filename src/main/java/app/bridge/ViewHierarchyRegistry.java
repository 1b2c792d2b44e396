/*
 * Static slot for a registry whose entries list is copy-on-write, so it can be iterated while
 * entries are added.
 */
package app.bridge;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import app.entries.HierarchyEntry;

/** The native nodes that take view hierarchies; {@link #instance} is null while none is set up. */
public final class ViewHierarchyRegistry {
    public static ViewHierarchyRegistry instance;

    public final Collection<HierarchyEntry> entries = new CopyOnWriteArrayList<>();
}
