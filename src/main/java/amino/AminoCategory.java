/*
 * A fixed set of amino categories, each with a string resource and an English label. The label is
 * the key used in the data file and is what toString returns, while displayName is the localized
 * text.
 */
package amino;

import android.content.res.Resources;

import com.brirevel.kb.emotion.R;

import java.util.HashMap;

import l2.AppResources;

public enum AminoCategory {
    RECENT(R.string.kaomoji_category_history, "Recent"),
    HEADERS(R.string.amino_headers, "Headers"),
    BORDERS(R.string.amino_borders, "Borders"),
    STARTERS(R.string.amino_starters, "Starters");

    public static final HashMap byLabel = new HashMap();
    public final int labelRes;
    public final String label;
    public final String displayName;

    static {
        AminoCategory[] values = values();
        for (AminoCategory value : values) {
            byLabel.put(value.label, value);
        }
    }

    private AminoCategory(int labelRes, String label) {
        this.labelRes = labelRes;
        this.label = label;
        // AppResources.context must be set before this enum is first used, since each constructor
        // calls getResources on it; a null Resources or a zero id falls back to the label.
        Resources res = AppResources.context.getResources();
        if (res != null && labelRes != 0) {
            this.displayName = res.getString(labelRes);
        } else {
            this.displayName = label;
        }
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
