/*
 * Adds a left gap before every chip except the first, so the chips are spaced without a leading
 * margin.
 */
package app.lanlarex;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts 8dp between the bar's action chips. */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration(Context context) {
        // Converted from dp to px once; at density 2.75 this gives (int) 22.0, or 22px.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}
