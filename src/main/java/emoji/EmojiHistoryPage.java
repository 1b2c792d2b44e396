/*
 * Shows the frequently used emoji grid and keeps its list in most-recent-first order. The
 * constructor loads the list from preferences, or seeds it with a fixed quick list. createView
 * builds the grid plus a header holding an optional banner and a title. recordEmoji edits that
 * same list and marks it dirty, and refreshView pushes it to the adapter. saveIfDirty and
 * saveHistory write the list back as one delimited string and notify a history observer.
 * createView must run before refreshView, onViewAttachedToWindow or onUserVisibleChanged can reach
 * the grid, because it sets recyclerView, adapterRef, contentView and layoutRef.
 */
package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.ConvenientLayout;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiBannerData;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;
import com.brirevel.kb.widget.RoundedStrokeImageView;

import app.keyboard.ui.ImageCacheHelper;
import clicks.EmojiClickHelper;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.gardatec.ui.TypedClickListener;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;

import adapter.EmojiAdapter;
import adapter.EmojiItem;
import imageloader.ImageLoader;
import observer.HistoryObserver;
import observer.HistoryObserverManager;
import page.BasePage;
import emoji.provider.EmojiDataProvider;
import recycler.StickerDetailAdapter;
import imagerequest.ImageRequest;
import usage.UsageRecorder;
import helper.RegionUtil;
import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;
import com.brirevel.kb.util.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import theme.ConfigItem;
import theme.ThemeManager;

import l2.AppResources;
import session.AccountSession;
import worker.WorkerThread;

public final class EmojiHistoryPage extends BasePage<String> implements TypedPage {
    /**
     * Seed list used only when no saved history exists. loadRecentEmojis copies it into a new
     * ArrayList, so recording never changes this array.
     */
    public static final String[] QUICK_EMOJIS = {"\ud83d\ude02","\u2764","\ud83d\ude0d","\ud83d\ude18","\ud83d\ude2d","\ud83d\udc95","\ud83d\ude01","\ud83d\ude0a","\ud83d\udcaf","\ud83d\udc4c","\u270c","\ud83d\udc80","\ud83d\udc98","\ud83d\ude22"};
    public final String title;
    public LinearLayout container;
    public final String typeName;
    /**
     * The one list that recordEmoji reorders and caps at 40 entries. setData hands it to the
     * adapter, and saveHistory serialises it.
     */
    public final ArrayList history;
    public RecyclerView recyclerView;
    /**
     * Weak, so the page does not hold the adapter alive; every use here checks get() for null
     * before calling it.
     */
    public WeakReference<EmojiAdapter> adapterRef;

    public FrameLayout bannerLayout;
    public RoundedStrokeImageView bannerImageView;
    public ImageView bannerCloseView;
    public EmojiBannerData bannerData;
    /**
     * Counts banner showings in portrait. It is loaded from preferences in createView, and
     * reaching 5 marks the banner closed.
     */
    public int bannerVisitCount = 0;
    public boolean bannerClosed = false;

    public final EmojiDataProvider emojiCallback;
    public final HistoryClickListener clickListener;

    public EmojiHistoryPage(final Context context, final EmojiDataProvider emojiCallback) {
        this.clickListener = new HistoryClickListener();
        this.title = context.getString(R.string.frequently_used);
        this.emojiCallback = emojiCallback;
        this.history = loadRecentEmojis(context);
        this.typeName = "history";
    }

    /**
     * Splits on the ":::" separator that saveHistory writes, so a stored "A:::B" becomes [A, B]. A
     * missing or empty preference yields a copy of QUICK_EMOJIS instead.
     */
    public static ArrayList loadRecentEmojis(final Context context) {
        final String f = PrefUtils.getString(context, "key_recently_emoji", "");
        if (f.isEmpty()) {
            return new ArrayList<Object>(Arrays.asList(EmojiHistoryPage.QUICK_EMOJIS));
        }
        return new ArrayList<Object>(Arrays.asList(f.split(":::")));
    }

