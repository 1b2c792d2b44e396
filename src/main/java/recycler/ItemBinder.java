/*
 * Pairs a layout resource with the fill step that MultiTypeAdapter calls. The adapter also uses
 * the layout id as the view type.
 */
package recycler;

import android.view.View;

import com.brirevel.kb.R;

import databinding.LayoutItemSwitchToolBinding;
import switchtools.SwitchItem;

/** The item layout of one item type of a {@link MultiTypeAdapter}, and how an item fills it. */
public final class ItemBinder {

    public final int layoutId;

    public ItemBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Fills the view inflated from layoutId with item, through the layout's binding. */
    void bind(View view, Object item) {
        // Only the switch-tool layout is filled; views of any other layout are left as they were
        // inflated.
        if (layoutId == R.layout.layout_item_switch_tool) {
            LayoutItemSwitchToolBinding.bind(view).setItem((SwitchItem) item);
        }
    }
}
