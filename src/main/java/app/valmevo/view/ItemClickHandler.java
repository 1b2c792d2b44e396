/*
 * A click listener for the adapter that looks up the running IME on each click and commits the
 * completion through its input logic.
 */
package app.valmevo.view;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/** A click on a ValmeVo completion puts it in the field in place of the word being typed. */
public final class ItemClickHandler implements ShowEventDispatcher.OnItemClickListener {
    public final ValmeVoView owner;

    public ItemClickHandler(ValmeVoView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ShowEventDispatcher.Item item) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // A click that comes while no IME or input controller exists is dropped.
        if (ime != null && ime.inputController != null) {
            ime.inputController.inputLogic.commitText(item.getWord(), true);
        }
    }
}
