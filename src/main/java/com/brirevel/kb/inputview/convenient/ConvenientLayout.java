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
import com.brirevel.kb.skins.data.GalleryDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.keyboard.layout.KeyboardListener;
import app.skin.util.PrefUtils;
import app.sticker.ApkStickerPage;
import app.sticker.StickerPage;
import app.sticker.StickerSender;
import page.ConvenientPage;
import sticker.trending.TrendingStickerPage;

/** The keyboard's convenient panel (emoji, stickers): its pages sit in viewPager. */
public class ConvenientLayout extends FrameLayout {
    public ViewPager viewPager;
    /** The pages viewPager shows, in order. */
    public final List<ConvenientPage> pages = new ArrayList<>();

    public ConvenientLayout(Context context) {
        super(context);
    }

    /**
     * The sticker panel: the current skin's stickers, then each installed sticker pack opened from
     * the store (GalleryDataManager.KEY), then the trending stickers.
     */
    public static ConvenientLayout stickerPanel(LatinIME ime, KeyboardListener listener) {
        ConvenientLayout layout = new ConvenientLayout(ime);
        layout.pages.add(new StickerPage(ime, theme.ThemeManager.getInstance().getCurrentSkinId(), new StickerSender(listener)));
        String opened = PrefUtils.getString(ime, GalleryDataManager.KEY, "");
        if (!TextUtils.isEmpty(opened)) {
            try {
                JSONArray packages = new JSONArray(opened);
                for (int i = 0; i < packages.length(); i++) {
                    String pkg = packages.optString(i);
                    if (isInstalled(ime, pkg)) {
                        layout.pages.add(new ApkStickerPage(new StickerSender(listener), pkg));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        layout.pages.add(new TrendingStickerPage(ime, listener));
        layout.viewPager = new ViewPager(ime);
        layout.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return layout.pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = layout.pages.get(position).createView(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        layout.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                layout.pages.get(position).onShow(false);
            }
        });
        layout.addView(layout.viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        com.brirevel.kb.widget.ConvenientTabView.attachTo(layout);
        return layout;
    }

    private static boolean isInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