    @Override
    public final View createView(final Context context) {

        // Inflated without a parent; it is later placed inside layoutRef or swapped back in by
        // refreshView.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.gl_layout_emoji_page, (ViewGroup)null);

        final ConfigItem b = ThemeManager.getInstance().currentTheme;
        final Drawable xx;
        // The theme background is optional. When it is present, 4dp of padding is added on the
        // start, top and end, but not the bottom.
        if (b != null && (xx = b.getDrawable("convenient", "convenient_emoji_page_background")) != null) {
            final int i = DisplayMetricsHelper.dpToPx(AppResources.context, 4.0f);
            inflate.setBackground(xx);
            inflate.setPaddingRelative(i, i, i, 0);
        }

        this.recyclerView = (RecyclerView)inflate.findViewById(R.id.recycler);
        // These values are raw pixels, not dp.
        this.recyclerView.setPaddingRelative(5, 0, 5, 0);
        final EmojiAdapter itemcallback = new EmojiAdapter(context, this.emojiCallback, this.clickListener);
        itemcallback.setData(this.history);
        int n;
        // Orientation 2 is landscape. Floating mode always uses the portrait column count, so a
        // landscape floating keyboard still gets emoji_item_num columns.
        if (context.getResources().getConfiguration().orientation == 2) {
            n = R.integer.emoji_item_num_landscape;
        } else {
            n = R.integer.emoji_item_num;
        }
        int n2;
        if (KeyboardModeManager.isFloatingMode()) {
            n2 = context.getResources().getInteger(R.integer.emoji_item_num);
        }
        else {
            n2 = context.getResources().getInteger(n);
        }
        final GridLayoutManager layout = new GridLayoutManager(context, n2);
        this.recyclerView.setLayoutManager((RecyclerView.LayoutManager)layout);
        this.adapterRef = new WeakReference<EmojiAdapter>(itemcallback);

        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);


