/*
 * Holds the emoji list it was given and, on bind, rebuilds the container's children from that list
 * in order.
 */
package xj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** Puts one text view per emoji into the banner container of the input view. */
public final class EmojiBannerView {
    public final ArrayList emojis;
    public ViewGroup container;

    public EmojiBannerView(ArrayList emojis) {
        this.emojis = emojis;
    }

    /** Finds the container under "emoji_banner_container" and fills it. */
    public void bind(View root, HashMap<String, Integer> ids) {
        Integer id = ids.get("emoji_banner_container");
        View view = id == null ? null : root.findViewById(id);
        // A missing id, a missing view, or a view that is not a ViewGroup leaves container null
        // and binds nothing.
        container = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (container == null) {
            return;
        }
        // Old children are removed first, so binding again does not add a second set of emojis.
        container.removeAllViews();
        for (Object emoji : emojis) {
            TextView item = new TextView(container.getContext());
            // String.valueOf shows non-string entries through toString and shows a null entry as
            // "null".
            item.setText(String.valueOf(emoji));
            container.addView(item);
        }
    }
}
