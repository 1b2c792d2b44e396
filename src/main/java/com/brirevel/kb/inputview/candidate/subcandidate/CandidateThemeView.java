/*
 * Shows a keyboard sub-candidate panel with two horizontal skin lists: one for user-made skins,
 * and one for downloaded, packaged and built-in skins. When the view is attached, it registers
 * four data callbacks on the shared gallery data. Each callback fills one list of a ThemeAdapter,
 * recomputes the selected row and redraws. A click on a row either opens a screen for adding skins
 * or applies the skin. Applying a skin records the theme that was in effect, sets themeChanged and
 * sends a broadcast. When the theme manager later calls onThemeChanged, that flag makes the view
 * forward the change to the main keyboard view once. Detaching undoes the registrations and
 * settles red-point and first-visit preferences.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.MainKeyboardView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.candidate.guide.GuideSkinManager;
import com.brirevel.kb.inputview.candidate.guide.SkinGuideItem;
import com.brirevel.kb.settings.InputMethodSubtypeSettingActivity;
import com.brirevel.kb.skins.SkinIndexActivity;
import com.brirevel.kb.skins.customskin.CustomSkinActivity;
import com.brirevel.kb.skins.data.ApkSkinProvider;
import com.brirevel.kb.skins.data.ColorSkinProvider;
import com.brirevel.kb.skins.data.DefaultSkinProvider;
import com.brirevel.kb.skins.data.ImageSkinProvider;
import com.brirevel.kb.skins.data.SkinGalleryData;
import com.brirevel.kb.util.GuideUtils;



import callback.DataCallback;

import gg.GalleryLoader;
import gg.GalleryManager;

import java.util.List;

import app.tasks.AppContext;

import theme.ConfigItem;
import theme.ItemBindListener;
import theme.SpecialTheme;
import jo.ThemeListeners;
import jo.ResourceLoadCallback;
import theme.ThemeManager;

import session.AccountSession;

import sn.ApkSkin;
import sn.ApkSkinEntry;
import sn.CustomSkin;
import sn.DefaultSkin;
import sn.GallerySkin;
import sn.NamedSkinItem;
import sn.SkinItem;

import kotlin.Lazy;

import ui.SpaceGuide;

import language.EmotionConfigUtil;
import language.InputLanguage;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import zg.RedPointRule;

import launcher.Launcher;
import launcher.ActivityLauncher;
import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;
import r3.TipUtils;
import renlavio.BackgroundHelper;
import app.skin.util.PrefUtils;

/**
 * Serves as the panel view and as a theme-change listener. The theme manager calls onThemeChanged
 * and applyTheme; the ItemBindListener contract supplies applyTheme.
 */
public class CandidateThemeView extends LinearLayout implements ItemBindListener, ThemeListeners.ThemeChangeListener {
    public RecyclerView customRecycler;
    public RecyclerView downloadRecycler;
    public ThemeAdapter customAdapter;
    public ThemeAdapter downloadAdapter;

    /**
     * Shared gallery data taken from GalleryManager on attach and set back to null on detach.
     * Being null is what makes the next attach register the callbacks again.
     */
    public SkinGalleryData galleryData;
    public LinearLayout layout;
    public Bitmap backgroundBitmap;
    /**
     * Theme that was current just before a click applied a skin. onThemeChanged compares it with
     * the new current theme.
     */
    public ConfigItem currentTheme;
    /**
     * Set to true only after a click applies a skin. The next onThemeChanged resets it, so the
     * keyboard view is refreshed once for each click, not for every theme event.
     */
    public boolean themeChanged;
    public Toast toast;
    /**
     * Text of the toast kept in toast. A second piano hint with the same text shows the existing
     * toast again instead of creating a new one.
     */
    public String toastMessage;

