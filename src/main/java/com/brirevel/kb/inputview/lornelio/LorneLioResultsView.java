/*
 * Shows GIF and emoji search results as a grid. The grid's header holds a flow of recommended
 * emoji chips, a horizontal holler sticker strip and a status panel for loading, no-data and
 * network-error states. Result lists live on the shared LorneLioState singleton. Search callbacks
 * such as onLoadResult and onHollerResult add to those lists and then notify the adapters.
 * onFinishInflate must run first, because it builds the views and binds the state.
 * onAttachedToWindow then rebuilds the chips, seeds placeholders, starts a search and reports
 * statistics. Taps on the grid or the strip hand the item to a lazily created GifLoader, whose
 * ShareListener hides the preview or shows a toast.
 */
package com.brirevel.kb.inputview.lornelio;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sticker.ToolbarItem;

import app.keyboard.layout.KeyboardListener;

import app.keyboard.ui2.KeyboardModeManager;

import app.tasks.AppContext;
import app.SugClickCallback;

import emoji.provider.EmojiDataProvider;

import history.GifHistory;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.GifConstants;
import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.data.GifLocalEntry;
import com.brirevel.kb.inputview.convenient.gif.holler.HollerStickerBean;
import com.brirevel.kb.inputview.convenient.gif.GifLoader;
import com.brirevel.kb.inputview.convenient.gif.widget.GlideImageView;
import com.brirevel.kb.inputview.lornelio.widget.FlowGLLayout;
import com.brirevel.kb.util.CustomToast;
import com.brirevel.kb.util.RotateUpdateListener;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.ClickFeedback;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.widget.AutoRecyclerView;

import common.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

import retry.RetryListener;

import theme.ConfigItem;
import theme.ThemeManager;
import theme.ItemBindListener;

import preview.PreviewController;

import history.PasteHistory;

import emoji.ConfigStore;

import gifservice.GifSearchRequester;
import gifservice.GifServiceConfig;
import gifservice.GifServiceType;
import gifservice.GifTrackingInfo;

import config.AppConfig;

import l2.AppResources;
import env.AppUtils;

import gif.GifTypeChecker;

import session.AccountSession;

import parser.ConfigParser;

import network.NetworkUtils;

import recommend.EmojiItem;

import share.ShareListener;

import searchresult.EmojiAdapter;
import preview.GifEvent;
import searchresult.HollerAdapter;
import searchresult.NoOpLoadListener;

/**
 * searchManager and LorneLioState.INSTANCE refer to the same object once onFinishInflate has run,
 * so emojiResults and hollerResults reached through either name are the same lists.
 */