        // The banner is built only when the remote switch is on and the screen is not limited. It
        // also needs the user not to have closed it, fewer than 5 recorded showings, and banner
        // data with a non-empty image.
        final boolean enabled = AppPrefs.getBoolean("message_emoji_operation_banner_switch", false);
        if (enabled) {
            if (!DensityUtils.isLimitedScreen(AppResources.context)) {
                this.bannerClosed = PrefUtils.getBoolean(context, "emoji_banner_closed", false);
                this.bannerVisitCount = PrefUtils.getInt(context, 0, "emoji_banner_visit_count");
                if (!this.bannerClosed && this.bannerVisitCount < 5) {
                    this.bannerData = EmojiOperationBannerManager.getBannerData();
                    if (this.bannerData != null && this.bannerData.getBannerImg() != null && !this.bannerData.getBannerImg().isEmpty()) {
                        this.bannerData = EmojiOperationBannerManager.getBannerData();
                        if (this.bannerData != null && this.bannerData.getBannerImg() != null && !this.bannerData.getBannerImg().isEmpty()) {
                            // The banner is full width (-1 is MATCH_PARENT), 56dp tall, with 8dp
                            // margins on every side.
                            this.bannerLayout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.gl_layout_emoji_banner, (ViewGroup)null);
                            final int height = DisplayMetricsHelper.dpToPx(context, 56.0f);
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
                            final int margin = DisplayMetricsHelper.dpToPx(context, 8.0f);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            this.bannerLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                            this.bannerImageView = (RoundedStrokeImageView)this.bannerLayout.findViewById(R.id.banner_image);
                            this.bannerCloseView = (ImageView)this.bannerLayout.findViewById(R.id.banner_close);
                            final ImageRequest request = ImageLoader.instance.with(context).load(this.bannerData.getBannerImg());
                            request.scaleMode = 1;
                            request.into(this.bannerImageView);
                            this.bannerImageView.setOnClickListener((View.OnClickListener)new TypedClickListener(this, 1));
                            this.bannerCloseView.setOnClickListener((View.OnClickListener)new BannerCloseClickListener(this, context));
                        }
                        // addView rejects a child that already has a parent, so an attached banner
                        // is not added again.
                        if (this.bannerLayout != null && this.bannerLayout.getParent() == null) {
                            this.container.addView((View)this.bannerLayout);
                            // Only portrait showings count. With a stored count of 4, this showing
                            // raises it to 5 and sets bannerClosed; the change is posted to the
                            // worker thread through BannerVisitTask.
                            if (context.getResources().getConfiguration().orientation == 1) {
                                ++this.bannerVisitCount;
                                if (this.bannerVisitCount >= 5) {
                                    this.bannerClosed = true;
                                }
                                WorkerThread.post(new BannerVisitTask(this, context));
                            }
                            // Reports the banner impression. put takes the value first and the key
                            // second, and a missing jump URL is sent as an empty string.
                            StatisticEvent c = new StatisticEvent(201490);
                            c.put(this.bannerData.toString(), "content");
                            c.put(RegionUtil.getCountry(AppResources.context), "country");
                            c.put(AppContext.getInstance().channel, "channel");
                            c.put((this.bannerData.getJumpUrl() != null) ? this.bannerData.getJumpUrl() : "", "jump_url");
                            c.send();
                        }
                    }
                }
            }
        }



        final TextView textView = new TextView(context);
        // 5 is View.TEXT_DIRECTION_LOCALE, so the title follows the locale's direction rather than
        // its own characters.
        textView.setTextDirection(5);
        textView.setText((CharSequence)this.title);
        final ConfigItem b2 = ThemeManager.getInstance().currentTheme;
        if (b2 != null) {
            textView.setTextColor(b2.getColor("convenient", "ranking_text_color"));
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as pixels with no further
        // scaling.
        textView.setTextSize(0, (float)context.getResources().getDimensionPixelSize(R.dimen.dimen_keyboard_sub_emoji_title_textsize));
        final int b4 = DisplayMetricsHelper.dpToPx(context, 15.0f);
        final int b5 = DisplayMetricsHelper.dpToPx(context, 5.0f);
        textView.setPaddingRelative(b4, b5, 0, 0);
        container.addView((View)textView);
        // The banner and title container is shown as the grid's header
        final StickerDetailAdapter detailAdapter = new StickerDetailAdapter(context, itemcallback);
        // The wrapper adapter draws the emoji adapter's items below the header, so banner, title
        // and emojis scroll together in one grid.
        detailAdapter.setRecyclerView(this.recyclerView);
        detailAdapter.addHeaderView(this.container);
        this.recyclerView.setAdapter(detailAdapter);
        this.contentView = inflate;
        final FrameLayout layoutRef = new FrameLayout(context);
        // When there is nothing to show, layoutRef holds the shared empty view. refreshView later
        // swaps contentView in once the adapter has items.
        if (this.history == null || this.history.isEmpty() || itemcallback.getItemCount() == 0) {
            ViewUtils.setContent(layoutRef, BasePage.createEmptyView(context), null);
        }
        else {
            ViewUtils.setContent(layoutRef, inflate, null);
        }
        this.layoutRef = layoutRef;
        return this.layoutRef;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final boolean canAddItems() {
        // True when the list is null, when it has fewer than 7 entries, or when the live adapter
        // reports fewer than 7 items.
        return this.history == null || this.history.size() < 7 || (this.adapterRef != null && this.adapterRef.get() != null && this.adapterRef.get().getItemCount() < 7);
    }

    @Override
    public final void saveIfDirty() {
        // historyDirty is set by recordEmoji and cleared by saveHistory, so repeated calls without
        // new records skip the preference write.
        if (this.historyDirty) {
            this.saveHistory();
        }
    }

    /**
     * Moves s to the front; for example, recording C in [A, B, C] gives [C, A, B]. Recording A
     * when it is already first returns at once without a refresh, but the list is still marked
     * dirty. The oldest entries are dropped from the tail beyond 40.
     */
    @Override
    public final void recordEmoji(final String s) {
        final ArrayList<String> llchildren = this.history;
        if (llchildren == null) {
            return;
        }
        this.historyDirty = true;
        if (llchildren.contains(s)) {
            if (llchildren.indexOf(s) == 0) {
                return;
            }
            llchildren.remove(s);
        }
        llchildren.add(0, s);
        while (llchildren.size() > 40) {
            llchildren.remove(llchildren.size() - 1);
        }
        // The convenient layout is reached through the switcher's weak reference, and both the
        // reference and its target may be absent.
        final InputViewSwitcher instance = InputViewSwitcher.INSTANCE;
        ConvenientLayout llviewPager = null;
        Reference reference = null;
        if (instance.convenientLayoutRef != null) {
            reference = instance.convenientLayoutRef;
        }
        ConvenientLayout llviewPager2 = llviewPager;
        if (reference != null) {
            llviewPager2 = (ConvenientLayout) reference.get();
        }
        // The loop checks the first seven entries of HIDE_STATUS_VIEW_TYPES. A match ends the
        // method only if the pager exists and is on page 0; otherwise the loop breaks and
        // refreshView runs.
        final int[] hide_STATUS_VIEW_TYPES = InputViewSwitcher.HIDE_STATUS_VIEW_TYPES;
        for (int i = 0; i < 7; ++i) {
            if (instance.currentViewType == hide_STATUS_VIEW_TYPES[i]) {
                // No refresh while the pager shows its first page
                if (llviewPager2 != null) {
                    final ViewPager t = llviewPager2.viewPager;
                    if (t != null && t.getCurrentItem() == 0) {
                        return;
                    }
                }
                break;
            }
        }
        this.refreshView();
    }

    /**
     * Joins entries with ":::" and no leading or trailing separator, so [A, B] is stored as
     * "A:::B". An empty list stores an empty string, which loadRecentEmojis turns back into the
     * quick list.
     */
    public final void saveHistory() {
        if (this.history != null) {
            final StringBuffer sb = new StringBuffer();
            final Iterator<String> iterator = this.history.iterator();
            // Stays 1 only for the first entry, so the separator is written before every later
            // entry.
            int n = 1;
            while (iterator.hasNext()) {
                final String s = iterator.next();
                if (n != 0) {
                    n = 0;
                }
                else {
                    sb.append(":::");
                }
                sb.append(s);
            }
            PrefUtils.putString(AppResources.context, "key_recently_emoji", sb.toString());
            this.historyDirty = false;
            // The observer is told only when the manager is enabled and attached and the observer
            // exists and is active.
            if (HistoryObserverManager.Companion.getInstance().enabled) {
                final HistoryObserverManager a = HistoryObserverManager.Companion.getInstance();
                if (a.attached) {
                    final HistoryObserver e = a.observer;
                    if (e != null && e.active) {
                        e.onHistoryChanged();
                    }
                }
            }
        }
    }

    /**
     * Hands the list to the adapter. If it now has items, contentView replaces whatever layoutRef
     * holds, such as the empty view. It then scrolls to the top so the newest entry shows first.
     */
    public final void refreshView() {
        if (this.adapterRef != null && this.adapterRef.get() != null) {
            this.adapterRef.get().setData(this.history);
            if (this.adapterRef.get().getItemCount() != 0) {
                if (this.layoutRef != null && this.contentView != null) {
                    ViewUtils.setContent(this.layoutRef, this.contentView, null);
                }
            }
        }
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public final String getType() {
        return this.typeName;
    }

    @Override
    public final String getStatName() {
        return "emoji|emojihistory";
    }

    /**
     * Refreshes the grid, drops any touch listener set on it, and lets the parent intercept
     * touches again.
     */
    @Override
    public final void onViewAttachedToWindow(final View view) {
        this.refreshView();
        if (this.recyclerView != null) {
            this.recyclerView.setOnTouchListener((View.OnTouchListener)null);
            if (view instanceof ViewParent) {
                ((ViewParent)view).requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        super.onViewDetachedFromWindow(view);
    }

    @Override
    public final void onUserVisibleChanged(final boolean b) {
        super.onUserVisibleChanged(b);
        // Redraws the adapter each time the page becomes visible, so records made while it was
        // hidden show up.
        if (b) {
            final EmojiAdapter adapter = (this.adapterRef == null) ? null : this.adapterRef.get();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every click sends the two page statistics. Only views tagged with an EmojiItem go on to
     * commit that emoji to the host page and add it to ConfigStore's history.
     */
    public final class HistoryClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(final View view) {
            StatisticReporter.report(200408,"emojihistory");
            final String prefix = ((ImageCacheHelper)AccountSession.getInstance().imageHelper).getImeName();
            StatisticReporter.report(201119, prefix + "|emoji|emojihistory");
            final Object tag = view.getTag();
            if (tag instanceof EmojiItem) {
                StatisticReporter.report(100273,null);
                EmojiClickHelper.onEmojiClick();
                final UsageRecorder c = UsageRecorder.getInstance();
                c.setSource("secondary_emoji");
                EmojiCommitter.commit(EmojiHistoryPage.this.host, ((EmojiItem)tag).emoji, view, EmojiHistoryPage.this.typeName, true);
                ConfigStore.INSTANCE.addHistory(((EmojiItem)tag).emoji);
            }
        }
    }
}
