/*
 * Shows a paged menu over a background taken from the current theme. onFinishInflate connects the
 * ViewPager to an adapter that inflates one layout per page. The circle indicator is shown and
 * bound only when there is more than one page. While the view is in a window it is registered with
 * ThemeManager, and applyTheme replaces the background with the theme's "convenient"/"background"
 * drawable.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirevel.kb.R;
import com.brirevel.kb.widget.CirclePageIndicator;

import theme.ConfigItem;
import theme.ItemBindListener;
import theme.ThemeManager;

import renlavio.CandidateSubView;

public class CandidateMushroomMenuView extends RelativeLayout implements ItemBindListener, CandidateSubView {
    /**
     * Holds the copy of the theme bitmap that applyTheme builds when the theme background is a
     * BitmapDrawable.
     */
    public Bitmap backgroundBitmap;
    public CirclePageIndicator indicator;
    public MushroomMenuPagerAdapter adapter;
    public ViewPager viewPager;
    public ConfigItem theme;

    public CandidateMushroomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.gallery_banner_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.gallery_banner_indicator);

        adapter = new MushroomMenuPagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With the single layout now in layoutIds, this check fails, so the indicator keeps its
        // inflated visibility and is never bound to the pager.
        if (adapter.layoutIds.length > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so theme callbacks only reach this
        // view while it is attached.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    public final void applyTheme(ConfigItem theme) {
        if (theme != null) {
            this.theme = theme;
            // A theme without this drawable still replaces the stored theme but leaves the current
            // background in place.
            Drawable bgDrawable = theme.getDrawable("convenient", "background");
            if (bgDrawable != null) {
                // Set first as a fallback, then replaced by the two branches below; a drawable
                // that is neither a bitmap nor a color keeps this setting.
                this.setBackgroundDrawable(bgDrawable);
                if (bgDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) bgDrawable).getBitmap();
                    // Scaling to the source's own size gives a new bitmap of the same dimensions,
                    // e.g. 720x300 stays 720x300. The view then draws that copy through its own
                    // resources.
                    backgroundBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                    Drawable drawable = new BitmapDrawable(getContext().getResources(), backgroundBitmap);
                    this.setBackground(drawable);
                }
                if (bgDrawable instanceof ColorDrawable) {
                    int color = ((ColorDrawable) bgDrawable).getColor();
                    // A new ColorDrawable is built from the theme color, so the view holds its own
                    // instance rather than the theme's.
                    this.setBackground(new ColorDrawable(color));
                }
            }
        }
    }

    public final class MushroomMenuPagerAdapter extends PagerAdapter {

        public final Context context;
        /**
         * The page inflated most recently; each instantiateItem call overwrites it.
         */
        public View currentView;
        /**
         * Each entry is one page. The page count returned by getCount() and the indicator check both
         * follow this array's length.
         */
        public final int[] layoutIds = new int[]{
                R.layout.layout_candidate_mushroom_menu_0,
        };

        public MushroomMenuPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return layoutIds.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent and then added to the container by hand. The returned view
            // is the object that isViewFromObject() compares by identity and destroyItem() removes.
            currentView = inflater.inflate(layoutIds[position], null, false);
            container.addView(currentView);
            return currentView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
