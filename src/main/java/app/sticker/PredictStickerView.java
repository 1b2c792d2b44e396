/*
 * Builds and shows the prediction popup in a PopupWindow that callers set. Sticker views wait in
 * pendingImages and get their image only once loadVisibleImages finds them inside the visible
 * width. Text-art views are drawn at once. dismiss empties that queue before hiding, so an image
 * not yet loaded is never requested after that.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.convenient.aa.AABean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.keyboard.ui2.InputViewSwitcher;
import app.predict.PredictEntry;
import app.tasks.AppContext;
import imageloader.ImageLoader;

/**
 * The sticker / text-art prediction popup shown above the keyboard's right edge. PredictTask fills
 * its lists, adds one view per item to the popup's row and sets its window; a tap on an item sends
 * it and closes the popup. Sticker images load as their views scroll into sight.
 */
public final class PredictStickerView {
    /** Width and height of one item, and the widest the popup gets (more items scroll). */
    public static final int itemWidth = dimen(R.dimen.predict_sticker_item_width);
    public static final int itemHeight = dimen(R.dimen.predict_sticker_item_height);
    public static final int maxWidth = dimen(R.dimen.predict_sticker_max_width);

    public final Context context;
    public final ArrayList<PredictEntry> stickerShortcuts = new ArrayList<>();
    public final ArrayList<AABean> aaBeans = new ArrayList<>();
    public PopupWindow popupWindow;
    /** Sticker views whose image is not loaded yet. */
    private final List<ImageView> pendingImages = new ArrayList<>();

    public PredictStickerView(Context context) {
        this.context = context;
    }

    /**
     * Called from the static initializers, so AppContext.get() must already return a context when
     * the class first loads.
     */
    private static int dimen(int id) {
        return AppContext.get().getResources().getDimensionPixelSize(id);
    }

    /** Adds a sticker item for predictText; its image is the entry's content URL. */
    public void addStickerView(ViewGroup content, String predictText, PredictEntry entry) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag keeps the image source until loadVisibleImages reads it back and loads it.
        view.setTag(entry.content());
        view.setOnClickListener(new PredictStickerClickListener(entry, predictText, this));
        content.addView(view, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        // Queued rather than loaded now, so stickers outside the visible width cost nothing until
        // they come into view.
        pendingImages.add(view);
    }

    /** Adds a text-art item for predictText, at least one item wide. */
    public void addAaView(ViewGroup content, String predictText, AABean bean) {
        TextView view = new TextView(context);
        view.setText(bean.text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        // Text-art items may be wider than a sticker, but never narrower.
        view.setMinWidth(itemWidth);
        // Light text on the dark-mode background, dark text otherwise.
        boolean isDark = (AppContext.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        view.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        view.setOnClickListener(new TextArtClickListener(predictText, bean, this));
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
    }

    /** Shows popupWindow with its bottom-right corner at the top-right corner of the input view. */
    public void show() {
        PopupWindow window = popupWindow;
        View anchor = InputViewSwitcher.INSTANCE.inputView;
        // Without a window token the input view is not attached and showAtLocation would throw, so
        // showing is skipped silently.
        if (window == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // With clipping off, the popup can sit above the input view's top edge instead of being
        // pushed back inside the screen.
        window.setClippingEnabled(false);
        // Example: an input view at (0, 600) and 1080 wide, with a window 400 by 150, gives x = 0
        // + 1080 - 400 = 680 and y = 600 - 150 = 450.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() - window.getWidth(), location[1] - window.getHeight());
        final View view = window.getContentView();
        // The row is laid out once the window is up; then the images in sight are loaded.
        view.post(() -> loadVisibleImages(view.getScrollX()));
    }

    /** Loads the pending sticker images whose view starts left of the visible right edge. */
    public void loadVisibleImages(int scrollX) {
        PopupWindow window = popupWindow;
        if (window == null || !window.isShowing()) {
            return;
        }
        // Any pending view that starts before this edge is loaded, including views already
        // scrolled past. With scrollX 120 and width 400, right is 520, so a view at left 500 loads
        // and one at 520 waits.
        int right = scrollX + window.getWidth();
        Iterator<ImageView> it = pendingImages.iterator();
        while (it.hasNext()) {
            ImageView view = it.next();
            if (view.getLeft() < right) {
                // Removed before loading, so each view is requested only once however often this
                // runs.
                it.remove();
                ImageLoader.instance.with(context).load((String) view.getTag()).into(view);
            }
        }
    }

    /** Hides the popup, shrinking it to its pivot first when animate is set. */
    public void dismiss(boolean animate) {
        // Cleared even when no window is showing, so a later loadVisibleImages has nothing left
        // from this fill.
        pendingImages.clear();
        final PopupWindow window = popupWindow;
        if (window == null || !window.isShowing()) {
            return;
        }
        View view = window.getContentView();
        if (animate && view != null) {
            view.animate().cancel();
            // The window is dismissed only after 100 ms, so isShowing stays true in the meantime;
            // the queue is already empty by then.
            view.animate().scaleX(0f).scaleY(0f).setDuration(100L).withEndAction(window::dismiss);
        } else {
            window.dismiss();
        }
    }
}
