/*
 * Builds its whole layout in code: a header row in which a flexible spacer pushes a 40dp delete
 * button to the end, then a three-column grid of the adapter's words that fills the rest. The
 * delete button sends CODE_DELETE to the running IME's input dispatcher, so the list stays open
 * while text is deleted. After a word is picked, the adapter runs close. On pads, close empties
 * the list and asks ImeContext to close the panel. On phones, close dismisses the dialog through
 * PopupManager.
 */
package suggestionbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.suggestions.MainSuggestionView;

import app.keyboard.ui2.InputViewSwitcher;
import app.tracking.DisplayMetricsHelper;
import ime.ImeContext;
import keyboard.ScreenMode;
import popup.PopupManager;

/**
 * All the suggestions of the strip in a grid, over the keyboard: a header with a delete button,
 * then the words. Phones show it as a dialog; pads put rootView into the keyboard instead.
 */
public class MoreSuggestionsDialog extends Dialog {
    private static final int COLUMNS = 3;
    /**
     * The key code handed to the dispatcher when the header's delete button is tapped.
     */
    private static final int CODE_DELETE = -5;

    public final MoreSuggestionsAdapter adapter;
    public final LinearLayout rootView;
    public final LinearLayout headerView;
    /** The part that takes the theme's background. */
    public final View contentView;
    public final DeleteButton deleteButton;
    /** The theme drawable the background was set from, when the theme has no plain colour. */
    public Drawable backgroundDrawable;

    public MoreSuggestionsDialog(Context context, MainSuggestionView suggestionView) {
        super(context);
        // Android requires window features to be requested before setContentView, which is called
        // at the end of this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.adapter = new MoreSuggestionsAdapter(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        this.rootView = new LinearLayout(context);
        this.rootView.setOrientation(LinearLayout.VERTICAL);
        // contentView is the same object as rootView, so a background set through either one
        // covers the whole panel.
        this.contentView = this.rootView;
        this.headerView = new LinearLayout(context);
        this.headerView.setOrientation(LinearLayout.HORIZONTAL);
        View spacer = new View(context);
        // Zero width with weight 1 takes all spare width, which pushes the delete button to the
        // right end.
        this.headerView.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        this.deleteButton = new DeleteButton(context);
        this.deleteButton.setImageResource(android.R.drawable.ic_input_delete);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
                if (ime != null && ime.inputController != null) {
                    // The IME is looked up on each tap, and nothing happens when no IME or input
                    // controller is attached.
                    ime.inputController.inputDispatcher.onCodeInput(CODE_DELETE, -1, -1, false);
                }
            }
        });
        int buttonSize = DisplayMetricsHelper.dpToPx(context, 40f);
        this.headerView.addView(this.deleteButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        this.rootView.addView(this.headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        list.setAdapter(this.adapter);
        // Zero height with weight 1 gives the grid all the height left under the header.
        this.rootView.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(this.rootView);
    }

    /** Closes the list after a pick: the dialog on phones, the panel on pads. */
    void close() {
        if (ScreenMode.isPadMode()) {
            // The words are cleared before the panel closes, so the pad panel shows nothing until
            // a new list is set and notified.
            this.adapter.suggestedWords = null;
            this.adapter.notifyDataSetChanged();
            ImeContext.INSTANCE.closeMoreSuggestions();
        } else {
            // On phones only the popup is dismissed, and the adapter keeps its words.
            PopupManager.getInstance().dismiss();
        }
    }

    /** The header's delete key, tinted by the theme. */
    public static class DeleteButton extends ImageView {
        public DeleteButton(Context context) {
            super(context);
            // CENTER draws the icon at its own size in the middle of the button.
            setScaleType(ScaleType.CENTER);
        }

        public void applyColor(int color) {
            // Tints the icon with a colour filter, which replaces any earlier tint.
            setColorFilter(color);
        }
    }
}
