/*
 * Colours the popup's text and its split line with one theme colour. The views are fields set from
 * outside, and until textView is set a theme change is ignored.
 */
package nl;

import android.view.View;
import android.widget.TextView;

import app.keyboard.ui2.InputViewInflateHelper;
import theme.ConfigItem;
import theme.ItemBindListener;

/** The small popup of the input view (a text with a split line), coloured by the theme. */
public final class InlinePopupController implements ItemBindListener {
    public final InputViewInflateHelper inflateHelper;
    public View rootView;
    public View container;
    public TextView textView;
    public View split;

    public InlinePopupController(InputViewInflateHelper inflateHelper) {
        this.inflateHelper = inflateHelper;
    }

    @Override
    public void applyTheme(ConfigItem item) {
        // A null item, or a popup whose text view is not set yet, leaves the colours as they are.
        // The split view is optional even when the text view exists.
        if (item == null || textView == null) {
            return;
        }
        // The split line takes the text colour, so the two stay matched under any theme.
        int color = item.getColor("convenient", "language_setting_text_color");
        textView.setTextColor(color);
        if (split != null) {
            split.setBackgroundColor(color);
        }
    }
}