public class LorneLioResultsView extends RelativeLayout implements ItemBindListener,
        AutoRecyclerView.OnLoadListener, RetryListener, NetworkUtils.NetworkListener,
        LorneLioState.SearchCallback {

    /**
     * Besides its results, this grid carries two header views, the chip/holler header and the
     * status panel, both added in onFinishInflate.
     */
    public AutoRecyclerView emojiResultList;
    public EmojiAdapter emojiAdapter;

    /**
     * Emptied and refilled by rebuildFlowLayout on attach and on retry; emptied on detach.
     */
    public FlowGLLayout flowLayout;

    public LorneLioState searchManager;

    /**
     * Inflated in onFinishInflate; the loading, no-data and network-error states all reuse this
     * panel, swapping the visibility of statusImage and loadingIcon and the text of statusText.
     */
    public LinearLayout statusLayout;
    public GlideImageView statusImage;
    public TextView statusText;

    public ConfigItem theme;

    /**
     * Horizontal strip in the grid header; its visibility follows the holler results and whether
     * ToolbarItem is enabled.
     */
    public AutoRecyclerView hollerResultList;
    public HollerAdapter hollerAdapter;

    /**
     * Created on the first grid click with preview opening enabled, then reused for later clicks.
     */
    public GifLoader emojiGifLoader;
    public KeyboardListener gifSession;
    public ImageView loadingIcon;
    public ValueAnimator loadingAnimator;
    /**
     * Created on the first strip click with preview opening disabled and a 5000 ms timeout, then
     * reused; the timeout is set only when the loader is created.
     */
    public GifLoader hollerGifLoader;
    /**
     * lastClickedView and pendingGif are set by the holler click listener and read by
     * hollerLoadListener; selectedGif is set by the grid click listener and checked by
     * emojiLoadListener.
     */
    public View lastClickedView;
    public GifBean pendingGif;
    public GifBean selectedGif;
    public EmojiDataProvider searchConfig;
    /**
     * Passed as the third argument of every PreviewController.show call made by the click
     * listeners.
     */
    public boolean previewToResult;
    /**
     * searchKeyword, keywordTracked and gifMode only feed statistic strings; while keywordTracked
     * is false, the keyword-specific reports 201051 and 201052 are skipped.
     */
    public String searchKeyword = "";
    public boolean keywordTracked = false;
    public boolean gifMode = false;
    /**
     * True while the holler list holds the five placeholder beans added on attach; the first real
     * holler batch or resetPlaceholderResults clears them.
     */
    public boolean showingPlaceholders;

    /**
     * No child views are looked up here; every view field stays null until onFinishInflate runs.
     */
    public LorneLioResultsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    @Override
    public void onLoadStatusChanged(int whichList, boolean isLoading) {
    }

    /**
     * Called by the grid when it needs another page. It does nothing without a keyword. With no
     * continuation token, it replaces any queued message 1 on the state's handler with one sent at
     * once and resets the token to empty. With a token, it requests the next page for the current
     * keyword. Either path then shows the loading panel.
     */
    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(searchManager.keyword)) {
            return;
        }
        LorneLioState state = searchManager;
        if (TextUtils.isEmpty(state.nextToken)) {
            Handler handler = state.handler;
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), 0L);
            state.nextToken = "";
        } else {
            GifSearchRequester.request(state, state.nextToken, state.keyword);
        }
        showLoading();
    }

    /**
     * Always on; loadMore itself skips the empty-keyword case.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * A grid with items gives state 3, which setLoadingStatus turns into list status 1; an empty
     * grid gives state 1, which leaves the list status as it is.
     */
    @Override
    public void refreshLoadingStatus() {
        if (emojiAdapter.getItemCount() > 0) {
            setLoadingStatus(3);
        } else {
            setLoadingStatus(1);
        }
    }

    @Override
    public void onRetry() {
        rebuildFlowLayout();
    }

    // Maps the search state to the load status of the result list; state 1 leaves it unchanged
    @Override
    public void setLoadingStatus(int status) {
        // Worked mapping: state 0 gives list status 0, state 3 gives 1, and state 2 or 4, like any
        // other value, falls to the default and gives list status 4.
        switch (status) {
            case 0:
                emojiResultList.setLoadStatus(0);
                break;
            case 1:
                break;
            case 3:
                emojiResultList.setLoadStatus(1);
                break;
            default:
                emojiResultList.setLoadStatus(4);
                break;
        }
    }

    /**
     * An empty batch counts as "no data" only when statusCode is not 1. With 10 items already
     * shown, an empty batch with statusCode 0 sets state 4 and toasts "no more data". With an
     * empty grid, it sets state 2 and shows the no-data panel. A non-empty batch with statusCode 1
     * is put in front of the existing results; any other code appends it. An empty batch with
     * statusCode 1 changes nothing.
     */
    @Override
    public void onLoadResult(int searchState, int statusCode, List items) {
        boolean isEmpty = items.size() == 0 && statusCode != 1;
        if (isEmpty) {
            if (emojiAdapter.getItemCount() != 0) {
                setLoadingStatus(4);
                ToastUtil toastUtil = ToastUtil.getInstance();
                int messageId = R.string.gif_no_more_data_load;
                Application application = AppContext.getApplication();
                // The new toast is stored in ToastUtil's fields first, and the text, gravity and
                // show calls then go through getToast().
                Toast toast = CustomToast.create(application, application.getResources().getText(messageId), 0);
                toastUtil.toast = toast;
                if (toast instanceof CustomToast) {
                    toastUtil.customToast = (CustomToast) toast;
                }
                toastUtil.getToast().setText(messageId);
                toastUtil.getToast().setGravity(81, 0, 0);
                toastUtil.getToast().show();
            } else {
                setLoadingStatus(2);
                // Without the status views, only the list status is updated and the no-data panel
                // is not shown.
                if (statusImage == null || statusText == null) {
                    return;
                }
                statusLayout.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                cancelLoadingAnimation();
                statusText.setText(R.string.emoji_search_no_data);
            }
        } else {
            if (items.size() > 0) {
                boolean insertAtFront = statusCode == 1;
                ArrayList results = LorneLioState.INSTANCE.emojiResults;
                if (insertAtFront) {
                    results.addAll(0, items);
                } else {
                    results.addAll(items);
                }
                emojiAdapter.notifyDataSetChanged();
                if (statusLayout != null) {
                    statusLayout.setVisibility(GONE);
                }
                cancelLoadingAnimation();
                // The grid is made visible only in portrait; in landscape its visibility stays as
                // it was.
                if (AppResources.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    emojiResultList.setVisibility(VISIBLE);
                }
                setLoadingStatus(0);
            }
        }


    }

    /**
     * The first real batch after attach replaces the placeholders instead of being added after
     * them. The strip is shown when the batch is non-empty. It is hidden only when the batch is
     * empty and no earlier results remain, so an empty follow-up batch keeps earlier results on
     * screen.
     */
    @Override
    public void onHollerResult(List<GifBean> results) {
        if (showingPlaceholders) {
            LorneLioState.INSTANCE.hollerResults.clear();
            showingPlaceholders = false;
        }
        showingPlaceholders = false;
        hollerResultList.setLoadStatus(0);
        if (results.size() > 0) {
            hollerResultList.setVisibility(View.VISIBLE);
        } else if (LorneLioState.INSTANCE.hollerResults.size() == 0) {
            hollerResultList.setVisibility(View.GONE);
        }
        LorneLioState.INSTANCE.hollerResults.addAll(results);
        hollerAdapter.notifyDataSetChanged();
    }

    /**
     * Drops only the placeholder beans; real holler results stay, and the strip is hidden only if
     * nothing is left.
     */
    @Override
    public void resetPlaceholderResults() {
        if (showingPlaceholders) {
            LorneLioState.INSTANCE.hollerResults.clear();
            showingPlaceholders = false;
        }
        if (LorneLioState.INSTANCE.hollerResults.size() == 0) {
            hollerResultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTheme(ConfigItem theme) {
        // Colours and background are reapplied only for a new non-null theme. The cached reference
        // makes repeated calls with the same theme cheap. onDetachedFromWindow nulls it, so the
        // next attach applies the theme again. The adapter is refreshed in every case.
        if (theme != null && theme != this.theme) {
            Drawable bg = theme.getDrawable("convenient", "background");
            if (bg != null) {
                setBackgroundDrawable(bg);
            }

            // 更新状态文字颜色
            int textColor = theme.getColor("convenient", "ranking_text_color");
            statusText.setTextColor(textColor);

            // 更新状态图标颜色
            statusImage.setColorFilter(textColor);

            this.theme = theme;
        }

        // 重新绑定适配器列表
        if (emojiAdapter != null) {
            emojiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStickerProgress(NetworkUtils.NetworkEvent event) {

    }

    @Override
    public void onStickerProgressUpdate(NetworkUtils.NetworkEvent event, double downloaded) {

    }

    @Override
    public void onStickerShown(NetworkUtils.NetworkEvent event) {
        Object payload = NetworkUtils.NetworkEvent.getPayload(event);
        if (payload instanceof Integer) {
            int position = (int) payload;
        }
    }

    @Override
    public void onStickerHidden(NetworkUtils.NetworkEvent event) {
        Object payload = NetworkUtils.NetworkEvent.getPayload(event);
        if (payload instanceof Integer) {
            int position = (int) payload;
        }
    }

    @Override
    public void onStickerError(NetworkUtils.NetworkEvent event) {
        Object payload = NetworkUtils.NetworkEvent.getPayload(event);
        if (payload instanceof Integer) {
            int position = (int) payload;
        }
    }

    /**
     * Order matters here. The chips are rebuilt, the holler list is reset and seeded, the
     * lastKeyword reset and message 2 are queued, and only then is the status panel chosen.
     * Placeholders appear only when a continuation token exists and ToolbarItem is enabled: five
     * empty HollerStickerBean entries fill the strip until onHollerResult or
     * resetPlaceholderResults removes them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AccountSession.getInstance();
        SugClickCallback.register(this);
        rebuildFlowLayout();

        searchManager.hollerResults.clear();
        if (TextUtils.isEmpty(searchManager.nextToken)) {
            hollerResultList.setVisibility(GONE);
        } else if (ToolbarItem.isEnabled()) {
            showingPlaceholders = true;
            List<GifBean> placeholderEntries = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                placeholderEntries.add(new HollerStickerBean());
            }
            LorneLioState.INSTANCE.hollerResults.addAll(placeholderEntries);
            hollerAdapter.notifyDataSetChanged();
        }

        // lastKeyword is cleared before message 2 is queued, replacing any message 2 already
        // pending, so that message is handled after the reset.
        LorneLioState manager = LorneLioState.INSTANCE;
        manager.lastKeyword = "";
        manager.handler.removeMessages(2);
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(2), 0);
        // Cached results only hide the panel; with no results, being offline shows the
        // network-error text; otherwise the loading panel is shown and a search starts from the
        // current continuation token.
        if (searchManager.emojiResults.size() != 0) {
            if (statusLayout != null) {
                statusLayout.setVisibility(GONE);
            }
            cancelLoadingAnimation();
        } else if (!NetworkUtils.isNetworkAvailable()) {
            if (statusImage != null && statusText != null) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                cancelLoadingAnimation();
                statusText.setText(R.string.emoji_search_network_error);
            }
        } else {
            showLoading();
            manager.search(searchManager.nextToken, false);
        }

        StatisticReporter.report(200407, "gif");
        // The provider label is "gifskey" only when the provider type equals GIFSKEY's int value;
        // every other type reports "tenor". The report fields are joined with '|'.
        String source = GifServiceConfig.provider.getType() == GifServiceType.GIFSKEY.intValue() ? "gifskey" : "tenor";
        StatisticReporter.report(201041, "lorneLio_resultView" + "|" + source + "|" + AppInfoUtil.getChannel() + "|" + GifConstants.STAT_PREFIX);
        if (keywordTracked) {
            StatisticReporter.report(201051, searchKeyword + "|" + (gifMode ? "gif" : "smile") + "|" + source + "|" + AppInfoUtil.getChannel());
        }
    }

    /**
     * Nulling theme forces the next applyTheme to repaint. Cancelling the animator stops the
     * infinitely repeating loading animation while the view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountSession.getInstance();
        SugClickCallback.unregister(this);
        flowLayout.removeAllViews();
        emojiAdapter.notifyDataSetChanged();
        theme = null;
        cancelLoadingAnimation();
    }

    /**
     * Shows the panel with the spinner, tints it with the theme's gif_search_hint_color when a
     * theme is set, hides the status image and sets the loading text.
     */
    public void showLoading() {
        if (statusImage == null || statusText == null) {
            return;
        }
        statusLayout.setVisibility(VISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        if (loadingIcon != null) {
            AccountSession.getInstance();
            ConfigItem theme = ThemeManager.getInstance().currentTheme;
            if (theme != null) {
                int textColor = theme.getColor("convenient", "gif_search_hint_color");
                loadingIcon.setColorFilter(textColor);
            }
            // Cancelling first means repeated calls, for example loadMore while the panel is
            // already loading, leave only one animator running.
            cancelLoadingAnimation();
            // Endless rotation of the loading icon
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 100.0f);
            animator.addUpdateListener(new RotateUpdateListener(loadingIcon));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Each cycle animates a value from 0 to 100 over 359 ms and repeats forever;
            // RotateUpdateListener applies each update to loadingIcon.
            animator.setDuration(359L);
            animator.start();
            loadingAnimator = animator;
        }
        statusImage.setVisibility(View.GONE);
        statusText.setText(R.string.emoji_search_loading);
    }

    /**
     * Nulling the field makes later calls do nothing until showLoading starts a new animator.
     */
    public void cancelLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 初始化 emoji 结果列表
        int targetSpanCount = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : isLandscapeAllowed() ? 3 : 2;
        emojiResultList = findViewById(R.id.emoji_search_result_list);
        // The span count is 2 in portrait. In landscape it is 3 unless one-hand mode is on, in
        // which case it is 2 again. The adapter gets the same count.
        emojiResultList.setLayoutManager(new GridLayoutManager(getContext(), targetSpanCount));
        emojiAdapter = new EmojiAdapter(getContext(), targetSpanCount);
        emojiAdapter.clickListener = emojiClickListener;
        emojiResultList.setAdapter(emojiAdapter);
        emojiResultList.setOnLoadListener(this);

        // 初始化 emoji、holler 推荐
        @SuppressLint("InflateParams")
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_search_result_header, null, false);
        if (headerLayout != null) {
            // The chip/holler header is added to the grid before the status panel, so the status
            // panel sits below the chips and the strip.
            flowLayout = headerLayout.findViewById(R.id.emoji_flow_layout);
            hollerResultList = headerLayout.findViewById(R.id.holler_sticker_result_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            hollerResultList.setLayoutManager(layoutManager);
            hollerResultList.setVisibility(ToolbarItem.isEnabled() ? VISIBLE : GONE);
            hollerAdapter = new HollerAdapter(getContext());
            hollerAdapter.clickListener = hollerClickListener;
            hollerResultList.setAdapter(hollerAdapter);
            hollerResultList.setOnLoadListener(new NoOpLoadListener());
            hollerResultList.prepare();
            emojiResultList.addHeaderView(headerLayout);
        }
        emojiResultList.prepare();

        // 初始化状态显示
        statusLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_search_result_status_gl, null);
        statusImage = statusLayout.findViewById(R.id.data_img);
        statusText = statusLayout.findViewById(R.id.data_text);
        loadingIcon = statusLayout.findViewById(R.id.loading);
        loadingIcon.setVisibility(View.GONE);
        if (statusLayout != null) {
            emojiResultList.addHeaderView(statusLayout);
        }

        // 初始化其他
        searchManager = LorneLioState.INSTANCE;
        // The state gets this view as its callback target, which is how onLoadResult and
        // onHollerResult reach it.
        searchManager.init(getContext(), this);
        // gifSession stays null when the app config has not loaded; the GifLoaders then get null.
        if (AppConfig.INSTANCE.loaded != null) {
            gifSession = AppUtils.getKeyboardListener();
        }

        flowLayout.setViewOrientationPortrait(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        searchConfig = ConfigStore.INSTANCE;

    }

    /**
     * Landscape uses three columns only when one-hand mode is off.
     */
    private boolean isLandscapeAllowed() {
        AccountSession.getInstance();
        return !KeyboardModeManager.isOneHandMode();
    }

    @Override
    public final void rebuildFlowLayout() {
        // Clears the chips first, so an empty recommendation list leaves the flow empty.
        ArrayList<EmojiItem> emojiItems = searchManager.getRecommendedEmojis();
        FlowGLLayout layout = flowLayout;
        if (layout != null) {
            layout.removeAllViews();
        }
        if (emojiItems.isEmpty()) {
            return;
        }

        FlowGLLayout flow = flowLayout;
        if (flow == null) {
            return;
        }
        flow.removeAllViews();

        for (EmojiItem item : emojiItems) {
            View itemView = null;
            if (item != null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_search_emoji_gl, null);
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                itemView.setLayoutParams(lp);

                EmojiItemHolder holder = new EmojiItemHolder(itemView);

                // Kind 1 chips show the corner mark, are tagged "LastView" and go through
                // setLastView instead of addView.
                int kindType = item.kind;
                String text = item.content;
                StringBuilder sb = new StringBuilder();
                // Every '|' is removed from the displayed text, so "a|b" is shown as "ab".
                // ConfigParser and the length check below still see the raw text.
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) != '|') {
                        sb.append(text.charAt(i));
                    }
                }

                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.textView.setText(sb.toString(), TextView.BufferType.SPANNABLE);
                InputMediator mediator = new InputMediator(this, holder, item);
                holder.root.setOnClickListener(mediator);

                holder.cornerMark.setVisibility(kindType == 1 ? View.VISIBLE : View.GONE);

                if (kindType == 1) {
                    itemView.setTag("LastView");
                }

                // Large style applies when the config is present, the raw text is supported by
                // ConfigParser or is at most 2 characters long, and the chip is neither kind 1 nor
                // compact. It removes the background, cuts the horizontal padding to two thirds
                // (18 px becomes 12) and uses 22 dip text. Compact chips get 17 dip text instead.
                if (searchConfig != null
                        && (ConfigParser.isSupported(searchConfig, text) || text.length() <= 2)
                        && kindType != 1 && !item.compact) {
                    holder.textView.setBackgroundDrawable(null);
                    int paddingX = holder.textView.getPaddingLeft() * 2 / 3;
                    holder.textView.setPaddingRelative(paddingX, holder.textView.getPaddingTop(), paddingX, holder.textView.getPaddingBottom());
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
                } else if (item.compact) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
                }

                if (kindType == 1) {
                    int paddingX = holder.textView.getPaddingLeft();
                    // Kind 1 chips get 1.5 times the left padding (20 px becomes 30), and their
                    // vertical padding is set to 0.
                    holder.textView.setPaddingRelative((int) (paddingX * 1.5f), 0, paddingX, 0);
                }

                AccountSession.getInstance();
                ConfigItem theme = ThemeManager.getInstance().currentTheme;
                if (theme != null) {
                    Drawable bg = holder.textView.getBackground();
                    if (bg instanceof GradientDrawable) {
                        // The item background is recoloured only when it is a GradientDrawable.
                        int bgColor = theme.getColor("convenient", "aa_item_background");
                        ((GradientDrawable) bg).setColor(bgColor);
                    }

                    int textColor = theme.getColor("convenient", "ranking_text_color");
                    // Rebuilding the colour with Color.rgb drops the theme colour's alpha, so
                    // 0x80FF0000 becomes the opaque 0xFFFF0000.
                    int red = Color.red(textColor);
                    int green = Color.green(textColor);
                    int blue = Color.blue(textColor);
                    holder.textView.setTextColor(Color.rgb(red, green, blue));
                }
            }
            if (itemView != null) {
                // The tag is cast to String, so any chip view carrying a non-String tag would
                // throw here.
                if (itemView.getTag() != null && ((String) itemView.getTag()).equals("LastView")) {
                    flowLayout.setLastView(itemView);
                } else {
                    flowLayout.addView(itemView);
                }
            }
        }
    }

    /**
     * Holds the root, text and corner-mark views of one inflated chip.
     */
    public final class EmojiItemHolder {
        public final RelativeLayout root;
        public final TextView textView;
        public final ImageView cornerMark;

        public EmojiItemHolder(View view) {
            root = view.findViewById(R.id.et_root);
            textView = view.findViewById(R.id.et_item);
            cornerMark = view.findViewById(R.id.iv_corner_mark);
        }
    }

    public void setPreviewToResult(boolean previewToResult) {
        this.previewToResult = previewToResult;
    }

    /**
     * Placeholders, null entries and positions at or past the adapter count are ignored. For a
     * valid item, it remembers the selection, reports it, records it in GifHistory and reports
     * animated or static. It then loads the item through the preview-opening loader, shows the
     * preview as not a large sticker and posts a GifEvent carrying the loader's local entry.
     */
    public final View.OnClickListener emojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            // The adapter must tag each item view with an Integer position; any other tag makes
            // this cast throw.
            int position = (int) clickedView.getTag();
            EmojiAdapter adapter = emojiAdapter;
            if (adapter == null || position >= adapter.getItemCount()) {
                return;
            }
            GifBean selection = (GifBean) LorneLioState.INSTANCE.emojiResults.get(position);
            if (selection == null || (selection instanceof HollerStickerBean)) {
                return;
            }
            selectedGif = selection;
            StatisticReporter.report(201023, "lorneLio_resultView|" + selectedGif.fromWhere + "|" + AppInfoUtil.getChannel());
            if (keywordTracked) {
                StatisticReporter.report(201052, searchKeyword + "|" + (gifMode ? "gif" : "smile") + "|" + selectedGif.fromWhere + "|" + AppInfoUtil.getChannel());
            }

            GifHistory.record(selection);

            if (GifTypeChecker.isAnimated(selection)) {
                StatisticReporter.report(200985, null);
            } else {
                StatisticReporter.report(200986, null);
            }

            if (emojiGifLoader == null) {
                boolean openPreview = true;
                emojiGifLoader = new GifLoader(gifSession, LorneLioResultsView.this, emojiLoadListener, openPreview);
            }

            StatisticReporter.report(201025, GifTrackingInfo.current.getSessionId());
            GifLocalEntry localEntry = emojiGifLoader.load(selection, position);
            StatisticReporter.report(101331, null);

            boolean isLargeSticker = false;
            boolean resultView = false;
            PreviewController.show(isLargeSticker, resultView, previewToResult);
            GifEvent event = new GifEvent(localEntry);
            EventDispatcher.INSTANCE.post(event, false);
        }
    };

    /**
     * Entries with a null id are skipped. Otherwise it gives click feedback, stores the view and
     * item for hollerLoadListener, loads through the non-preview loader and shows the preview as a
     * large sticker.
     */
    public final View.OnClickListener hollerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            int position = (int) clickedView.getTag();
            HollerAdapter adapter = hollerAdapter;
            if (adapter == null || position >= adapter.getItemCount()) {
                return;
            }
            GifBean item = (GifBean) LorneLioState.INSTANCE.hollerResults.get(position);
            if (item == null || item.id == null) {
                return;
            }

            ClickFeedback.perform(clickedView);
            lastClickedView = clickedView;
            pendingGif = item;

            if ((hollerGifLoader == null)) {
                boolean openPreview = false;
                long timeOut = 5000L;
                hollerGifLoader = new GifLoader(gifSession, LorneLioResultsView.this, hollerLoadListener, openPreview);
                hollerGifLoader.timeoutMs = timeOut;
            }
            hollerGifLoader.load(item, position);
            boolean isLargeSticker = true;
            boolean resultView = false;
            PreviewController.show(isLargeSticker, resultView, previewToResult);
        }
    };

    /**
     * When the share starts, the preview is hidden only if a grid item has been selected; on
     * failure the reason is reported and an "unsupported" toast is shown.
     */
    public final ShareListener emojiLoadListener = new ShareListener() {
        @Override
        public void onShareStarted() {
            StatisticReporter.report(100073, null);
            if (selectedGif != null) {
                PreviewController.hide(false, false);
            }
        }

        @Override
        public void onShareFailed(String reason) {
            StatisticReporter.report(200417, reason);
            ToastUtil.getInstance().show(R.string.gif_no_support, 0);
        }
    };

    /**
     * When the share starts with a pending item that has a non-empty id, the id is added to
     * PasteHistory and the preview is hidden with true as its first argument; on failure only the
     * toast is shown.
     */
    public final ShareListener hollerLoadListener = new ShareListener() {
        @Override
        public void onShareStarted() {
            if (pendingGif != null) {
                if (TextUtils.isEmpty(pendingGif.id)) {
                    return;
                }

                View lastClickedView = LorneLioResultsView.this.lastClickedView;
                PasteHistory.getInstance().add(pendingGif.id);
                PreviewController.hide(true, false);
            }
        }

        @Override
        public void onShareFailed(String reason) {
            ToastUtil.getInstance().show(R.string.gif_no_support, 0);
            if (pendingGif != null) {
                View lastClickedView = LorneLioResultsView.this.lastClickedView;
            }
        }
    };


}
