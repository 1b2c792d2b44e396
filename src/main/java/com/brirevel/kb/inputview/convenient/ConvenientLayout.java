/*
 * Assembles the three convenient panels and the paging that shows their pages. Each static factory
 * builds a ConvenientLayout, fills pages with page objects of three unrelated kinds, and ends in
 * withPager. withPager reports the panel's candidate id to the switcher's session, wraps the pages
 * in a ViewPager adapter and attaches the tab strip. createPageView and onPageVisible dispatch on
 * the page's kind, so pages may only hold those kinds. The pager creates page views on demand and
 * tells pages when they are shown or hidden as the user swipes.
 */
package com.brirevel.kb.inputview.convenient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;
import com.brirevel.kb.skins.data.GalleryDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import amino.AminoCategory;
import amino.AminoDataManager;
import amino.AminoListPage;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.sticker.ApkStickerPage;
import app.sticker.StickerPage;
import app.sticker.StickerSender;
import emoji.ConfigStore;
import page.BasePage;
import page.ConvenientPage;
import sticker.trending.TrendingStickerPage;

/**
 * The keyboard's convenient panel (emoji, text art, stickers): its pages sit in viewPager, with the
 * tab strip under them. The tab of the panel shown is the candidate id it records: 7 emoji, 9 text
 * art, 13 stickers.
 */
public class ConvenientLayout extends FrameLayout {
    public static final int CANDIDATE_EMOJI = 7;
    public static final int CANDIDATE_TEXT_ART = 9;
    public static final int CANDIDATE_STICKER = 13;

    public ViewPager viewPager;
    /** The pages viewPager shows, in order: page.ConvenientPage, page.BasePage or sj.BasePage. */
    public final List<Object> pages = new ArrayList<>();

    public ConvenientLayout(Context context) {
        super(context);
    }

    /**
     * The sticker panel: the current skin's stickers, then each installed sticker pack opened from
     * the store (GalleryDataManager.KEY), then the trending stickers.
     */
    public static ConvenientLayout stickerPanel(LatinIME ime, KeyboardListener listener) {
        ConvenientLayout layout = new ConvenientLayout(ime);
        layout.pages.add(new StickerPage(ime, theme.ThemeManager.getInstance().getThemeId(), new StickerSender(listener)));
        // The stored value is a JSON array of package names; an empty value means no store packs
        // were opened.
        String opened = PrefUtils.getString(ime, GalleryDataManager.KEY, "");
        if (!TextUtils.isEmpty(opened)) {
            try {
                JSONArray packages = new JSONArray(opened);
                for (int i = 0; i < packages.length(); i++) {
                    String pkg = packages.optString(i);
                    // Packs that are no longer installed are skipped, so the pages match what is
                    // on the device.
                    if (isInstalled(ime, pkg)) {
                        layout.pages.add(new ApkStickerPage(new StickerSender(listener), pkg));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        layout.pages.add(new TrendingStickerPage(ime, listener));
        return layout.withPager(CANDIDATE_STICKER);
    }

    /**
     * The emoji panel: the frequently-used page kept by ConfigStore (made from the stored history
     * on first use); its taps commit through this keyboard. The switcher keeps the panel, so the
     * page can tell which of its pages is shown.
     */
    public static ConvenientLayout emojiPanel(LatinIME ime) {
        ConvenientLayout layout = new ConvenientLayout(ime);
        ConfigStore store = ConfigStore.INSTANCE;
        // The page object lives in ConfigStore, so it is reused across panels, and its host is
        // reset to this keyboard each time.
        store.load(ime, false);
        store.historyPage.host = ime;
        layout.pages.add(store.historyPage);
        // Weak, so the switcher's handle does not keep a closed panel alive.
        InputViewSwitcher.INSTANCE.convenientLayoutRef = new WeakReference<>(layout);
        return layout.withPager(CANDIDATE_EMOJI);
    }

    /** The text-art panel: one list page per Amino category that the Amino data file fills. */
    public static ConvenientLayout textArtPanel(LatinIME ime) {
        ConvenientLayout layout = new ConvenientLayout(ime);
        HashMap categories = loadAmino(ime);
        // Pages follow the AminoCategory declaration order, and a category with no entries gets no
        // page. With no data file, the panel has no pages.
        for (AminoCategory category : AminoCategory.values()) {
            List<AminoBean> items = (List<AminoBean>) categories.get(category);
            if (items != null && !items.isEmpty()) {
                layout.pages.add(new AminoListPage(items));
            }
        }
        return layout.withPager(CANDIDATE_TEXT_ART);
    }

    /** The Amino entries by category, read from the data file the first time it is there. */
    private static HashMap loadAmino(Context context) {
        // The data manager is created on first use and shared afterwards.
        if (AminoDataManager.instance == null) {
            AminoDataManager.instance = new AminoDataManager();
        }
        AminoDataManager data = AminoDataManager.instance;
        File file = new File(AminoDataManager.getDataFilePath(context));
        // Parsed only while the map is empty, so once it holds entries, later calls reuse them
        // without reading the file.
        if (data.categoryMap.isEmpty() && file.isFile()) {
            try {
                String json = AminoDataManager.readFully(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
                data.parseCategories(new JSONArray(json));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return data.categoryMap;
    }

    /**
     * Puts the pages in a pager with the tab strip under it, the tab of candidateId selected. A
     * page hears when its view is shown and hidden, and a page.BasePage when its view is attached.
     */
    private ConvenientLayout withPager(int candidateId) {
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        if (session != null) {
            // Reports this panel's candidate id to the session, when there is one, before the
            // pager exists.
            session.updateState(candidateId, false);
        }
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = createPageView(pages.get(position), container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The position of the page last shown; it starts at 0, the pager's first page.
            private int shown;

            @Override
            public void onPageSelected(int position) {
                // Example: a swipe from page 0 to page 2 hides page 0, shows page 2, then records
                // 2.
                onPageVisible(pages.get(shown), false);
                onPageVisible(pages.get(position), true);
                shown = position;
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        com.brirevel.kb.widget.ConvenientTabView.attachTo(this);
        return this;
    }

    private static View createPageView(Object page, Context context) {
        if (page instanceof ConvenientPage) {
            return ((ConvenientPage) page).createView(context);
        }
        if (page instanceof BasePage) {
            BasePage<?> basePage = (BasePage<?>) page;
            // A BasePage gets attach and detach callbacks through a listener on its view, since
            // the pager itself reports only selection.
            View view = basePage.createView(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    basePage.onViewAttachedToWindow(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    basePage.onViewDetachedFromWindow(v);
                }
            });
            return view;
        }
        // Any page of neither kind above is cast to sj.BasePage, so any other kind throws a
        // ClassCastException.
        return ((sj.BasePage) page).getView(context);
    }

    private static void onPageVisible(Object page, boolean visible) {
        if (page instanceof ConvenientPage) {
            // A ConvenientPage is only told when it is shown. A BasePage hears both changes and,
            // on hiding, also gets onPageHidden.
            if (visible) {
                ((ConvenientPage) page).onShow(false);
            }
        } else if (page instanceof BasePage) {
            ((BasePage<?>) page).onUserVisibleChanged(visible);
            if (!visible) {
                ((BasePage<?>) page).onPageHidden();
            }
        } else {
            ((sj.BasePage) page).onVisibilityChanged(visible);
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        // An empty or null name is rejected before the package manager is asked.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, the
            // only failure treated as absent.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
