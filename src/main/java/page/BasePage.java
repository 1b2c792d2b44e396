/*
 * An abstract base for pages of the convenient panel: a subclass builds its view in createView,
 * records picks of type T, and saves them while historyDirty is set. The host service is taken
 * when the page object is created. createEmptyView gives every page the same centred placeholder
 * text for an empty frame. The attach, detach and visibility hooks are empty defaults that a page
 * may override.
 */
package page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.emotion.R;

import env.AppUtils;

/**
 * A page of the keyboard's convenient panel (emoji, stickers). The page builds its view once;
 * layoutRef is the frame the panel shows, holding either the page's content or an empty view.
 * T is the kind of item the page records.
 */
public abstract class BasePage<T> {
    /** The input service the page's picks are committed through. */
    public LatinIME host = AppUtils.currentService();
    /** The page's content, shown in layoutRef once there is something to show. */
    public View contentView;
    /** The frame returned by createView. */
    public FrameLayout layoutRef;
    /** Set when recorded items are not stored yet. */
    public boolean historyDirty;

    public abstract View createView(Context context);

    public abstract String getTitle();

    public abstract void onPageHidden();

    /** Whether the page still takes more items. */
    public abstract boolean canAddItems();

    /** Stores the recorded items when some are not stored yet. */
    public abstract void saveIfDirty();

    /**
     * Receives each pick of type T that the page records.
     */
    public abstract void recordEmoji(T item);

    /** The page's name in statistics. */
    public abstract String getStatName();

    public void onViewAttachedToWindow(View view) {
    }

    public void onViewDetachedFromWindow(View view) {
    }

    /** Called when the page becomes visible to the user (true) or stops being visible. */
    public void onUserVisibleChanged(boolean visible) {
    }

    /** The view shown while the page has no items. */
    public static View createEmptyView(Context context) {
        // A new view is built on each call, so every frame gets its own view, because a view can
        // have only one parent.
        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.emoji_page_empty);
        // The view fills its frame so the centred text sits in the middle of the whole page area.
        // These layout params assume a FrameLayout parent such as layoutRef.
        empty.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return empty;
    }
}
