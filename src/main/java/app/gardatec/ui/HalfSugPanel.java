/*
 * Runs a half-screen suggestion panel: initView inflates the layout, picks expanded or collapsed
 * from the input text and a stored time, styles the views and attaches the panel through
 * SugAdManager under the key from getRegionKey. Child views are found through Lazy lookups on
 * containerView, so they resolve only once initView has set it. expand and collapse write the
 * stored time, run one shared animator forwards or backwards and report through SugReporter. Input
 * changes, notify events, list data and hot words arrive through the contract methods, and
 * onDestroy reports and detaches.
 */
package app.gardatec.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.HotWordAdapter;
import app.click.SugAdapter;
import app.skin.util.PrefUtils;
import app.suggest.RedirectInfo;
import app.tracking.AppSettings;
import app.tracking.DisplayMetricsHelper;
import app.tracking.VisibleItemScrollListener;
import util.DimenUtils;
import com.minovik.R;
import com.minovik.business.AppGlobals;
import com.minovik.business.data.sug.SugUtils;
import com.minovik.scene.gp.halfsugv2.GardaTecUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import resources.ResourceUtils;
import app.sugad.SugAdManager;
import style.SugStyle;
import panelshow.ShowRunnable;
import panelhide.HideRunnable;
import reporting.SugReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HalfSugPanel implements HalfSugPanelContract {
    static {
        new String(Base64.decode("cmVnaW9uX2dwX2hhbGZzY3JlZW5fbm9zZWFyY2hfcHJlX3N1Z18=\n", 0));
        new String(Base64.decode("U1BfS0VZX0NMT1NFX1RJTUU=\n", 0));
    }

    @NotNull
    public final Context context;
    @Nullable
    public VisibleItemScrollListener dismissCallback;
    /**
     * Start time for the durations sent by expand and reportStayTime; it is set in initView and
     * collapse but not in expand.
     */
    public long lastToggleTime;
    @Nullable
    public ViewGroup containerView;
    public int expandedHeight;
    /**
     * Chosen in initView; it gates updateExposure, reportStayTime and both branches of
     * onInputChanged.
     */
    public boolean collapsed;
    @NotNull
    public final Lazy recyclerView = LazyKt.lazy(new RecommendRvProvider(this));
    @NotNull
    public final Lazy headerBg = LazyKt.lazy(new SugPanelFinder(this));
    @NotNull
    public final Lazy topDivider = LazyKt.lazy(new PanelDividerFinder3(this));
    @NotNull
    public final Lazy titleView = LazyKt.lazy(new RecommendTitleProvider(this));
    @NotNull
    public final Lazy iconView = LazyKt.lazy(new PanelBgImageFinder(this));
    @NotNull
    public final Lazy closeBtn = LazyKt.lazy(new CloseBtnLookup(this));
    @NotNull
    public final Lazy bottomDivider = LazyKt.lazy(new BottomDividerLookup(this));
    @NotNull
    public final Lazy adapter = LazyKt.lazy(new HotWordInfoProvider(this));
    @NotNull
    public final Lazy styleProvider = LazyKt.lazy(StyleFactory.INSTANCE);
    /**
     * Shared with the exposure tracker; collapse clears it, so items can be counted again after
     * the next expand.
     */
    @NotNull
    public final HashSet<String> exposedIds = new HashSet<>();
    /**
     * Input seen on the previous onInputChanged call, compared with the new input to detect a
     * change between empty and non-empty.
     */
    @Nullable
    public String lastInputText = "";
    /** The hot words' holder, made when the server sends hot words. */
    @Nullable
    public HotWordHolder hotWordHolder;
    @NotNull
    public final Lazy animator = LazyKt.lazy(new AnimatorFactory(this));
    /**
     * 20 dp in pixels, computed once when the class loads and used by applyHeight for the
     * collapsed state.
     */
    public static final float collapsedHeight = DimenUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
    @NotNull
    public static final Companion COMPANION = new Companion();

    public HalfSugPanel(@NotNull Application context) {
        new String(Base64.decode("Y29udGV4dA==\n", 0));
        this.context = context;
    }

    @Override
    public final void initView() {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gp_half_sug_vertical, null);
        this.containerView = inflate instanceof ViewGroup ? (ViewGroup) inflate : null;
        // expandedHeight is 36.7% of the screen height held between 213 dp and 274 dp: with 2000
        // px it is 734 px, and if 213 dp is 585 px, a 1400 px screen gives 513, which is raised to
        // 585.
        int screenHight = (int) (DisplayMetricsHelper.SCREEN_HEIGHT * 0.367d);
        int dp213 = (int) DimenUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 213.0f);
        int dp274 = (int) DimenUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 274.0f);
        this.expandedHeight = Math.min(Math.max(dp213, screenHight), dp274);
        // The stored time defaults to 0 when absent, so on first use with empty input the
        // difference passes 600000 and the panel opens expanded.
        long closeTime = PrefUtils.getLong(0L, context, new String(Base64.decode("U1BfS0VZX0NMT1NFX1RJTUU=\n", 0)));
        String inputTextThreadSafe = SugUtils.getInput(false);
        Intrinsics.checkNotNullExpressionValue(inputTextThreadSafe, new String(Base64.decode("Z2V0SW5wdXRUZXh0KCk=\n", 0)));
        boolean inputEmpty = inputTextThreadSafe.length() == 0;
        // The panel opens only with empty input and once 600000 ms have passed since it was last closed
        boolean startCollapsed = !(System.currentTimeMillis() - closeTime >= 600000L && inputEmpty);
        this.collapsed = startCollapsed;
        if (startCollapsed) {
            View view = (View) this.closeBtn.getValue();
            if (view != null) {
                // The close button is turned 180 degrees while the panel is collapsed.
                view.setRotation(180.0f);
            }
        }
        // Attaches the panel at the height that matches the chosen state.
        applyHeight(!this.collapsed);
        if (!this.collapsed) {
            View view2 = (View) this.recyclerView.getValue();
            if (view2 != null) {
                view2.postDelayed(new ImeHolder(view2, 0), 1000L);
            }
        }
        String inputTextThreadSafe2 = SugUtils.getInput(false);
        // The toggle is reported here only when the input is null or empty.
        if (!(inputTextThreadSafe2 != null && inputTextThreadSafe2.length() != 0)) {
            SugReporter sugReporter = SugReporter.INSTANCE;
            boolean collapsedNow = this.collapsed;
            sugReporter.getClass();
            SugReporter.reportToggle(true, collapsedNow);
        }
        this.lastToggleTime = System.currentTimeMillis();
        RecyclerView listView = (RecyclerView) this.recyclerView.getValue();
        if (listView != null) {
            listView.setAdapter(getAdapter());
            // Orientation 1 is vertical, not reversed.
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), 1, false));
            SugAdapter sugAdapter = (SugAdapter) this.adapter.getValue();
            DataConsumer dataConsumer = DataConsumer.INSTANCE;
            sugAdapter.getClass();
            new String(Base64.decode("Y2I=\n", 0));
            // Item clicks from the suggestion adapter go to DataConsumer.INSTANCE.
            sugAdapter.clickListener = dataConsumer;
        }
        View view3 = (View) this.closeBtn.getValue();
        if (view3 != null) {
            view3.setOnClickListener(new ActionClickListener(this, 0));
        }
        // Colors from the shared SugStyle go to the header, title, adapter rows, close icon and
        // both dividers.
        int backgroundColor = getStyleProvider().getBackgroundColor();
        View view4 = (View) this.headerBg.getValue();
        if (view4 != null) {
            view4.setBackgroundColor(backgroundColor);
        }
        int textColor = getStyleProvider().getTextColor();
        TextView textView = (TextView) this.titleView.getValue();
        if (textView != null) {
            textView.setTextColor(textColor);
        }
        SugAdapter adapter = (SugAdapter) this.adapter.getValue();
        adapter.titleColor = textColor;
        adapter.notifyDataSetChanged();
        int iconColor = getStyleProvider().getIconColor();
        SugAdapter adapter2 = (SugAdapter) this.adapter.getValue();
        adapter2.iconTint = iconColor;
        adapter2.notifyDataSetChanged();
        View view5 = (View) this.closeBtn.getValue();
        if (view5 != null) {
            Drawable tinted = null;
            // The drawable is wrapped before tinting so the tint list applies; if it is missing
            // the button's background is set to null.
            Drawable closeDrawable = ResourceUtils.getDrawable(context, R.drawable.sug_panel_close);
            if (closeDrawable != null) {
                ColorStateList tint = ColorStateList.valueOf(iconColor);
                tinted = DrawableCompat.wrap(closeDrawable);
                DrawableCompat.setTintList(tinted, tint);
            }
            view5.setBackground(tinted);
        }
        int dividerColor = getStyleProvider().getDividerColor();
        View view6 = (View) this.topDivider.getValue();
        if (view6 != null) {
            view6.setBackgroundColor(dividerColor);
        }
        // The bottom divider uses the divider color at 35% alpha.
        int withAlpha = SugStyle.withAlpha(0.35f, getStyleProvider().getDividerColor());
        View view7 = (View) this.bottomDivider.getValue();
        if (view7 != null) {
            view7.setBackgroundColor(withAlpha);
        }
        Drawable icon = this.getStyleProvider().getIconDrawable();
        // The layout's own icon is replaced only when the style provides one.
        if (icon != null) {
            ImageView imageView = (ImageView) this.iconView.getValue();
            if (imageView != null) {
                imageView.setImageDrawable(icon);
            }
        }
        RecyclerView trackedList = (RecyclerView) this.recyclerView.getValue();
        if (trackedList != null) {
            // The callback returned here is kept as dismissCallback, which expand uses to report
            // visible items.
            this.dismissCallback = GardaTecUtils.trackExposure(trackedList, this.exposedIds, new GardaTecBinder(SugReporter.INSTANCE));
        }
    }

    /**
     * The region is removed first, then the panel is attached again at expandedHeight or
     * collapsedHeight under the same key.
     */
    public final void applyHeight(boolean expanded) {
        SugAdManager sugAdManager = SugAdManager.Holder.INSTANCE;
        sugAdManager.removeRegion(getRegionKey());
        if (expanded) {
            sugAdManager.attachPanel(this, this.containerView, this.expandedHeight, 0, 1003);
        } else {
            sugAdManager.attachPanel(this, this.containerView, (int) collapsedHeight, 0, 1003);
        }
    }

    public final void expand(boolean immediately) {
        // Only an animated expand with empty input writes the current time, which initView and
        // onInputChanged later compare against 600000 ms.
        if (!immediately) {
            String inputTextThreadSafe = SugUtils.getInput(false);
            Intrinsics.checkNotNullExpressionValue(inputTextThreadSafe, new String(Base64.decode("Z2V0SW5wdXRUZXh0KCk=\n", 0)));
            if (inputTextThreadSafe.length() == 0) {
                String key = new String(Base64.decode("U1BfS0VZX0NMT1NFX1RJTUU=\n", 0));
                PrefUtils.putLong(System.currentTimeMillis(), this.context, key);
            }
        }
        // Visible items and exposure are reported before the animation starts.
        VisibleItemScrollListener visibleItemScrollListener = this.dismissCallback;
        if (visibleItemScrollListener != null) {
            visibleItemScrollListener.reportVisibleItems();
        }
        updateExposure();
        ((ValueAnimator) this.animator.getValue()).setDuration(immediately ? 0L : 400L);
        ((ValueAnimator) this.animator.getValue()).start();
        // Measured from lastToggleTime, which expand leaves unchanged.
        long currentTimeMillis = System.currentTimeMillis() - this.lastToggleTime;
        SugReporter sugReporter = SugReporter.INSTANCE;
        List<RedirectInfo> items = getAdapter().items;
        String str = new String(Base64.decode("cmVjb21tZW5kQWRhcHRlci5hbGxEYXRhcw==\n", 0));
        Intrinsics.checkNotNullExpressionValue(items, str);
        // Tells the report whether the list held any items.
        Boolean valueOf = Boolean.valueOf(!items.isEmpty());
        sugReporter.getClass();
        SugReporter.reportExpand(true, currentTimeMillis, valueOf, null);
    }

    public final void collapse(boolean immediately) {
        SugReporter.INSTANCE.getClass();
        // The event is recorded before any state changes.
        AppSettings.recordEvent(220242, SugReporter.buildEventParams(true));
        if (!immediately) {
            String key = new String(Base64.decode("U1BfS0VZX0NMT1NFX1RJTUU=\n", 0));
            // An animated collapse resets the stored time to 0; an immediate one leaves it as it
            // is.
            PrefUtils.putLong(0L, this.context, key);
        }
        ((ValueAnimator) this.animator.getValue()).setDuration(!immediately ? 400L : 0L);
        ((ValueAnimator) this.animator.getValue()).reverse();
        this.lastToggleTime = System.currentTimeMillis();
        SugReporter.reportToggle(true, false);
        // Clearing the set lets the same items be reported as exposed again later.
        this.exposedIds.clear();
        View view = (View) this.recyclerView.getValue();
        if (view != null) {
            // The hide runnable runs after 500 ms, once the 400 ms animation has had time to
            // finish.
            view.postDelayed(new HideRunnable(this, 1), 500L);
        }
    }

    public final void updateExposure() {
        // Nothing is reported while collapsed.
        if (!this.collapsed) {
            SugReporter sugReporter = SugReporter.INSTANCE;
            List<RedirectInfo> items = getAdapter().items;
            String str = new String(Base64.decode("cmVjb21tZW5kQWRhcHRlci5hbGxEYXRhcw==\n", 0));
            Intrinsics.checkNotNullExpressionValue(items, str);
            boolean hasItems = !items.isEmpty();
            RecyclerView view = getRecyclerView();
            sugReporter.getClass();
            SugReporter.setPanelVisible(view, hasItems);
        }
    }

    public final void reportStayTime() {
        // Stay time is measured from lastToggleTime and sent only while expanded.
        if (!this.collapsed) {
            SugReporter sugReporter = SugReporter.INSTANCE;
            long currentTimeMillis = System.currentTimeMillis() - this.lastToggleTime;
            List<RedirectInfo> items = getAdapter().items;
            String str = new String(Base64.decode("cmVjb21tZW5kQWRhcHRlci5hbGxEYXRhcw==\n", 0));
            Intrinsics.checkNotNullExpressionValue(items, str);
            Boolean valueOf = Boolean.valueOf(!items.isEmpty());
            sugReporter.getClass();
            SugReporter.reportStayTime(true, currentTimeMillis, valueOf, null);
        }
    }

    @Override
    public final boolean isCollapsed() {
        return this.collapsed;
    }

    @Override
    public final void onDestroy() {
        // Reports go out before the animator is cancelled and the region is removed.
        reportStayTime();
        updateExposure();
        ((ValueAnimator) this.animator.getValue()).cancel();
        SugAdManager.Holder.INSTANCE.removeRegion(getRegionKey());
    }

    @Override
    public final void onInputChanged(@Nullable String str) {
        String previous = this.lastInputText;
        // Input going from empty to non-empty while expanded posts ShowRunnable after 100 ms.
        if ((previous == null || previous.length() == 0) && str != null && str.length() != 0 && !this.collapsed) {
            AppGlobals.mainHandler.postDelayed(new ShowRunnable(this, 1), 100L);
        } else {
            String str2 = this.lastInputText;
            // Input going from non-empty to empty while collapsed calls collapse(true) if the
            // stored time is over 600000 ms old; with the default 0, "ab" to "" triggers it, and
            // collapse(true) writes no new time.
            if (str2 != null && str2.length() != 0 && (str == null || str.length() == 0) && this.collapsed) {
                String key = new String(Base64.decode("U1BfS0VZX0NMT1NFX1RJTUU=\n", 0));
                long closeTime = PrefUtils.getLong(0L, this.context, key);
                if (System.currentTimeMillis() - closeTime > 600000) {
                    collapse(true);
                }
            }
        }
        // Updated after both checks, so they always compare against the previous call's input.
        this.lastInputText = str;
        if (this.hotWordHolder != null) {
            // A null input reaches the hot word holder as an empty query.
            this.hotWordHolder.setQuery(str != null ? str : "");
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onNotify(int event) {
        // Event -11 detaches the panel's region.
        if (event == -11) {
            SugAdManager.Holder.INSTANCE.removeRegion(getRegionKey());
        }
        // Event -16 posts DeferredActionRunnable to the main thread, and only when the main
        // handler exists.
        if (event == -16) {
            Handler mainHandler = AppGlobals.mainHandler;
            if (mainHandler != null) {
                mainHandler.post(new DeferredActionRunnable(this, 0));
            }
        }
    }

    @Override
    public final void onDataUpdated(@NotNull ArrayList list) {
        new String(Base64.decode("bGlzdA==\n", 0));
        ((SugAdapter) this.adapter.getValue()).setItems(list);
        View view = (View) this.recyclerView.getValue();
        if (view != null) {
            view.postDelayed(new DeviceInfo(this, 0), 300L);
        }
    }

    @Override
    public final void onPartialUpdate(@NotNull ArrayList list) {
        // The list is not used.
        new String(Base64.decode("bGlzdA==\n", 0));
    }

    @Override
    public final void onCandidatesReady(@NotNull List<? extends RedirectInfo> list) {
        // Only checks that the list is non-null; it is not used beyond that.
        Intrinsics.checkNotNullParameter(list, new String(Base64.decode("bGlzdA==\n", 0)));
    }

    /**
     * Shows the hot words in hot_word_rv through a HotWordHolder on this panel's view: a tapped word
     * goes into the field, and the search bar's icon clears the field again.
     */
    @Override
    public final void onHotWords(@NotNull List<String> words) {
        // An empty word list or a missing view leaves any earlier holder in place.
        if (words.isEmpty() || this.containerView == null) {
            return;
        }
        HotWordHolder holder = new HotWordHolder(this.context);
        // The holder shares the panel's own view, so its lookups find hot_word_rv and the search
        // icon inside the panel layout.
        holder.rootView = this.containerView;
        holder.containerView = this.containerView;
        HotWordAdapter hotWordAdapter = holder.getAdapter();
        RecyclerView list = new HotWordListLookup(holder).invoke();
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
            list.setAdapter(hotWordAdapter);
        }
        hotWordAdapter.words.addAll(words);
        // A tapped word goes to the holder's pickWord.
        hotWordAdapter.onWordClick = holder::pickWord;
        hotWordAdapter.notifyDataSetChanged();
        View searchIcon = (View) new SearchIconProvider(holder).invoke();
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new SearchClickListener(holder));
        }
        // Seeds the holder with the input already typed, since words may arrive after typing has
        // started.
        holder.setQuery(this.lastInputText != null ? this.lastInputText : "");
        // Each call builds a new holder that replaces the last one, and onInputChanged keeps the
        // latest one's query in step.
        this.hotWordHolder = holder;
    }

    @Override
    @NotNull
    public final String getRegionKey() {
        // Built again on each call, but always from the same constant, so attach and remove in
        // SugAdManager use one key.
        return new String(Base64.decode("cmVnaW9uX2dwX2hhbGZzY3JlZW5fbm9zZWFyY2hfcHJlX3N1Z18=\n", 0));
    }

    /**
     * Reading any of these getters resolves its Lazy on first use.
     */
    public final SugAdapter getAdapter() {
        return (SugAdapter) this.adapter.getValue();
    }

    public final RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView.getValue();
    }

    public final SugStyle getStyleProvider() {
        return (SugStyle) this.styleProvider.getValue();
    }

    public static final class Companion {
    }
}
