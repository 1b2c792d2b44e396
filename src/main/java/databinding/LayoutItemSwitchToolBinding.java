/*
 * bind looks up the two TextViews once, and each setItem call then fills them from a SwitchItem.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.brirevel.kb.R;

import switchtools.SwitchItem;

/** Hand-written binding of layout_item_switch_tool: the key and its local switch state. */
public final class LayoutItemSwitchToolBinding {

    public final TextView keyName;
    public final TextView switchState;

    private LayoutItemSwitchToolBinding(View root) {
        keyName = root.findViewById(R.id.key_name);
        switchState = root.findViewById(R.id.switch_state);
    }

    public static LayoutItemSwitchToolBinding bind(View root) {
        return new LayoutItemSwitchToolBinding(root);
    }

    /** Shows the key, and the local switch as on/off ("-" when the key has no value). */
    public void setItem(SwitchItem item) {
        keyName.setText(item.getKey());
        // The empty check comes first, so a key without a value shows "-" whatever isLocalSwitch
        // returns.
        switchState.setText(item.isValueEmpty() ? "-" : item.isLocalSwitch() ? "on" : "off");
    }
}
