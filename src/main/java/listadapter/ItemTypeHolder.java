/*
 * Pairs an item list with a registry that matches item classes to row binders through two parallel
 * lists, types and binders. An item's view type is the index of its exact class in types.
 */
package listadapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import collection.ItemList;

/** The items of a typed list and, per item class, the binder that makes its row. */
public class ItemTypeHolder {
    /** Makes or refills the row view of one item. */
    public interface Binder {
        View bind(Object item, View convertView, ViewGroup parent);
    }

    /** Item classes and their binders, at the same index. */
    public static class Registry {
        public final List<Class<?>> types = new ArrayList<>();
        public final List<Binder> binders = new ArrayList<>();
    }

    public final Registry registry = new Registry();
    public ItemList items = new ItemList();

    /** The index of the item's class in the registry; -1 when not registered. */
    public int typeOf(Object item) {
        // Classes are matched exactly, so a subclass of a registered class is not found and gives
        // -1.
        return registry.types.indexOf(item.getClass());
    }
}
