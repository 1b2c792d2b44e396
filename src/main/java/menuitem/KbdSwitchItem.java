/*
 * A toolbar item whose click flips SwitchHelper's active flag, sets skipNext and then reloads the
 * keyboard through the current LatinIME.
 */
package menuitem;

import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import candidate.menu.BaseCandidateItem;
import kbdswitch.SwitchHelper;

/**
 * Toolbar button that switches between the Hinglish and the English layout; the keyboard is
 * built again for the layout chosen.
 */
public final class KbdSwitchItem extends BaseCandidateItem {

    public KbdSwitchItem() {
        super(R.string.item_text_kbd_switch, R.drawable.icn_kbd_switch_toolbar, R.drawable.icn_kbd_switch_toolbar, "kbdSwitch");
    }

    @Override
    public void onClick(View view, KeyboardListener listener, boolean showTitle) {
        SwitchHelper.setActive(!SwitchHelper.isActive());
        // Set before reloadKeyboard so the flag is already in place when the keyboard is rebuilt.
        SwitchHelper.skipNext = true;
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // latinIme can be null; in that case only the two flags change on this click.
        if (ime != null) {
            ime.reloadKeyboard();
        }
    }
}
