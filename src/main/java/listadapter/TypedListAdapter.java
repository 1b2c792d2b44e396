/*
 * Feeds a list widget from typeHolder. The count and the items come from its item list, and each
 * row's view type and binder come from the registry index of the item's class.
 */
package listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter whose rows are made by the binder registered for each item's class. */
public abstract class TypedListAdapter extends BaseAdapter {
    public final ItemTypeHolder typeHolder = new ItemTypeHolder();

    @Override
    public int getCount() {
        return typeHolder.items.size();
    }

    @Override
    public Object getItem(int position) {
        return typeHolder.items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // The count is at least 1, because an adapter must report a positive type count even
        // before any class is registered.
        return Math.max(1, typeHolder.registry.types.size());
    }

    @Override
    public int getItemViewType(int position) {
        return typeHolder.typeOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // The binder at the item's type index makes the row, so every item's class must be
        // registered before the list is shown.
        return typeHolder.registry.binders.get(typeHolder.typeOf(item)).bind(item, convertView, parent);
    }
}
