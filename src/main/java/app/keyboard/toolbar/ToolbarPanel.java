/*
 * Builds the tone rows itself. The constructor wraps the content view in a popup and calls
 * refresh, which clears the content and adds one TextView per tone, labelled by getLocalizedName.
 * The bold row is chosen by comparing each shown name with selectedTone, so refresh must run again
 * after selectedTone changes for the bold to move.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.brirevel.kb.util.AppInfoUtil;

import java.util.List;

/**
 * The popup of the AI writing toolbar that lists the tones, shown under its anchor button. Its
 * content view holds one row a tone, the picked one in bold; a tap on a row picks that tone
 * (ToneClickListener).
 */
public final class ToolbarPanel {
    /** Told of the tone chosen in the panel. */
    public interface Listener {
    }

    public final Context context;
    public final View anchorView;
    public final View contentView;
    public final List<ToneData> tones;
    public final PopupWindow popupWindow;
    /** The shown name of the tone picked; null while none is. */
    public String selectedTone;
    /** Shows the picked tone (the anchor's label); null for none. */
    public Listener listener;

    public ToolbarPanel(Context context, View anchorView, View contentView, List<ToneData> tones) {
        this.context = context;
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.tones = tones;
        // The popup is sized to wrap its content on both axes (-2 is WRAP_CONTENT) and is
        // focusable; touches outside it reach it too.
        this.popupWindow = new PopupWindow(contentView, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        // The rows exist from the start, and since selectedTone is still null, none is bold.
        refresh();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** The tone's name in the app's language, else its plain name. */
    public String getLocalizedName(ToneData tone) {
        List<CategoryData.NameLang> langs = tone.getToneNameLangs();
        if (langs != null) {
            for (CategoryData.NameLang lang : langs) {
                // The first name whose language equals the app's current language wins; entries
                // without a language are skipped.
                if (lang.getLang() != null && lang.getLang().equals(AppInfoUtil.getCurrentLanguage())) {
                    return lang.getText();
                }
            }
        }
        return tone.getToneName();
    }

    /** Lists the tones again in the content view, the picked one in bold. */
    public void refresh() {
        // Content that is not a ViewGroup cannot hold rows, so nothing is listed.
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rows = (ViewGroup) contentView;
        // The old rows are removed first, so each refresh lists every tone once.
        rows.removeAllViews();
        for (ToneData tone : tones) {
            String name = getLocalizedName(tone);
            TextView row = new TextView(context);
            row.setText(name);
            // The match is by name, so two tones with the same shown name would both be bold.
            row.setTypeface(null, name.equals(selectedTone) ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(new ToneClickListener(this, name, tone));
            rows.addView(row);
        }
    }
}