    public CandidateThemeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onThemeChanged(ConfigItem config) {
        // Runs only for changes started from this panel. Attach and detach also reset the flag, so
        // a pending change does not survive re-attachment.
        if (themeChanged) {
            themeChanged = false;
            InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
            MainKeyboardView mainKeyboardView = switcher.keyboardView;
            if (mainKeyboardView != null) {
                mainKeyboardView.onThemeChanged(config);
            }
            ConfigItem current = ThemeManager.getInstance().currentTheme;
            ConfigItem previous = this.currentTheme;
            // Passes true only when the theme before the click equals the current one, that is,
            // when applying the skin left the theme the same. A null previous theme gives false.
            switcher.onKeyboardRestore(previous != null ? previous.equals(current) : false);
        }
        if (config != null) {
            Drawable drawable = config.getDrawable("convenient", "background");
            if (drawable != null) {
                // A theme that already holds a background drawable uses it directly. Otherwise a
                // SpecialTheme loads its resources asynchronously, and the background is set in
                // the callback.
                setBgDrawable(drawable);
            } else if (config instanceof SpecialTheme) {
                ((SpecialTheme) config).loadResources(new ResourceLoadCallback() {
                    @Override
                    public void onLoaded(SpecialTheme theme) {
                        Drawable drawable2 = theme.getDrawable("convenient", "background");
                        if (drawable2 != null) {
                            StatisticReporter.report(100966, null);
                            setBgDrawable(drawable2);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        StatisticReporter.report(100964, null);
                        StatisticReporter.report(100965, null);
                    }
                });
            }
            // Both section headers take the same text color from the theme. A missing header view
            // is skipped.
            TextView customThemeText = findViewById(R.id.customized_themes);
            int themeTextColor = config.getColor("convenient", "skin_icon_text_color");
            if (customThemeText != null) {
                customThemeText.setTextColor(themeTextColor);
            }
            TextView downloadThemeText = findViewById(R.id.downloaded_themes);
            if (downloadThemeText != null) {
                downloadThemeText.setTextColor(themeTextColor);
            }
        }
    }

    @Override
    public final void applyTheme(SpecialTheme theme) {
        // Both drawables go through setBgDrawable. When the theme has both, the item-page
        // background wins because it is applied second.
        Drawable bgDrawable = theme.getDrawable("convenient", "background");
        if (bgDrawable != null) {
            setBgDrawable(bgDrawable);
        }
        Drawable bgItemDrawable = theme.getDrawable("convenient", "sub_candidate_item_page_bg");
        if (bgItemDrawable != null) {
            setBgDrawable(bgItemDrawable);
        }
        TextView customThemeText = findViewById(R.id.customized_themes);
        int textColor = theme.getColor("convenient", "skin_icon_text_color");
        if (customThemeText != null) {
            customThemeText.setTextColor(textColor);
        }
        TextView downloadThemeText = findViewById(R.id.downloaded_themes);
        if (downloadThemeText != null) {
            downloadThemeText.setTextColor(textColor);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        themeChanged = false;
        ThemeManager.getInstance().addListener(this, true);
        // Callbacks are registered once for each fetched gallery object. Detach unregisters the
        // same four keys and listeners, then clears galleryData, so the register and unregister
        // calls stay paired.
        if (galleryData == null) {
            SkinGalleryData data = galleryData = (SkinGalleryData) GalleryManager.getInstance().get("key_gallery_data");
            int[] defaultSkinResIds = DefaultSkinProvider.skinResIds;
            data.register("com.brirevel.kb.skins.data.DefaultSkinProvider", defaultListener);
            GalleryLoader loader = galleryData;
            ColorSkinProvider colorSkinProvider = ColorSkinProvider.instance;
            loader.register("com.brirevel.kb.skins.data.d", customListener);
            GalleryLoader loader1 = galleryData;
            int imageSourceType = ImageSkinProvider.sourceType;
            loader1.register("com.brirevel.kb.skins.data.e", galleryListener);
            galleryData.register(ApkSkinProvider.apkKey, apkListener);
        }
        if (layout != null) {
            Resources res = getResources();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Panel height is 224 dp in portrait and 190 dp otherwise, but never less than the
            // keyboard's base height. For example, at 3 px per dp in portrait, 224 dp is 672 px;
            // with a base height of 700 px the panel gets 700 px.
            int height = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 224 : 190;
            lp.height = Math.max(DisplayMetricsHelper.dpToPx(getContext(), (float) height), KeyboardHeight.getBaseHeight(getContext()));
            layout.setLayoutParams(lp);
        }
        // Triggers a reload of packaged skins. apkListener then receives the list and fills the
        // downloaded-skins adapter.
        ApkSkinProvider.apkLoader.refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        themeChanged = false;
        // Stops theme callbacks before the gallery callbacks are removed, so no theme event
        // reaches a view whose data has been dropped.
        ThemeManager.getInstance().removeListener(this);
        GalleryLoader loader = galleryData;
        if (loader != null) {
            loader.unregister(ApkSkinProvider.apkKey, apkListener);
            GalleryLoader loader1 = galleryData;
            int[] defaultSkinResIds = DefaultSkinProvider.skinResIds;
            loader1.unregister("com.brirevel.kb.skins.data.DefaultSkinProvider", defaultListener);
            GalleryLoader loader2 = galleryData;
            ColorSkinProvider colorSkinProvider = ColorSkinProvider.instance;
            loader2.unregister("com.brirevel.kb.skins.data.d", customListener);
            GalleryLoader loader3 = galleryData;
            int imageSourceType = ImageSkinProvider.sourceType;
            loader3.unregister("com.brirevel.kb.skins.data.e", galleryListener);
            // Clears the shared gallery manager and the local reference. A later attach then
            // fetches fresh data and registers again.
            GalleryManager.getInstance().clear();
            galleryData = null;
        }
        RedPointManager redPointManager = RedPointManager.instance;
        // If the add-custom entry still has its red point when the panel closes, the related enter
        // marker is cleared. The theme-add entry is handled the same way.
        if (redPointManager.hasRedPoint(AppContext.getApplication(), "subcandidate_custom_theme_add")) {
            RedPointManager.clearRedPoint(AppContext.getApplication(), "key_custom_theme_enter");
        }
        if (redPointManager.hasRedPoint(AppContext.getApplication(), "subcandidate_theme_add")) {
            RedPointManager.clearRedPoint(AppContext.getApplication(), "key_theme_new");
        }
        // On the first close of this panel only, the first-visit flag is stored and the
        // custom-theme enter key is set to 1. Later closes find the flag and skip this block.
        if (!PrefUtils.getBoolean(AppContext.getApplication(), "key_user_enter_keyboard_theme_second_page", false)) {
            PrefUtils.putBoolean(AppContext.getApplication(), "key_user_enter_keyboard_theme_second_page", true);
            PrefUtils.putInt(AppContext.getApplication(), 1, "key_custom_theme_enter");
        }
    }

    /**
     * Puts gallery skins into the downloaded-skins adapter. A null result is ignored, so the list
     * from the previous load stays.
     */
    public final DataCallback galleryListener = new DataCallback() {
        @Override
        public void onResult(Object data) {
            List list = (List) data;
            if (list != null) {
                ThemeAdapter themeAdapter = downloadAdapter;
                themeAdapter.gallerySkins = list;
                themeAdapter.updateSelectedPosition();
                themeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Puts packaged skins into the downloaded-skins adapter and redraws it. It then records the
     * adapter's item count minus one, the one being the leading add entry.
     */
    public final DataCallback apkListener = new DataCallback() {
        @Override
        public void onResult(Object data) {
            List list = (List) data;
            if (list != null) {
                ThemeAdapter themeAdapter = downloadAdapter;
                themeAdapter.apkSkins = list;
                themeAdapter.updateSelectedPosition();
                themeAdapter.notifyDataSetChanged();
                ThemeAdapter adapter = CandidateThemeView.this.downloadAdapter;
                if (adapter != null) {
                    CountStatistics.count(201184, adapter.getItemCount() - 1);
                }
            }
        }
    };

    /**
     * The only callback that fills the custom adapter. Once customSkins is non-null, that adapter
     * shows the add-custom item at position 0 and never shows the guide card.
     */
    public final DataCallback customListener = new DataCallback() {
        @Override
        public void onResult(Object data) {
            List list = (List) data;
            if (list != null) {
                ThemeAdapter themeAdapter = customAdapter;
                themeAdapter.customSkins = list;
                themeAdapter.updateSelectedPosition();
                themeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Puts built-in skins into the downloaded-skins adapter. They are listed last, after packaged
     * and gallery skins.
     */
    public final DataCallback defaultListener = new DataCallback() {
        @Override
        public void onResult(Object data) {
            List list = (List) data;
            if (list != null) {
                ThemeAdapter themeAdapter = downloadAdapter;
                themeAdapter.defaultSkins = list;
                themeAdapter.updateSelectedPosition();
                themeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The tag is the adapter position stored by onBindViewHolder. Position 0 is the add-custom
     * entry; every other position is a custom skin resolved through getItem.
     */
    public final View.OnClickListener customClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                int position = (Integer) tag;
                if (position == 0) {
                    // Stops without acting if a guide blocks input, or if accessibility is not
                    // supported; in the latter case a tip is shown next to the tapped view.
                    if (GuideUtils.isGuideBlocked()) {
                        return;
                    }
                    if (TipUtils.isAccessibilityUnsupported(AppContext.getApplication())) {
                        TipUtils.showTip(getResources().getString(R.string.accessibility_not_support), v);
                        return;
                    }
                    InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                    LatinIME latinIME = switcher.latinIme;
                    if (latinIME != null) {
                        // Hides the keyboard before opening the skin editor, so the editor screen
                        // is not covered by the input view.
                        latinIME.hideSelf();
                    }
                    Context context = v.getContext();
                    RedPointManager.instance.clearRedPoint(context, "subcandidate_custom_theme_add");
                    CountStatistics.count(200198, "subcandidate_custom_theme_add");
                    CountStatistics.count(100403, null);
                    StatisticEvent event = new StatisticEvent(201263);
                    event.put(1, "from");
                    event.send();
                    Intent intent = new Intent(getContext(), CustomSkinActivity.class);
                    intent.putExtra("extra_entry", 1);
                    intent.putExtra("extra_from", "keyboardTheme");
                    // Extra flags are set only when the field being edited belongs to this app's
                    // own package.
                    if (latinIME != null && latinIME.getCurrentInputEditorInfo() != null && AppContext.get().getPackageName().equals(latinIME.getCurrentInputEditorInfo().packageName)) {
                        intent.setFlags(268468224);
                    }
                    // Starts the editor through Launcher when it is enabled, and otherwise through
                    // ActivityLauncher, passing the same intent.
                    if (Launcher.instance.isEnabled()) {
                        Intent[] intents = {intent};
                        intent.addFlags(268435456);
                        Launcher.instance.launch(getContext(), intents, "customSkin");
                    } else {
                        ActivityLauncher.start(context, intent, null);
                    }
                } else if (customAdapter != null) {
                    PrefUtils.putBoolean(getContext(), "key_changed_in_night_mode", true);
                    SkinItem skin = (SkinItem) customAdapter.getItem(position);
                    if (skin != null) {
                        CountStatistics.count(100002, null);
                        CountStatistics.count(100227, null);
                        // Stores the theme in effect before apply, so onThemeChanged can tell
                        // whether applying the skin changed it. themeChanged is set after apply
                        // and after the adapter is redrawn.
                        currentTheme = ThemeManager.getInstance().currentTheme;
                        skin.apply(1, getContext());
                        customAdapter.updateSelectedPosition();
                        customAdapter.notifyDataSetChanged();
                        themeChanged = true;
                        Intent intent = new Intent();
                        // Limits the theme-update broadcast to this app's own package.
                        intent.setPackage(AppContext.getApplication().getPackageName());
                        intent.setAction("preff.action.update.theme");
                        AppContext.getApplication().sendBroadcast(intent);
                    }
                }
            }
        }
    };

    /**
     * The tag is the adapter position. Position 0 opens the skin store. Position 1 opens the guide
     * when the guide card is shown. Every other position applies the skin returned by getItem.
     */
    public final View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            Context context = v.getContext();
            if (tag != null) {
                int position = (Integer) tag;
                if (position == 0) {
                    LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                    if (latinIME != null) {
                        latinIME.hideSelf();
                    }
                    RedPointManager.instance.clearRedPoint(context, "subcandidate_theme_add");
                    CountStatistics.count(100226, null);
                    CountStatistics.count(200198, "subcandidate_theme_add");
                    Intent intent = new Intent(context, SkinIndexActivity.class);
                    intent.putExtra("extra_entry", 2);
                    intent.putExtra("extra_entry_type", 1002);
                    intent.putExtra("tab_page", 0);
                    intent.setFlags(268468224);
                    if (Launcher.instance.isEnabled()) {
                        Intent[] intents = {intent};
                        intent.addFlags(268435456);
                        Launcher.instance.launch(context, intents, "keyboardTheme");
                    } else {
                        ActivityLauncher.start(context, intent, null);
                    }
                } else if (position == 1 && downloadAdapter.shouldShowGuide()) {
                    SpaceGuide guide = SpaceGuide.instance;
                    // The guide overlay is built only on non-tablet devices. It closes any guide
                    // already showing and adds a view sized to the full keyboard width and height
                    // in the keyboard region.
                    if (!DensityUtils.isTablet(AppContext.getApplication())) {
                        guide.dismiss();
                        int width = KeyboardHeight.getWidthForMode(AppContext.getApplication());
                        int height = KeyboardHeight.getKeyboardTotalHeight(AppContext.getApplication());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        View guideView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.dialog_guide_download_skin, null);
                        AccountSession.getInstance().imageHelper.applyLandPadding(guideView);
                        guideView.setLayoutParams(params);
                        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                        switcher.placeView(guideView, switcher.keyboardRegion, 0, 0, false);
                        guide.view = guideView;
                    }
                } else if (downloadAdapter != null) {
                    PrefUtils.putBoolean(getContext(), "key_changed_in_night_mode", true);
                    SkinItem skin = (SkinItem) downloadAdapter.getItem(position);
                    if (skin != null) {
                        // Clears the pending state and the stored apply flag for this skin id.
                        // After the next bind, the skin no longer shows the new badge.
                        skin.pending = false;
                        PrefUtils.putBoolean(context, "key_skin_apply_" + skin.id, false);
                        CountStatistics.count(100002, null);
                        if (skin instanceof DefaultSkin) {
                            CountStatistics.count(100229, null);
                            if ("dynamic".equals(skin.id)) {
                                CountStatistics.count(201185, "1");
                            }
                        } else {
                            CountStatistics.count(100228, null);
                        }
                        boolean isApkSkin = skin instanceof ApkSkinEntry;
                        // A locked packaged skin is counted and an update dialog is shown instead.
                        // The skin is not applied.
                        if (isApkSkin && !((ApkSkinEntry) skin).isUnlocked()) {
                            CountStatistics.count(100244, null);
                            InputViewSwitcher.INSTANCE.showUpdateDialog(false);
                            return;
                        }
                        if (isApkSkin) {
                            CandidateThemeView.this.getContext();
                            // The piano skin is applied only when the current input language is
                            // supported. Otherwise a hint naming the language is shown and the
                            // method returns without applying.
                            if (TextUtils.equals(skin.getKey(), "piano")) {
                                InputLanguage currentLanguage = EmotionConfigUtil.getCurrentLanguage();
                                if (!InputMethodSubtypeSettingActivity.isSupported(EmotionConfigUtil.getDisplayName(currentLanguage))) {
                                    String str = AppContext.getApplication().getString(R.string.mushroom_language_change_hint_piano) + " " + EmotionConfigUtil.getDisplayName(currentLanguage) + ".";
                                    // A new toast is made only when none exists or the text
                                    // differs; any older toast is cancelled first. Repeated taps
                                    // with the same language show the same toast again.
                                    if (CandidateThemeView.this.toast == null || !TextUtils.equals(str, CandidateThemeView.this.toastMessage)) {
                                        if (CandidateThemeView.this.toast != null) {
                                            CandidateThemeView.this.toast.cancel();
                                        }
                                        CandidateThemeView.this.toastMessage = str;
                                        CandidateThemeView.this.toast = Toast.makeText(AppContext.getApplication(), CandidateThemeView.this.toastMessage, 0);
                                    }
                                    CandidateThemeView.this.toast.show();
                                    return;
                                }
                            }
                        }
                        // Same apply sequence as for custom skins: store the previous theme,
                        // apply, recompute the selection, redraw, set themeChanged, broadcast.
                        currentTheme = ThemeManager.getInstance().currentTheme;
                        skin.apply(1, getContext());
                        downloadAdapter.updateSelectedPosition();
                        downloadAdapter.notifyDataSetChanged();
                        themeChanged = true;
                        Intent intent2 = new Intent();
                        intent2.setPackage(AppContext.getApplication().getPackageName());
                        intent2.setAction("preff.action.update.theme");
                        AppContext.getApplication().sendBroadcast(intent2);
                    }
                }
            }
        }
    };

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.layout);
        customRecycler = findViewById(R.id.recycler_custom);
        downloadRecycler = findViewById(R.id.recycler_download);
        // Both lists scroll horizontally. The two adapters differ only in click listener and in
        // which data lists the callbacks fill.
        customRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        downloadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        customAdapter = new ThemeAdapter(getContext(), this.customClickListener);
        downloadAdapter = new ThemeAdapter(getContext(), this.downloadClickListener);
        customRecycler.setAdapter(customAdapter);
        downloadRecycler.setAdapter(downloadAdapter);
    }

    /**
     * Shows one list in this fixed order: a leading add item, an optional guide card, then custom,
     * packaged, gallery and built-in skins. Lists that are still null take no rows. The custom
     * adapter only ever receives customSkins, and the downloaded adapter receives the other three
     * lists.
     */
    public final class ThemeAdapter extends RecyclerView.Adapter {
        public final Context context;
        public List<CustomSkin> customSkins;
        public List<GallerySkin> gallerySkins;
        public List<ApkSkinEntry> apkSkins;
        public List<DefaultSkin> defaultSkins;
        /**
         * Index into the skin rows, counted from 1 after the add item and without the guide card;
         * -1 when nothing is selected. Binding adds 1 when the guide card is shown.
         */
        public int selectedPosition = -1;
        public final View.OnClickListener clickListener;

        public ThemeAdapter(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AddViewHolder addViewHolder;
            // View types come from getItemViewType: 0 is the add-custom item, 1 is the
            // add-download item, 2 is a skin row and 3 is the guide card. All four share the
            // adapter's click listener.
            switch (viewType) {
                case 0:
                    View customView = LayoutInflater.from(context).inflate(R.layout.item_theme_add_custom, parent, false);
                    customView.setOnClickListener(clickListener);
                    addViewHolder = new AddViewHolder(customView, false);
                    addViewHolder.redPointKey = "subcandidate_custom_theme_add";
                    return addViewHolder;
                case 1:
                    View downloadView = LayoutInflater.from(context).inflate(R.layout.item_theme_add_download, parent, false);
                    downloadView.setOnClickListener(clickListener);
                    addViewHolder = new AddViewHolder(downloadView, true);
                    addViewHolder.redPointKey = "subcandidate_theme_add";
                    return addViewHolder;
                case 2:
                    View skinView = LayoutInflater.from(context).inflate(R.layout.item_theme_skin, parent, false);
                    skinView.setOnClickListener(clickListener);
                    return new SkinViewHolder(skinView);
                case 3:
                    View guideView = LayoutInflater.from(context).inflate(R.layout.item_theme_guide, parent, false);
                    guideView.setOnClickListener(clickListener);
                    return new GuideViewHolder(guideView);
                default:
                    return null;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            if (position == 0) {
                // At position 0, the result is 0 (add-custom) when customSkins is set and 1
                // (add-download) otherwise. This is how one adapter class serves both lists.
                return (customSkins != null ? 1 : 0) ^ 1;
            } else if (position == 1 && shouldShowGuide()) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // The position stored here is what the click listeners read back from the tag to
                // decide what was tapped.
                holder.itemView.setTag(position);
                if (holder instanceof AddViewHolder) {
                    AddViewHolder addViewHolder = (AddViewHolder) holder;
                    // Only the add-download item has a "new" icon, and it is shown while its red
                    // point is set. The add-custom item only records that its red point was seen.
                    if (addViewHolder.showAddNew) {
                        if (addViewHolder.shouldShowRedPoint(CandidateThemeView.this.getContext())) {
                            CountStatistics.count(200197, addViewHolder.redPointKey);
                            addViewHolder.addNewView.setVisibility(VISIBLE);
                        } else {
                            addViewHolder.addNewView.setVisibility(GONE);
                        }
                    } else if (addViewHolder.shouldShowRedPoint(CandidateThemeView.this.getContext())) {
                        CountStatistics.count(200197, addViewHolder.redPointKey);
                    }
                } else if (holder instanceof SkinViewHolder) {
                    SkinViewHolder skinViewHolder = (SkinViewHolder) holder;
                    Object item = getItem(position);
                    if (item == null || !(item instanceof SkinItem)) {
                        return;
                    }
                    if (item instanceof DefaultSkin) {
                        String id = ((DefaultSkin) item).id;
                        // Built-in skins with the ids "preff" and "black" get readable
                        // accessibility labels. Other built-in ids are used unchanged.
                        if (TextUtils.equals(id, "preff")) {
                            id = "default white";
                        } else if (TextUtils.equals(id, "black")) {
                            id = "default black";
                        }
                        skinViewHolder.itemView.setContentDescription(id);
                    } else if (item instanceof ApkSkin) {
                        NamedSkinItem namedSkin = (ApkSkin) item;
                        AppContext.getApplication();
                        skinViewHolder.itemView.setContentDescription(namedSkin.name);
                    } else {
                        skinViewHolder.itemView.setContentDescription("");
                    }
                    SkinItem skinItem = (SkinItem) item;
                    skinItem.bindPreview(skinViewHolder.skinImage);
                    // Converts the selected index to an adapter position by adding 1 for the guide
                    // card. For example, with the guide shown, 2 packaged skins and the second
                    // gallery skin selected, selectedPosition is 1+1+2 = 4 and the row shown as
                    // selected is position 5.
                    int i = selectedPosition + (shouldShowGuide() ? 1 : 0);
                    // The new badge and the check mark never show on the same row: a pending skin
                    // that is currently selected shows only the check mark.
                    boolean needShowBadge = skinItem.pending && position != i;
                    skinViewHolder.addNewBadge.setVisibility(needShowBadge ? VISIBLE : GONE);
                    skinViewHolder.choiceView.setVisibility(position == i ? VISIBLE : GONE);
                } else if (holder instanceof GuideViewHolder) {
                    GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
                    Lazy<GuideSkinManager> guideHolder = GuideSkinManager.instanceHolder;
                    SkinGuideItem guideItem = GuideSkinManager.Companion.getInstance().getGuideItem();
                    if (guideItem != null) {
                        guideViewHolder.guideImage.setImageURI(guideItem.getSkinIcon());
                    }
                    ConfigItem currentConfig = ThemeManager.getInstance().currentTheme;
                    if (currentConfig != null) {
                        int backgroundColor;
                        int skinIconColor;
                        // Special themes use a fixed icon color from resources. Other themes use
                        // the pressed-button text color and fall back to the background color when
                        // that value is 0.
                        if (currentConfig instanceof SpecialTheme) {
                            skinIconColor = context.getResources().getColor(R.color.kbd_preview_text_custom_skin_color);
                            backgroundColor = currentConfig.getColor("convenient", "convenient_language_selected_color");
                        } else {
                            skinIconColor = currentConfig.getColor("convenient", "convenient_btn_press_text_color");
                            if (skinIconColor == 0) {
                                skinIconColor = currentConfig.getColor("convenient", "background");
                            }
                            backgroundColor = currentConfig.getColor("convenient", "memes_guide_btn_color");
                        }
                        guideViewHolder.downloadIcon.setColorFilter(skinIconColor);
                        guideViewHolder.guideBackgroundView.setColorFilter(backgroundColor);
                    }
                }
            }
        }

        public final boolean shouldShowGuide() {
            Lazy<GuideSkinManager> guideHolder = GuideSkinManager.instanceHolder;
            // The guide card can only appear in an adapter whose customSkins is null, so it only
            // ever appears in the downloaded-skins list.
            return GuideSkinManager.Companion.getInstance().isEnabled() && customSkins == null;
        }

        @Override
        public final int getItemCount() {
            // Counts the add item, the guide card if shown, and every loaded list. For example,
            // with the guide on and 2 packaged, 3 gallery and 4 built-in skins, the count is
            // 1+1+2+3+4 = 11.
            int count = 1 + (shouldShowGuide() ? 1 : 0);
            if (customSkins != null) {
                count += customSkins.size();
            }
            if (apkSkins != null) {
                count += apkSkins.size();
            }
            if (gallerySkins != null) {
                count += gallerySkins.size();
            }
            if (defaultSkins != null) {
                return count + defaultSkins.size();
            }
            return count;
        }

        // Positions count from 1, after the leading "add" item.
        public final void updateSelectedPosition() {
            // Takes the first selected skin found, searching custom, packaged, gallery and
            // built-in lists in that order; -1 if none is selected. Each offset adds the sizes of
            // the non-null lists before it, matching getItem.
            selectedPosition = -1;
            if (customSkins != null) {
                for (int index = 0; index < customSkins.size(); index++) {
                    if (((SkinItem) customSkins.get(index)).isSelected()) {
                        selectedPosition = index + 1;
                        return;
                    }
                }
            }
            if (apkSkins != null) {
                for (int index = 0; index < apkSkins.size(); index++) {
                    if (((SkinItem) apkSkins.get(index)).isSelected()) {
                        int apkOffset = customSkins != null ? customSkins.size() : 0;
                        selectedPosition = index + 1 + apkOffset;
                        return;
                    }
                }
            }
            if (gallerySkins != null) {
                for (int index = 0; index < gallerySkins.size(); index++) {
                    if (((SkinItem) gallerySkins.get(index)).isSelected()) {
                        int galleryOffset = customSkins != null ? customSkins.size() : 0;
                        galleryOffset += apkSkins != null ? apkSkins.size() : 0;
                        selectedPosition = index + 1 + galleryOffset;
                        return;
                    }
                }
            }
            if (defaultSkins != null) {
                for (int index = 0; index < defaultSkins.size(); index++) {
                    if (((SkinItem) defaultSkins.get(index)).isSelected()) {
                        int defaultOffset = customSkins != null ? customSkins.size() : 0;
                        defaultOffset += apkSkins != null ? apkSkins.size() : 0;
                        defaultOffset += gallerySkins != null ? gallerySkins.size() : 0;
                        selectedPosition = index + 1 + defaultOffset;
                        return;
                    }
                }
            }
        }

        public final Object getItem(int position) {
            // Undoes the guide card and the add item in that order. Positions 0 and, with the
            // guide shown, 1 both map to a negative index and return null.
            if (shouldShowGuide()) {
                position--;
            }
            int position2 = position - 1;
            if (position2 < 0) {
                return null;
            }
            if (customSkins != null) {
                if (position2 < customSkins.size()) {
                    return customSkins.get(position2);
                }
                position2 -= customSkins.size();
            }
            if (apkSkins != null) {
                if (position2 < apkSkins.size()) {
                    return apkSkins.get(position2);
                }
                position2 -= apkSkins.size();
            }
            if (gallerySkins != null) {
                if (position2 < gallerySkins.size()) {
                    return gallerySkins.get(position2);
                }
                position2 -= gallerySkins.size();
            }
            // Returns null for any position past the last built-in skin, or when no built-in list
            // has loaded.
            if (defaultSkins == null || position2 >= defaultSkins.size()) {
                return null;
            }
            return defaultSkins.get(position2);
        }

        /**
         * Holder for an add item. showAddNew is true only for the add-download item, and
         * redPointKey is set by onCreateViewHolder.
         */
        public final class AddViewHolder extends RecyclerView.ViewHolder implements RedPointRule {
            public String redPointKey;
            public final ImageView addNewView;
            public final boolean showAddNew;

            public AddViewHolder(View itemView, boolean showAddNew) {
                super(itemView);
                ImageView addView = itemView.findViewById(R.id.add);
                addNewView = itemView.findViewById(R.id.add_new);
                this.showAddNew = showAddNew;
            }

            @Override
            public final String getKey() {
                throw null;
            }

            @Override
            public final boolean shouldShowRedPoint(Context context) {
                // A holder without a key never shows a red point.
                String str = redPointKey;
                return str != null && RedPointManager.instance.hasRedPoint(context, str);
            }
        }

        /**
         * Holder for a skin row: the preview image, the check mark for the selected skin, and the
         * new badge for a pending skin.
         */
        public final class SkinViewHolder extends RecyclerView.ViewHolder {
            public final SimpleDraweeView skinImage;
            public final ImageView choiceView;
            public final ImageView addNewBadge;

            public SkinViewHolder(View itemView) {
                super(itemView);
                skinImage = itemView.findViewById(R.id.image);
                choiceView = itemView.findViewById(R.id.choice);
                addNewBadge = itemView.findViewById(R.id.add_new);
            }
        }

        /**
         * Holder for the guide card. The icon and background are tinted from the current theme on
         * each bind.
         */
        public final class GuideViewHolder extends RecyclerView.ViewHolder {
            public final ImageView guideBackgroundView;
            public final SimpleDraweeView guideImage;
            public final ImageView downloadIcon;

            public GuideViewHolder(View itemView) {
                super(itemView);
                guideImage = itemView.findViewById(R.id.image);
                guideBackgroundView = itemView.findViewById(R.id.background);
                downloadIcon = itemView.findViewById(R.id.download);
            }
        }
    }

    public void setBgDrawable(Drawable drawable) {
        // When nothing behind this view draws a background it draws one, else it is cleared.
        if (BackgroundHelper.shouldDrawBackground(this)) {
            setBackgroundDrawable(drawable);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Copies the bitmap at its own size and sets the copy as the background.
                // backgroundBitmap keeps a reference to that copy.
                backgroundBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                setBackground(new BitmapDrawable(getContext().getResources(), backgroundBitmap));
            }
            if (drawable instanceof ColorDrawable) {
                // A color background is replaced by a new ColorDrawable with the same color.
                setBackground(new ColorDrawable(((ColorDrawable) drawable).getColor()));
            }
        } else {
            setBackgroundDrawable(null);
        }
        AccountSession.getInstance().themeEnv.getClass();
        ConfigItem currentConfig = ThemeManager.getInstance().currentTheme;
        if (currentConfig != null) {
            // A current theme with an item-page background overrides whatever was set above, even
            // when the first branch cleared the background, and adds a 4 dp top padding.
            Drawable bgDrawable = currentConfig.getDrawable("convenient", "sub_candidate_item_page_bg");
            if (bgDrawable != null) {
                setBackground(bgDrawable);
                setPaddingRelative(0, DensityUtils.dpToPxOffset(AppContext.getApplication(), 4.0f), 0, 0);
            }
        }
    }
}
