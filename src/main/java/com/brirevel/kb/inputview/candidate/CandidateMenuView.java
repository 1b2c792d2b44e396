/*
 * Drives the keyboard's toolbar row above the candidates. The row has a fixed set of buttons,
 * found in onFinishInflate and each paired by list position with a menu item object from
 * initMenuItems, plus a horizontal list of saved toolbar entries that no fixed button already
 * shows. Taps and hovers on a button go through onClick or onHover to the paired item's bindItem,
 * together with the keyboard listener. The update methods recompute which buttons show on
 * inflation, whenever the row becomes visible and on the window-show event, reading preferences
 * and static state in helpers such as SwitchHelper, FloatingController and KBSearchAdManager.
 * onFinishInflate must run before refresh, onDetachedFromWindow or the update methods, since they
 * index viewList and use the fields it sets.
 */
package com.brirevel.kb.inputview.candidate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import bolts.Task;

import com.config.AppFlavorConfig;
import com.facebook.drawee.view.DraweeView;
import com.brirevel.kb.KeyboardEventCenter;
import com.brirevel.kb.KeyboardEventListener;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.candidate.data.OperationInfoBean;
import com.brirevel.kb.inputview.candidate.guide.GuideManager;
import com.brirevel.kb.inputview.candidate.itemviews.MiniAppOperationItemView;
import com.brirevel.kb.inputview.candidate.search.KBSearchAdManager;
import com.brirevel.kb.inputview.candidate.search.SearchIconInfo;
import com.brirevel.kb.inputview.convenient.gif.GifConfig;
import com.brirevel.kb.util.AreaUtil;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.DisplayModeUtils;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.OperationUtils;
import com.brirevel.kb.util.SplitKeyboardUtils;

import accessconfig.AccessibilityConfig;

import com.brirevel.kb.candidate.CandidateListener;

import app.keyboard.toolbar.*;
import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.toolbar.CandidateMenuItem;
import candidatemenu.PickUpContinuation;
import app.keyboard.toolbar.ResizeIconTransform;
import candidatemenu.SearchCloudClickListener;

import clipboard.ClipboardHolder;

import composing.ComposingSnapshot;

import app.tasks.AppContext;
import core.TaskRegistry;
import app.tasks.AppPrefs;

import counter.KeyCounter;

import drawable.TintedDrawable;

import dc.ContentFilter;

import floating.FloatingController;

import com.minovik.business.AppGlobals;

import iconsize.OperationIconSize;

import imageloader.ImageLoader;

import imagerequest.BitmapRequest;
import imagerequest.DrawableRequest;
import imagerequest.ImageRequest;

import imagetarget.ImageTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kbdswitch.SwitchHelper;

import app.keyboard.layout.KeyboardListener;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.keyboard.ui2.KeyboardModeManager;

import keyevent.KeyEventSender;

import language.EmotionConfigUtil;

import lock.ClickLock;

import candidate.menu.BaseCandidateItem;
import candidate.menu.CandidateCloseItem;
import candidate.menu.ClipboardMenuItem;
import candidate.menu.EmojiMenuItem;
import candidate.menu.FloatMenuItem;
import candidate.menu.GifMenuItem;
import menuitem.KbdSwitchItem;
import candidate.menu.MiniAppMenuItem;
import candidate.menu.MushroomItem;
import candidate.menu.OperationItem;
import candidate.menu.SearchItem;
import candidate.menu.SplitItem;
import menuitem.ThemeItem;
import candidate.menu.VoiceMenuItem;

import miniapp.MiniAppManager;

import miniappstate.MiniAppState;

import pickup.PickUpGuard;

import app.skin.util.PrefUtils;

import app.keyboard.ui.KeyboardRefresher;

import qk.SoftKeyBar;

import stats.StatisticsLogger;

import talkback.AccessibilityUtil;

import text.StringUtils;

import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ItemBindListener;
import theme.ThemeManager;

import toolbar.ToolbarState;

import app.tracking.DisplayMetricsHelper;
import viewutil.FeatureGate;
import com.brirevel.kb.util.ViewUtils;

public class CandidateMenuView extends LinearLayout implements View.OnClickListener, ItemBindListener, KeyboardEventListener, View.OnHoverListener, CandidateMenuController {
    public static final int DEFAULT_VALUE = 0;
    /** The menu's state before any budget update. */
    public static final int DEFAULT_STATE = 0;
    @Nullable
    public CandidateItemView clipboardItem;
    @Nullable
    public CandidateItemView floatKbdItem;
    @Nullable
    public CandidateItemView splitKbdItem;
    /**
     * Set through setInPreview. While true, updateSearchVisibility shows the search item and its
     * container without checking the editor or any hiding condition.
     */
    public boolean inPreview;
    /**
     * onClick ignores taps until this is set, and a hover exit binds no item without it.
     */
    public KeyboardListener keyboardActionListener;
    @Nullable
    public CandidateItemView kbdSwitchItem;
    public SearchItem searchMenuItem;
    @Nullable
    public CandidateItemView searchItem;
    @Nullable
    public MiniAppOperationItemView miniAppItem;
    @Nullable
    public CandidateItemView mushroomItem;
    @Nullable
    public CandidateItemView operationItem;
    @Nullable
    public CandidateItemView emojiItem;
    @Nullable
    public CandidateItemView themeItem;
    @Nullable
    public CandidateItemView voiceItem;
    /**
     * Set by setTouchDisable. While true, dispatchTouchEvent reports the event as not handled and
     * onTouchEvent returns false, though child views still receive each event first.
     */
    public boolean inTouchDisabledState;
    /**
     * Turns red points off for every button except the operation item, whose red point follows its
     * own rules in onFinishInflate, refresh and updateCpsUnreadStatus.
     */
    public boolean noRedPoint;
    /**
     * Raised each time the row becomes visible and lowered by showSearchAndMiniApp after one
     * count, so that count is made at most once per appearance.
     */
    public boolean pendingStatReport;
    @Nullable
    public CandidateItemView voiceVoItem;
    @Nullable
    public CandidateItemView gifItem;
    @Nullable
    public View miniAppAndSearchView;
    @Nullable
    public ImageView searchCloudIcon;
    /**
     * Scratch counter for refresh. It holds how many buttons so far in the current pass have a red
     * point, and goes back to 0 when the pass ends.
     */
    public int redPointCount = 0;

    /**
     * Menu item objects in the order initMenuItems adds them; entry i belongs to viewList entry i.
     */
    public final ArrayList menuItems = new ArrayList<>();
    /**
     * Item views in the order addItemView received them in onFinishInflate. getCandidateItemViews
     * hands out this same list, and it holds only views that were found.
     */
    public final ArrayList viewList = new ArrayList<>();

    /**
     * Item remembered from the last tap or hover exit made with accessibility on. The next one
     * made without accessibility reports that item's count event through getReportId and clears
     * it; a close item clears it without a report.
     */
    public CandidateMenuItem pendingTarget;

    /** The saved toolbar entries that none of the fixed buttons shows, in a scrolling list (see loadToolbarItems). */
    @Nullable
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    public ItemHost adapter;
    /** The emoji button; a tap sends the emoji key (-33) through EmojiItemClickListener. */
    @Nullable
    public View emojiView;
    /** The tip bubble at the row's left, once loaded from its stub (loadBubble). */
    @Nullable
    public com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView bubbleView;
    /** Takes the tip bubble down when it has been up for its time; null while none is pending. */
    @Nullable
    public Runnable bubbleDismissTask;
    /** Drops the tip bubble's pending timed dismissal (the bubble is being taken down now). */
    public final Runnable detachTask = () -> {
        if (this.bubbleDismissTask != null) {
            com.brirevel.kb.util.MainThreadUtil.removeCallbacks(this.bubbleDismissTask);
            this.bubbleDismissTask = null;
        }
    };
    /** Hands the top-apps search tip to the row's bubble (TooltipOwner). */
    @Nullable
    public app.websearch.TopAppsTooltipCallback tooltipCallback;

    public CandidateMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * A null holder is skipped, so a layout without one of these buttons yields a shorter
     * viewList. Each added view gets this row as its click and hover listener.
     */
    public final void addItemView(CandidateItemHolder itemHolder) {
        if (itemHolder != null) {
            viewList.add(itemHolder);
            View view = (View) itemHolder;
            view.setOnClickListener(this);
            view.setOnHoverListener(this);
        }
    }

    @Override
    public final void show() {

    }

    @Override
    public final void hide() {

    }

    @Override
    public final void reset() {

    }

    /**
     * Counts a statistic once if the row became visible since the last count (pendingStatReport).
     * Then it shows the search item, and also the mini-app-and-search container when the flavour
     * has a search icon.
     */
    public final void showSearchAndMiniApp() {
        if (pendingStatReport) {
            CountStatistics.count(100781, null);
            pendingStatReport = false;
        }

        setViewVisibility(VISIBLE, searchItem);
        if (miniAppAndSearchView != null && AppFlavorConfig.HAVE_SEARCH_ICON) {
            miniAppAndSearchView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        // Told to hide (the search it offered opened): its tip bubble goes down.
        if (!visible) {
            this.dismissBubble();
        }
    }

    /**
     * Null-tolerant setter used throughout for the optional buttons; a null view is left alone.
     */
    public static void setViewVisibility(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Children always get the event first, and the return value then says whether this row handled
     * it. Under Android's dispatch rules, a down event that returns false gets no further events
     * of its gesture here, so a disabled row drops whole gestures.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return !inTouchDisabledState;
    }

    @Override
    public final void onDestroy() {

    }

    /**
     * onAttachedToWindow registers this for the window-show event. Events with ordinal 5 show the
     * tips and recompute search, mini app and tint; updateMiniAppVisibility(false) hides the mini
     * app button under the old toolbar order.
     */
    @Override
    public final void onEvent(KeyboardEventListener.Event event) {
        if (event.ordinal() == 5) {
            this.showTips();
            this.updateSearchVisibility();
            this.updateMiniAppVisibility(false);
            this.applyTabIconTint();
        }
    }

    /**
     * Walks only the first eight item/view pairs, matched by index, after clearing
     * RedPointManager's shown flag. An operation item's view is only redrawn and its red point is
     * left as set elsewhere. For the others, red points are counted in order, and the flag is
     * raised again if any view still shows one.
     */
    @Override
    public final void refresh() {
        RedPointManager.instance.redPointShown = false;

        // Eight covers positions 0 to 7 in initMenuItems order, from the mushroom item through the
        // second voice item.
        for (int i = 0; i < 8; ++i) {
            BaseCandidateItem menuItem = (BaseCandidateItem) this.menuItems.get(i);
            CandidateItemHolder candidateItemHolder = (CandidateItemHolder) this.viewList.get(i);
            if (menuItem instanceof OperationItem) {
                candidateItemHolder.getItemView().invalidate();
            } else {
                // The keyboard switch button is re-evaluated and re-themed on each refresh, so its
                // visibility follows language changes.
                if (menuItem instanceof KbdSwitchItem) {
                    this.updateKbdSwitch();
                    ((CandidateItemView) candidateItemHolder).applyTheme(ThemeManager.getInstance().currentTheme);
                }

                // Example: if the mushroom, theme and voice items all report a red point, the
                // counter reaches 1, 2 and 3. The third one, and every view after it in this pass,
                // gets setNoRedPoint(true), even views without a red point of their own.
                if (menuItem != null && menuItem.hasRedPoint(AppContext.getInstance())) {
                    ++this.redPointCount;
                }

                // Only the first two red points stay visible
                candidateItemHolder.setNoRedPoint(this.noRedPoint || this.redPointCount > 2);
                candidateItemHolder.getItemView().invalidate();
                if (candidateItemHolder.hasRedPoint()) {
                    RedPointManager.instance.redPointShown = true;
                }
            }
        }

        // Reset so that the next refresh counts from zero again.
        this.redPointCount = 0;
    }

    /** The operation item, which carries the promoted apps, shows its red point while a budget is granted. */
    public final void updateCpsUnreadStatus() {
        if (this.operationItem != null) {
            this.operationItem.setNoRedPoint(!com.brirevel.kb.minovik.cpsbudget.CpsBudgetHelper.isIconShowing());
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the views this row
     * pairs with its items.
     */
    public List<CandidateItemHolder> getCandidateItemViews() {
        return this.viewList;
    }

    @Override
    public final void release() {

    }

    @Override
    public final void setHeight(int height) {

    }

    @Override
    public final void setListener(@NonNull CandidateListener listener) {

    }

    @Override
    public final void setHidden(boolean hidden) {
        if (hidden) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }

    }

    /**
     * Package of the editor the IME is typing into, or an empty string when there is no IME
     * instance or no editor info.
     */
    private String getPackageName() {
        LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo editorInfo = latinIME != null ? latinIME.getCurrentInputEditorInfo() : null;
        return editorInfo != null ? editorInfo.packageName : "";
    }

    /**
     * Static access to getPackageName, used by the background lambda in onBind.
     */
    public static String packageNameOf(CandidateMenuView view) {
        return view.getPackageName();
    }

    /**
     * Maps an item type to the count event reported once it has been the pending accessibility
     * target. Any other type gives -1, and so does null, since instanceof is false for null;
     * onClick and onHover then report nothing.
     */
    public static int getReportId(CandidateMenuItem candidateMenuItem) {
        return candidateMenuItem instanceof ThemeItem ? 100170 : (candidateMenuItem instanceof MushroomItem ? 100169 : (candidateMenuItem instanceof VoiceMenuItem ? 100398 : (candidateMenuItem instanceof GifMenuItem ? 101388 : -1)));
    }

    /**
     * On a background thread, checks whether pick-up applies to the device and has not yet been
     * used for the current editor's package. The result goes to PickUpContinuation on the UI
     * thread, together with this row and the config item.
     */
    @Override
    public final void onBind(ConfigItem configItem) {
        Task.callInBackground(() -> PickUpGuard.isEligible(AppContext.getInstance()) && !PickUpGuard.isPickedUp(CandidateMenuView.packageNameOf(this))).continueWith(new PickUpContinuation(this, configItem), Task.UI_THREAD_EXECUTOR);
        // Written at once, before the background check finishes. updateOperationIcon only tries to
        // show the operation icon while this flag is true, and clears it again after a counted
        // show.
        PrefUtils.putBoolean(AppContext.getInstance(), "operation_keyboard_pick_up", true);
    }

    /**
     * Attaching registers for theme changes and the window-show event, and onDetachedFromWindow
     * removes both, so each attach must be paired with a detach.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this, true);
        KeyboardEventCenter.getInstance().register(this, KeyboardEventListener.Event.WINDOW_SHOW);
        // A fresh attach re-evaluates the operation icon as though the row were visible.
        this.updateOperationIcon(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof CandidateItemHolder && this.keyboardActionListener != null) {
            // Lock state 1 drops the tap entirely, so neither the pending target nor the item
            // changes.
            int lockState = ClickLock.getState();
            if (lockState == 1) {
                return;
            }

            CandidateMenuItem item = ((CandidateItemHolder) view).getItem();
            InputViewSwitcher inputSwitcher = InputViewSwitcher.INSTANCE;
            // The pending target is updated before the tap is bound, so a report made here belongs
            // to the item tapped earlier, not to the one tapped now.
            if (item instanceof CandidateCloseItem) {
                this.pendingTarget = null;
            } else if (!inputSwitcher.isAccessibilityEnabled(0)) {
                if (getReportId(this.pendingTarget) > 0) {
                    CountStatistics.count(getReportId(this.pendingTarget), null);
                }

                this.pendingTarget = null;
            } else {
                this.pendingTarget = item;
            }

            // The item runs its action through bindItem with the accessibility flag; then key code
            // -32 is sent and KeyEventSender is notified of this view. A holder without an item
            // does none of this.
            if (item != null) {
                boolean accessibilityEnabled = inputSwitcher.isAccessibilityEnabled(0);
                item.bindItem(view, this.keyboardActionListener, accessibilityEnabled);
                KeyEventSender.getInstance().sendCode(-32);
                KeyEventSender.getInstance().notifyView(this);
            }

        }
    }

    /**
     * Returns false, leaving the hover unhandled, while the composing state is mid-input, or while
     * the feature gate is open and accessibility is off. Otherwise it consumes every hover event,
     * including moves it ignores.
     */
    @Override
    public final boolean onHover(View view, MotionEvent event) {
        InputViewSwitcher inputSwitcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIme = inputSwitcher.latinIme;
        if (latinIme != null) {
            ComposingSnapshot snapshot = latinIme.inputController.inputStateHolder.composingSnapshot;
            if (snapshot != null && snapshot.inputting) {
                return false;
            }
        }

        if (FeatureGate.isOpen(AppContext.getInstance()) && !AccessibilityUtil.isEnabled(AccessibilityConfig.current)) {
            return false;
        }

        CandidateItemView itemView = (CandidateItemView) view;
        CandidateMenuItem candidateMenuItem = itemView.getItem();
        // Entering the settings, theme or voice button announces its function when accessibility
        // is on; entering any other button announces nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER: {
                if (candidateMenuItem instanceof MushroomItem && inputSwitcher.isAccessibilityEnabled(0)) {
                    AccessibilityUtil.announce(this.getResources().getString(R.string.accessibility_settings), view);
                } else if (candidateMenuItem instanceof ThemeItem && inputSwitcher.isAccessibilityEnabled(0)) {
                    AccessibilityUtil.announce(this.getResources().getString(R.string.accessibility_themes), view);
                } else if (candidateMenuItem instanceof VoiceMenuItem && inputSwitcher.isAccessibilityEnabled(0)) {
                    AccessibilityUtil.announce(this.getResources().getString(R.string.accessibility_voice_input), view);
                }
                break;
            }
            // Leaving the search item with accessibility on only announces that it is unsupported.
            // Otherwise, leaving a button does what a tap does in onClick, but without the click
            // lock check and without sending the -32 key.
            case MotionEvent.ACTION_HOVER_EXIT: {
                if (candidateMenuItem instanceof SearchItem && inputSwitcher.isAccessibilityEnabled(0)) {
                    AccessibilityUtil.announce(this.getResources().getString(R.string.accessibility_not_support), view);
                } else if (view instanceof CandidateItemView && this.keyboardActionListener != null) {
                    candidateMenuItem = itemView.getItem();
                    if (candidateMenuItem instanceof CandidateCloseItem) {
                        this.pendingTarget = null;
                    } else if (!inputSwitcher.isAccessibilityEnabled(0)) {
                        if (getReportId(this.pendingTarget) > 0) {
                            CountStatistics.count(getReportId(this.pendingTarget), null);
                        }

                        this.pendingTarget = null;
                    } else {
                        this.pendingTarget = candidateMenuItem;
                    }

                    if (candidateMenuItem != null) {
                        boolean accessibilityEnabled = inputSwitcher.isAccessibilityEnabled(0);
                        candidateMenuItem.bindItem(view, this.keyboardActionListener, accessibilityEnabled);
                    }
                }
                break;
            }
        }

        return true;
    }

    /**
     * Before detaching, the first eight item views other than the mini app view are made visible
     * again, undoing the visibility choices the update methods made for them.
     */
    @Override
    public final void onDetachedFromWindow() {
        for (int i = 0; i < 8; ++i) {
            CandidateItemHolder container = (CandidateItemHolder) this.viewList.get(i);
            if (!(container instanceof MiniAppOperationItemView)) {
                setViewVisibility(VISIBLE, container.getItemView());
            }
        }

        this.postInvalidate();
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
        KeyboardEventCenter.getInstance().unregister(this, KeyboardEventListener.Event.WINDOW_SHOW);
        // With INVISIBLE, updateOperationIcon acts only when the operation flavour flag is off, in
        // which case it hides the item; otherwise the icon keeps its current state.
        this.updateOperationIcon(View.INVISIBLE);
    }

    /**
     * While touch is disabled this returns false without calling the superclass handler.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return !this.inTouchDisabledState && super.onTouchEvent(ev);
    }

    /**
     * Called when this view or an ancestor changes visibility. The operation icon follows every
     * change; the rest is recomputed only when the result is VISIBLE.
     */
    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            this.pendingStatReport = true;
        }

        this.updateOperationIcon(visibility);
        if (visibility == VISIBLE) {
            if (this.gifItem != null) {
                // The toolbar gif preference is read from storage only once and kept in
                // GifConfig.showToolbarIcon; later appearances use that cached value.
                if (GifConfig.showToolbarIcon == null) {
                    GifConfig.showToolbarIcon = PrefUtils.getBoolean(AppGlobals.context, "key_show_toolbar_gif_icon", false);
                }

                // The gif button shows only with the preference on and the old toolbar order. Its
                // visibility is set only when it differs from the current one.
                if (GifConfig.showToolbarIcon && !AppFlavorConfig.IS_NEW_TOOLBAR_ORDER) {
                    if (this.gifItem.getVisibility() != VISIBLE) {
                        this.gifItem.setVisibility(VISIBLE);
                    }
                } else if (this.gifItem.getVisibility() != GONE) {
                    this.gifItem.setVisibility(GONE);
                }
            }

            // A mushroom red point while a guide is showing reports that guide's id.
            CandidateItemView mushroom = this.mushroomItem;
            if (mushroom != null && mushroom.hasRedPoint()) {
                if (GuideManager.Provider.getInstance().isGuideShowing()) {
                    StatisticReporter.report(201059, GuideManager.Provider.getInstance().getGuideId() + "\uff5c1");
                }
            }

            // Order of the recomputation: layout for the toolbar order first, then emoji,
            // clipboard, keyboard switch and split buttons, and the icon tint last, over whatever
            // drawables they have by then.
            this.updateNewToolbarLayout();
            this.updateEmojiVisibility();
            this.updateClipboardVisibility();
            this.updateKbdSwitch();
            this.updateSplitButtons();
            this.applyTabIconTint();
        }
    }

    /**
     * Runs once the layout's children exist. It collects the buttons, registers them, pairs them
     * with menu items, sets up the list and computes each button's first visibility.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.mushroomItem = (CandidateItemView) this.findViewById(R.id.control_mushroom);
        this.operationItem = (CandidateItemView) this.findViewById(R.id.control_operation);
        this.kbdSwitchItem = (CandidateItemView) this.findViewById(R.id.control_kbd_switch);
        this.voiceItem = (CandidateItemView) this.findViewById(R.id.control_voice);
        this.searchItem = (CandidateItemView) this.findViewById(R.id.control_search);
        this.miniAppItem = (MiniAppOperationItemView) this.findViewById(R.id.control_mini_app);
        this.gifItem = (CandidateItemView) this.findViewById(R.id.control_gif);
        this.miniAppAndSearchView = this.findViewById(R.id.control_mini_app_and_search);
        this.searchCloudIcon = (ImageView) this.findViewById(R.id.search_cloud_icon);
        this.emojiItem = (CandidateItemView) this.findViewById(R.id.control_emoji);
        this.clipboardItem = (CandidateItemView) this.findViewById(R.id.control_clipboard);
        if (this.miniAppAndSearchView != null) {
            this.miniAppAndSearchView.setVisibility(GONE);
        }

        this.themeItem = (CandidateItemView) this.findViewById(R.id.control_theme);
        this.voiceVoItem = (CandidateItemView) this.findViewById(R.id.control_voice_vo);
        this.floatKbdItem = (CandidateItemView) this.findViewById(R.id.control_float_kbd);
        this.splitKbdItem = (CandidateItemView) this.findViewById(R.id.control_split_kbd);
        CandidateItemView floatDown = this.findViewById(R.id.flip_control_down);
        // On a flip device the mushroom, voice and clipboard fields point at the flip layout's
        // copies, every direct child of the row is hidden, and only the flip layout is shown.
        if (DeviceUtil.isFlipDevice()) {
            this.mushroomItem = (CandidateItemView) this.findViewById(R.id.flip_control_mushroom);
            this.voiceItem = (CandidateItemView) this.findViewById(R.id.flip_control_voice);
            this.clipboardItem = (CandidateItemView) this.findViewById(R.id.flip_control_clipboard);

            for (int i = 0; i < this.getChildCount(); ++i) {
                this.getChildAt(i).setVisibility(GONE);
            }

            this.findViewById(R.id.flip_layout).setVisibility(VISIBLE);
        }

        // These fourteen calls must keep the same order as the fourteen items in initMenuItems,
        // since items and views are paired only by list position; floatDown takes the close item's
        // place.
        this.addItemView(this.mushroomItem);
        this.addItemView(this.floatKbdItem);
        this.addItemView(this.splitKbdItem);
        this.addItemView(this.kbdSwitchItem);
        this.addItemView(this.themeItem);
        this.addItemView(this.voiceVoItem);
        this.addItemView(this.operationItem);
        this.addItemView(this.voiceItem);
        this.addItemView(this.searchItem);
        this.addItemView(this.miniAppItem);
        this.addItemView(this.gifItem);
        this.addItemView(this.emojiItem);
        this.addItemView(this.clipboardItem);
        this.addItemView(floatDown);
        this.updateNewToolbarLayout();
        if (this.searchCloudIcon != null) {
            this.searchCloudIcon.setOnClickListener(new SearchCloudClickListener(this, 0));
        }

        if (this.menuItems.isEmpty()) {
            this.initMenuItems();
        }

        // Pairs item i with view i. The operation item's red point is always enabled here; every
        // other view follows noRedPoint.
        for (int i = 0; i < this.menuItems.size(); ++i) {
            BaseCandidateItem item = (BaseCandidateItem) this.menuItems.get(i);
            CandidateItemHolder holder = (CandidateItemHolder) this.viewList.get(i);
            holder.setItem(item);
            if (item instanceof OperationItem) {
                holder.setNoRedPoint(false);
            } else {
                holder.setNoRedPoint(this.noRedPoint);
            }

            new WeakReference<>(holder.getItemView());
        }

        // The list setup needs the emoji view already paired with its item, which the loop above
        // has done.
        this.setUpToolbarList();

        this.updateSearchVisibility();
        this.updateMiniAppVisibility(false);
        this.updateEmojiVisibility();
        this.updateClipboardVisibility();
        this.updateKbdSwitch();
        this.updateSplitButtons();
        this.applyTabIconTint();
        if (KeyboardModeManager.isFloatingMode()) {
            // Shrink the toolbar icons and center them vertically in floating mode
            int toolbarVisibleHeight = Math.max(0, (int) ((KeyboardHeight.getToolbarHeight(this.getContext()) - DisplayMetricsHelper.dpToPx(this.getContext(), 24.0F) * 0.6F) / 2.0F));
            // Example: a 120 px toolbar with 24 dp at 3 px per dp gives 72 × 0.6 = 43.2 px of
            // icon, leaving (120 − 43.2) / 2 = 38.4, cut to 38 px above and below. A toolbar
            // shorter than the icon gets 0.
            this.setPaddingRelative(0, toolbarVisibleHeight, 0, toolbarVisibleHeight);
            // Icons become 0.6 of 40 dp square, e.g. 120 × 0.6 = 72 px at 3 px per dp. The size is
            // applied to the mushroom, clipboard, voice and emoji buttons.
            int dimensionSizePx = (int) (DisplayMetricsHelper.dpToPx(this.getContext(), 40.0F) * 0.6F);
            ViewUtils.setViewSize(dimensionSizePx, this.mushroomItem);
            ViewUtils.setViewSize(dimensionSizePx, this.clipboardItem);
            ViewUtils.setViewSize(dimensionSizePx, this.voiceItem);
            ViewUtils.setViewSize(dimensionSizePx, this.emojiItem);
            View emojiView = this.emojiItem;
            // The emoji button's end margin shrinks by the same 0.6 factor; it is applied only
            // when its layout params carry margins.
            int marginEnd = (int) ((float) this.getResources().getDimensionPixelOffset(R.dimen.candidate_item_view_margin_emoji) * 0.6F);
            if (emojiView != null) {
                ViewGroup.LayoutParams layoutParams = emojiView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.setMarginEnd(marginEnd);
                    emojiView.setLayoutParams(params);
                }
            }
        }

    }

    @Override
    public final void onFinishInput() {
    }

    /**
     * The list is cleared first, so repeated calls do not stack items; onFinishInflate calls this
     * only when the list is empty.
     */
    public final void initMenuItems() {
        this.menuItems.clear();
        this.menuItems.add(new MushroomItem());
        this.menuItems.add(new FloatMenuItem());
        this.menuItems.add(new SplitItem());
        this.menuItems.add(new KbdSwitchItem());
        this.menuItems.add(new ThemeItem());
        this.menuItems.add(new VoiceMenuItem());
        this.menuItems.add(new OperationItem());
        // A second VoiceMenuItem: position 5 pairs with voiceVoItem and position 7 with voiceItem,
        // so both voice buttons carry the same item type.
        this.menuItems.add(new VoiceMenuItem());
        // Also kept in searchMenuItem, which updateSearchVisibility reads for its dark theme flag
        // and default icon.
        this.menuItems.add(this.searchMenuItem = new SearchItem());
        this.menuItems.add(new MiniAppMenuItem());
        this.menuItems.add(new GifMenuItem());
        this.menuItems.add(new EmojiMenuItem());
        this.menuItems.add(new ClipboardMenuItem());
        this.menuItems.add(new CandidateCloseItem());
    }

    /**
     * Applies to every registered view except the one holding the operation item, whose red point
     * is set by other rules.
     */
    public void setNoRedPoint(boolean noRedPoint) {
        this.noRedPoint = noRedPoint;
        if (this.viewList != null) {
            for (int i = 0; i < this.viewList.size(); ++i) {
                CandidateItemHolder holder = (CandidateItemHolder) this.viewList.get(i);
                if (!(holder.getItem() instanceof OperationItem)) {
                    holder.setNoRedPoint(this.noRedPoint);
                }
            }
        }

    }

    /**
     * Sets the flag read by dispatchTouchEvent and onTouchEvent, and copies it into each menu
     * item's touchDisabled field, including items whose view was never found.
     */
    public void setTouchDisable(boolean disable) {
        this.inTouchDisabledState = disable;
        Iterator i = this.menuItems.iterator();

        while (i.hasNext()) {
            BaseCandidateItem item = (BaseCandidateItem) i.next();
            item.touchDisabled = disable;
        }

    }

    @Override
    public void setInPreview(boolean isPreview) {
        this.inPreview = isPreview;
    }

    /**
     * Looks the button up by its id on each call; a missing view is ignored.
     */
    public void setMushroomButtonSelectState(boolean isSelected) {
        View mushroomButton = this.findViewById(R.id.control_mushroom);
        if (mushroomButton != null) {
            mushroomButton.setSelected(isSelected);
            mushroomButton.invalidate();
        }

    }

    public void setThemeButtonSelectState(boolean isSelected) {
        View themeButton = this.findViewById(R.id.control_theme);
        if (themeButton != null) {
            themeButton.setSelected(isSelected);
            themeButton.invalidate();
        }

    }

    public void setSearchButtonSelectState(boolean isSelected) {
        View searchButton = this.findViewById(R.id.control_search);
        if (searchButton != null) {
            searchButton.setSelected(isSelected);
            searchButton.invalidate();
        }

    }

    /** Binds every item view to its item again, so icons follow a changed size or theme. */
    public void loadCandidates() {
        for (Object holder : this.viewList) {
            CandidateItemHolder itemHolder = (CandidateItemHolder) holder;
            itemHolder.setItem(itemHolder.getItem());
        }
        this.refresh();
    }

    public void setKeyboardActionListener(KeyboardListener keyboardActionListener) {
        this.keyboardActionListener = keyboardActionListener;
    }

    /**
     * On a flip device the clipboard always shows. Otherwise a floating keyboard scaled below
     * about 0.78 hides it (e.g. scale 0.7); at larger scales, or when docked, it shows only while
     * the clipboard manager reports it available.
     */
    public final void updateClipboardVisibility() {
        if (DeviceUtil.isFlipDevice()) {
            setViewVisibility(VISIBLE, this.clipboardItem);
        } else {
            if (FloatingController.getInstance().isFloating()) {
                float scaled = FloatingController.getInstance().getScale();
                if (scaled < 0.7777778F) {
                    setViewVisibility(GONE, this.clipboardItem);
                    return;
                }
            }

            boolean available = ClipboardHolder.Manager.isAvailable();
            setViewVisibility(available ? VISIBLE : GONE, this.clipboardItem);
        }
    }

    /**
     * Emoji button visibility follows the keyboard refresher's isRtlLandAllowed.
     */
    public final void updateEmojiVisibility() {
        setViewVisibility(((KeyboardRefresher) TaskRegistry.instance.keyboardRefresher).isRtlLandAllowed() ? VISIBLE : GONE, this.emojiItem);
    }

    /**
     * When switching is supported, the switch may be turned off first. With the custom emotion
     * config, the first call after skipNext was set only clears skipNext. Without it, the language
     * list must hold hi-abc and at least one of en_US, en_IN or en_GB. Example: [hi-abc, en_GB]
     * keeps the switch; [en_US] turns it off.
     */
    public final void updateKbdSwitch() {
        if (this.kbdSwitchItem != null) {
            if (SwitchHelper.isSupported()) {
                if (EmotionConfigUtil.isCustomEnabled()) {
                    if (SwitchHelper.skipNext) {
                        SwitchHelper.skipNext = false;
                    } else {
                        SwitchHelper.setActive(false);
                    }
                } else {
                    List languages = EmotionConfigUtil.getLanguages();
                    if (!languages.contains("hi-abc") || !languages.contains("en_US") && !languages.contains("en_IN") && !languages.contains("en_GB")) {
                        SwitchHelper.setActive(false);
                    }
                }
            }

            // The button shows only when switching is supported, input is enabled and a primary or
            // secondary layout exists.
            boolean supported = SwitchHelper.isSupported() && SwitchHelper.isInputEnabled() && (SwitchHelper.hasPrimaryLayout() || SwitchHelper.hasSecondaryLayout());
            this.kbdSwitchItem.setVisibility(supported ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both buttons must be found. They can appear only on an unfolded foldable and are hidden
     * otherwise.
     */
    public final void updateSplitButtons() {
        if (this.floatKbdItem != null && this.splitKbdItem != null) {
            if (KeyboardUtil.isFoldableUnfolded()) {
                boolean supported = ContentFilter.INSTANCE.getConfig().isAllowed();
                boolean isSplitMode = SplitKeyboardUtils.isSplitOpened;
                boolean isOpening = SplitKeyboardUtils.isSplitOpened;
                boolean isFloating = FloatingController.getInstance().isFloating();
                // The float button hides in desk mode, and its selected state marks floating.
                if (DisplayModeUtils.isDeskMode()) {
                    this.floatKbdItem.setVisibility(GONE);
                } else {
                    this.floatKbdItem.setVisibility(VISIBLE);
                }

                this.floatKbdItem.setSelected(isFloating);
                // The split button shows only when the keyboard is docked, the soft key bar is
                // hidden and the content filter allows it.
                if (!isFloating && !SoftKeyBar.instance.isShowing()) {
                    if (supported) {
                        this.splitKbdItem.setVisibility(VISIBLE);
                    } else {
                        this.splitKbdItem.setVisibility(GONE);
                    }
                } else {
                    this.splitKbdItem.setVisibility(GONE);
                }

                // Selection follows SplitKeyboardUtils.isSplitOpened, the same flag read into
                // isSplitMode.
                this.splitKbdItem.setSelected(isOpening);
                if (DebugFlags.enabled) {
                    this.splitKbdItem.isSelected();
                    this.floatKbdItem.isSelected();
                }
            } else {
                this.floatKbdItem.setVisibility(GONE);
                this.splitKbdItem.setVisibility(GONE);
            }

        }
    }

    /**
     * Shows or hides the operation icon from the current operation info. Nothing changes unless
     * the flavour flag is on, the item exists, the row is going VISIBLE and onBind's pick-up
     * preference is true; with the flag off, the item is simply hidden. The icon then shows only
     * if the composing state is ready, the display limits are not used up and no click error is
     * stored.
     */
    public final void updateOperationIcon(int visibility) {
        if (!AppFlavorConfig.IS_OPERATION_OPEN) {
            setViewVisibility(GONE, this.operationItem);
        } else {
            boolean bPick = PrefUtils.getBoolean(AppContext.getInstance(), "operation_keyboard_pick_up", false);
            if (this.operationItem != null && visibility == View.VISIBLE && bPick) {
                InputViewSwitcher inputSwitcher = InputViewSwitcher.INSTANCE;
                LatinIME latinIme = inputSwitcher.latinIme;
                ComposingSnapshot composingSnapshot;
                // ready is false when there is no IME or no composing snapshot.
                boolean ready = latinIme != null && (composingSnapshot = latinIme.inputController.inputStateHolder.composingSnapshot) != null && composingSnapshot.ready;
                boolean ifUpShowTime = false;
                // ifUpShowTime ends true, which hides the icon, when there is no current info or
                // id, when now is outside its begin and end time, or when one of the show or click
                // limits below is reached.
                OperationInfoBean lastOperationInfo = OperationUtils.getCurrentOperationInfo();
                if (lastOperationInfo != null && lastOperationInfo.getId() != null) {
                    // Times are compared in whole seconds with both bounds inclusive. For example,
                    // begin 1000 and end 2000 let now 1500 pass, while now 2001 hides the icon.
                    long CurrentTime = System.currentTimeMillis() / 1000L;
                    if (CurrentTime >= lastOperationInfo.getBeginTime() && CurrentTime <= lastOperationInfo.getEndTime()) {
                        String clickableKey = PrefUtils.getString(AppContext.getInstance(), "operation_control_switch", "0");
                        int clickableDefault = PrefUtils.getInt(AppContext.getInstance(), -1, "operation_control_num");
                        // With the control switch at "1", the stored show count is checked against
                        // the configured number. With clickable time -1, show count 3 and number
                        // 3, the limit is reached; with a clickable time set, that time must also
                        // be at least the number.
                        if (TextUtils.equals("1", clickableKey) && (lastOperationInfo.getClickableTime() == -1 && PrefUtils.getInt(AppContext.getInstance(), 0, OperationUtils.getIconShowTimesKey()) >= clickableDefault || lastOperationInfo.getClickableTime() != -1 && lastOperationInfo.getClickableTime() >= clickableDefault && PrefUtils.getInt(AppContext.getInstance(), 0, OperationUtils.getIconShowTimesKey()) >= clickableDefault)) {
                            ifUpShowTime = true;
                        }

                        // A set clickable time is a show limit on its own: clickable time 5 with 5
                        // recorded shows hides the icon.
                        if (!ifUpShowTime && lastOperationInfo.getClickableTime() != -1 && PrefUtils.getInt(AppContext.getInstance(), 0, OperationUtils.getIconShowTimesKey()) >= lastOperationInfo.getClickableTime()) {
                            ifUpShowTime = true;
                        }

                        // Show-click mode 2 hides the icon once it has been clicked at least once.
                        if (!ifUpShowTime && lastOperationInfo.getShowClick() == 2 && PrefUtils.getInt(AppContext.getInstance(), 0, OperationUtils.getIconClickTimesKey()) > 0) {
                            ifUpShowTime = true;
                        }
                    } else {
                        ifUpShowTime = true;
                    }
                } else {
                    ifUpShowTime = true;
                }

                // A stored click error blocks the icon regardless of the limits.
                boolean ifUpShowError = PrefUtils.getBoolean(AppContext.getInstance(), "operation_icon_clicked_error", false);
                if (ready && !ifUpShowTime && !ifUpShowError) {
                    if (this.operationItem != null) {
                        AppContext widthContext = AppContext.getInstance();
                        OperationIconSize.getInstance();
                        // Icon sizes come from AppContext when cached there, and are computed when
                        // the cached value is 0.
                        int scaleX = widthContext.operationIconWidth;
                        if (scaleX == 0) {
                            scaleX = OperationIconSize.computeWidth(widthContext);
                        }

                        AppContext heightContext = AppContext.getInstance();
                        OperationIconSize.getInstance();
                        int scaleY = heightContext.operationIconHeight;
                        if (scaleY == 0) {
                            scaleY = OperationIconSize.computeHeight(heightContext);
                        }

                        String gifTag = StringUtils.concat("operation_gif_show_", AreaUtil.getArea());
                        boolean gifAnimationIsShow = PrefUtils.getBoolean(AppContext.getInstance(), gifTag, false);
                        // The gif path runs once per area, since the area's flag is set right
                        // after; later shows take the bitmap path, and a gif play mode of 0 always
                        // takes it.
                        if (!gifAnimationIsShow && lastOperationInfo.getGifPlayMode() != 0) {
                            int operationWidth = this.operationItem.getWidth();
                            if (this.operationItem.getWidth() == 0 || this.operationItem.getHeight() == 0) {
                                operationWidth = (int) AppContext.getInstance().getResources().getDimension(R.dimen.candidate_item_view_width);
                            }

                            // Pads the item so the icon sits centered: width 150 with icon width
                            // 90 leaves 30 px on each side. A zero measured size falls back to the
                            // item width dimension.
                            int paddingMargin = (operationWidth - scaleX) / 2;
                            this.operationItem.setPaddingRelative(paddingMargin, 0, paddingMargin, 0);
                            ImageRequest gifRequest = ImageLoader.instance.with(this.getContext()).load(lastOperationInfo.getImgUrl());
                            gifRequest.priority = 3;
                            gifRequest.intoTarget(new ImageTarget(this.operationItem));
                            String showGifKey = StringUtils.concat("operation_gif_show_", AreaUtil.getArea());
                            PrefUtils.putBoolean(AppContext.getInstance(), showGifKey, true);
                        } else {
                            DrawableRequest drawableRequest = ImageLoader.instance.with(this.getContext()).load(lastOperationInfo.getImgUrl());
                            BitmapRequest bitmapRequest = new BitmapRequest<>(drawableRequest, drawableRequest.model, drawableRequest.options);
                            // A size at or below 0 passes Integer.MIN_VALUE for that side instead.
                            // The bitmap is fit to center and passed through ResizeIconTransform
                            // with the same sizes.
                            bitmapRequest.override(scaleX > 0 ? scaleX : Integer.MIN_VALUE, scaleY > 0 ? scaleY : Integer.MIN_VALUE);
                            bitmapRequest.fitCenter();
                            bitmapRequest.priority = 3;
                            bitmapRequest.transform(new ResizeIconTransform(this.getContext(), scaleX, scaleY));
                            bitmapRequest.into(this.operationItem);
                        }

                        this.operationItem.setVisibility(VISIBLE);
                        PrefUtils.putBoolean(AppContext.getInstance(), "operation_icon_is_show", true);
                        // Counting happens only while the input view is shown. The show count the
                        // limits read goes up by one, a message with the info id and type 2 goes
                        // to the statistics handler, two counts are made, and the pick-up flag is
                        // cleared, so later calls do nothing until onBind sets it again.
                        if (inputSwitcher.isInputViewShown()) {
                            String iconShowTimes = OperationUtils.getIconShowTimesKey();
                            int viewTimes = PrefUtils.getInt(AppContext.getInstance(), 0, OperationUtils.getIconShowTimesKey()) + 1;
                            PrefUtils.putInt(AppContext.getInstance(), viewTimes, iconShowTimes);
                            String id = lastOperationInfo.getId();
                            Message msg = CountStatistics.handler.obtainMessage(1);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putInt("type", 2);
                            msg.setData(bundle);
                            CountStatistics.handler.sendMessage(msg);
                            CountStatistics.count(100771, null);
                            String uniqueKey = OperationUtils.getOperationUniqueKey(lastOperationInfo);
                            CountStatistics.count(200797, uniqueKey);
                            PrefUtils.putBoolean(AppContext.getInstance(), "operation_keyboard_pick_up", false);
                        }

                        this.postInvalidate();
                    }
                } else {
                    // Failing any show condition hides the item and stores that the icon is not
                    // shown.
                    if (this.operationItem != null) {
                        this.operationItem.setVisibility(GONE);
                        PrefUtils.putBoolean(AppContext.getInstance(), "operation_icon_is_show", false);
                        this.postInvalidate();
                    }

                }
            }
        }
    }

    /**
     * Old toolbar order only. With isSwittching, the mini app button and its container show, the
     * search item hides and the show is reported; until MiniAppState reports loaded, the button
     * gets its default icon and the "default_" tag. Without isSwittching, the mini app button
     * hides.
     */
    public final void updateMiniAppVisibility(boolean isSwittching) {
        if (!AppFlavorConfig.IS_NEW_TOOLBAR_ORDER) {
            if (this.miniAppItem != null) {
                if (isSwittching) {
                    if (this.miniAppItem.getVisibility() != VISIBLE) {
                        this.miniAppItem.setVisibility(VISIBLE);
                    }

                    setViewVisibility(GONE, this.searchItem);
                    if (this.miniAppAndSearchView != null) {
                        this.miniAppAndSearchView.setVisibility(VISIBLE);
                    }

                    LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                    if (latinIME != null && latinIME.getCurrentInputEditorInfo() != null) {
                        StatisticReporter.report(201068, latinIME.getCurrentInputEditorInfo().packageName);
                    }

                    CountStatistics.count(101372, null);
                    MiniAppManager.getInstance();
                    MiniAppOperationItemView miniApp = this.miniAppItem;
                    if (!MiniAppState.instance.isLoaded()) {
                        miniApp.resetIcon();
                        DraweeView iconView = miniApp.iconView;
                        if (iconView != null) {
                            iconView.setImageDrawable(miniApp.iconProvider.loadDefaultIcon(miniApp.iconKey, miniApp.getContext(), miniApp.iconStyle));
                            miniApp.setViewTag("default_");
                        }
                    }
                } else if (this.miniAppItem.getVisibility() != GONE) {
                    this.miniAppItem.setVisibility(GONE);
                }

            }
        }
    }

    /**
     * The new order shows the theme button and hides the voice, search, mini app and gif buttons;
     * the old order hides the theme and second voice buttons. updateSearchVisibility and
     * updateMiniAppVisibility return at once under the new order, so they do not undo this.
     */
    public final void updateNewToolbarLayout() {
        if (AppFlavorConfig.IS_NEW_TOOLBAR_ORDER) {
            setViewVisibility(VISIBLE, this.themeItem);
            setViewVisibility(GONE, this.voiceItem);
            setViewVisibility(GONE, this.searchItem);
            setViewVisibility(GONE, this.miniAppItem);
            setViewVisibility(GONE, this.gifItem);
            if (this.clipboardItem != null && this.clipboardItem.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.clipboardItem.getLayoutParams();
                // The clipboard is chained after the left container with a 6 dp start margin; -1
                // is ConstraintLayout's unset value, so its end-to-start constraint is dropped.
                layoutParams.startToEnd = R.id.control_left_container;
                layoutParams.endToStart = -1;
                layoutParams.setMarginStart(DisplayMetricsHelper.dpToPx(this.getContext(), 6.0F));
                this.clipboardItem.setLayoutParams(layoutParams);
            }
        } else {
            setViewVisibility(GONE, this.themeItem);
            setViewVisibility(GONE, this.voiceVoItem);
        }
    }

    /**
     * The half-height search suggestion panel came up (true) or went (false). While it is up it
     * takes the place of the search entry, so the search item and its container are hidden; when
     * it goes they follow updateSearchVisibility again. The red points are counted anew, as the
     * gif item keeps its red point off while the panel is up.
     */
    public final void setHalfGardaTecVisible(boolean visible) {
        if (visible) {
            setViewVisibility(GONE, this.searchItem);
            setViewVisibility(GONE, this.miniAppAndSearchView);
        } else {
            this.updateSearchVisibility();
        }
        this.refresh();
    }

    /**
     * Old toolbar order only. In preview, everything shows. Otherwise, search and its container
     * hide if any of these hold: a lock screen editor, a search field editor, packageEnabled mode,
     * the task-flow hide flag, an unapplied dark theme in theme mode 3 or 4, a floating keyboard,
     * a showing soft key bar, or an active toolbar state.
     */
    public final void updateSearchVisibility() {
        if (!AppFlavorConfig.IS_NEW_TOOLBAR_ORDER) {
            if (this.inPreview) {
                this.showSearchAndMiniApp();
            } else {
                InputViewSwitcher inputSwitcher = InputViewSwitcher.INSTANCE;
                boolean searchUnSupport = false;
                boolean miniAppSearchHide = false;
                if (inputSwitcher.latinIme != null) {
                    EditorInfo editorInfo = inputSwitcher.latinIme.getCurrentInputEditorInfo();
                    miniAppSearchHide = com.android.inputmethod.latin.utils.EditorInfoChecks.isOnLockScreen(this.getContext(), editorInfo);
                    searchUnSupport = com.android.inputmethod.latin.utils.EditorInfoChecks.isSearchField(editorInfo);
                }

                boolean isPackageEnable = KeyboardModeManager.packageEnabled;
                boolean isHideIconByTaskFlow = PrefUtils.getBoolean(AppContext.getInstance(), "gif_search_icon_hide", false);
                boolean globalThemeProcess = false;
                int curThemeMode = ThemeManager.getInstance().getMode();
                // In modes 3 and 4, darkThemeApplied latches true the first time ThemeManager
                // reports dark mode and is never cleared here; until then the search entry stays
                // hidden. Without a search menu item, these modes always hide it.
                if (curThemeMode == 3 || curThemeMode == 4) {
                    if (this.searchMenuItem != null) {
                        if (!this.searchMenuItem.darkThemeApplied) {
                            this.searchMenuItem.darkThemeApplied = ThemeManager.isDarkMode();
                        }

                        globalThemeProcess = !this.searchMenuItem.darkThemeApplied;
                    } else {
                        globalThemeProcess = true;
                    }
                }

                boolean searchMode = FloatingController.getInstance().isFloating() || SoftKeyBar.instance.isShowing();
                searchMode = searchMode || ToolbarState.isActive();
                if (!miniAppSearchHide && !isPackageEnable && !isHideIconByTaskFlow && !searchUnSupport && !globalThemeProcess && !searchMode) {
                    this.showSearchAndMiniApp();
                } else {
                    if (isPackageEnable) {
                        View container = this.miniAppAndSearchView;
                    }

                    setViewVisibility(GONE, this.miniAppAndSearchView);
                    setViewVisibility(GONE, this.searchItem);
                }

                // The cloud icon is handled only while the search item is showing and the cloud
                // icon view exists.
                if (this.searchItem != null && this.searchItem.getVisibility() != GONE && this.searchCloudIcon != null) {
                    boolean iconUrl = false;
                    // The icon is re-evaluated only while KBSearchAdManager.refreshIcon is set;
                    // otherwise the cloud icon keeps its last state.
                    if (KBSearchAdManager.refreshIcon) {
                        String cloudIconUrl = null;
                        SearchIconInfo configBean = (SearchIconInfo) AppPrefs.getConfig(SearchIconInfo.class, "kb_search_icon");
                        // Every limit must hold. Example: total show count 10 with 4 stored, start
                        // count 3 with 5 keyboard starts today, and daily max 2 with 1 shown today
                        // all pass; after a second show today, 2 < 2 fails and the URL stays null.
                        if (configBean != null && AppPrefs.getBoolean("search_panel_ad", false) && PrefUtils.getInt(AppContext.getInstance(), 0, "KEY_KB_SEARCH_ICON_SHOW_COUNT") < configBean.getTotalShowCount() && KeyCounter.getTodayCount("KEY_START_KB") >= configBean.getStartShowCount() && KeyCounter.getTodayCount("KEY_SHOW_SEARCH_ICON") < configBean.getMaxShowCountToday()) {
                            cloudIconUrl = PrefUtils.getString(AppContext.getInstance(), "KEY_SEARCH_AD_DATA", "");
                            // The stored ad data only gates the swap. When it is non-empty, the
                            // config's icon URL replaces it; when it is empty, the empty string
                            // remains and the icon hides.
                            if (cloudIconUrl.length() != 0) {
                                cloudIconUrl = configBean.getIconUrl();
                            }
                        }

                        if (!TextUtils.isEmpty(cloudIconUrl)) {
                            Drawable defDrawable = this.searchItem.getDrawable();
                            if (this.searchMenuItem != null) {
                                defDrawable = this.searchMenuItem.getIconDrawable(this.getContext());
                            }

                            setViewVisibility(VISIBLE, this.searchCloudIcon);
                            DrawableRequest iconRequest = ImageLoader.instance.with(this.getContext()).load(cloudIconUrl);
                            // The search item's own drawable, or the menu item's icon drawable
                            // when one exists, shows while the cloud icon loads.
                            iconRequest.placeholder = defDrawable;
                            iconRequest.into(this.searchCloudIcon);
                        } else {
                            setViewVisibility(GONE, this.searchCloudIcon);
                        }
                    }

                    if (this.searchCloudIcon != null && this.searchCloudIcon.getVisibility() == VISIBLE) {
                        iconUrl = true;
                    }

                    // cloudIconShown holds the last state, so a show is counted only when the icon
                    // goes from hidden to visible. Counting also clears refreshIcon, which ends
                    // re-evaluation until the flag is set again.
                    if (KBSearchAdManager.statEnabled) {
                        if (iconUrl && !KBSearchAdManager.cloudIconShown) {
                            int showCount = PrefUtils.getInt(AppContext.getInstance(), 0, "KEY_KB_SEARCH_ICON_SHOW_COUNT") + 1;
                            PrefUtils.putInt(AppContext.getInstance(), showCount, "KEY_KB_SEARCH_ICON_SHOW_COUNT");
                            KeyCounter.increase(1, "KEY_SHOW_SEARCH_ICON");
                            KBSearchAdManager.refreshIcon = false;
                        }

                        KBSearchAdManager.cloudIconShown = iconUrl;
                        // A one-shot report with the editor's package (empty when unknown),
                        // whether the cloud icon shows, and today's keyboard start count.
                        // reportPending is cleared afterwards, whether or not it was set.
                        if (KBSearchAdManager.reportPending) {
                            String packageName = null;
                            LatinIME latinIme = inputSwitcher.latinIme;
                            if (latinIme != null) {
                                EditorInfo editorInfo = latinIme.getCurrentInputEditorInfo();
                                if (editorInfo != null) {
                                    packageName = editorInfo.packageName;
                                }
                            }

                            String pkg = packageName != null ? packageName : "";
                            int startKbToday = KeyCounter.getTodayCount("KEY_START_KB");
                            StatisticEvent statisticEvent = StatisticsLogger.create(201271, pkg, "pkg");
                            statisticEvent.put(iconUrl, "isCloudIcon");
                            statisticEvent.put(startKbToday, "startKbToday");
                            statisticEvent.send();
                        }

                        KBSearchAdManager.reportPending = false;
                    }
                }
            }
        }
    }

    /**
     * Sets up what the paired items need: the emoji button's tap, the search tip's callback and the
     * list of saved entries.
     */
    public final void setUpToolbarList() {
        // emojiView keeps the emoji button; its new listener replaces the one addItemView set, so
        // taps on it no longer go to this row's onClick.
        this.emojiView = this.emojiItem;
        if (this.emojiItem != null && this.emojiItem.getItem() instanceof EmojiMenuItem) {
            this.emojiItem.setOnClickListener(new EmojiItemClickListener((EmojiMenuItem) this.emojiItem.getItem(), this));
        }
        // The top-apps tip callback is built with a TooltipOwner made from this row.
        this.tooltipCallback = new app.websearch.TopAppsTooltipCallback(this.getContext(), new TooltipOwner(this));
        this.recyclerView = this.findViewById(R.id.candidate_menu_list);
        if (this.recyclerView != null) {
            // A horizontal, non-reversed list whose adapter starts empty; loadToolbarItems fills
            // it, and the observer is built with this row.
            this.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.getContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
            this.adapter = new ItemHost(this.getContext(), new ArrayList<>());
            this.adapter.registerAdapterDataObserver(new StopScrollObserver(this));
            this.recyclerView.setAdapter(this.adapter);
            this.loadToolbarItems();
        }
    }

    /**
     * Loads the toolbar config (the saved order, or the defaults on a first start) as the row
     * starts, so a new row follows a changed order; then puts the saved entries that none of the
     * fixed buttons shows into the list, in their saved order.
     */
    public final void loadToolbarItems() {
        toolbar.ToolbarItemsKt.updateToolbarConfig(toolbar.CandidateConfigManager.storedVersion());
        toolbar.ToolbarConfig.isLoaded = true;
        // The custom toolbar switch picks the user's custom list, otherwise the config's list; the
        // filter below then works on a copy, not on the shared list.
        ArrayList<BaseCandidateItem> saved = new ArrayList<>(AppPrefs.getBoolean("key_custom_toolbar_switch", false)
                ? toolbar.CustomToolbarConfig.items : toolbar.ToolbarConfig.toolbarItems);
        toolbar.ToolbarItemsKt.filterToolbarItems(saved, false);
        java.util.HashSet<String> keys = new java.util.HashSet<>();
        // The key set starts with "empty" and every fixed item's key. HashSet.add returns false
        // for a key already present, so fixed-button keys, "empty" entries and repeats are skipped
        // while the order is kept. Example: fixed keys {a} and saved [a, b, b, c] give [b, c].
        keys.add("empty");
        for (Object item : this.menuItems) {
            keys.add(((BaseCandidateItem) item).key);
        }
        ArrayList<BaseCandidateItem> list = new ArrayList<>();
        for (BaseCandidateItem item : saved) {
            if (keys.add(item.key)) {
                list.add(item);
            }
        }
        if (this.adapter != null) {
            // The adapter's list is replaced as a whole, then a full data change is signalled.
            this.adapter.items = list;
            this.adapter.notifyDataSetChanged();
            // A new list starts at its first entry.
            new ScrollToTopAction(this).invoke();
        }
    }

    /**
     * On the keyboard's show: the offer tip for the editor's app (when the offer service has one)
     * and the top-apps search tip of the cloud config ("top_apps_rank_feature"; none takes it down).
     */
    public final void showTips() {
        // Returns early when there is no editor; the offer tip is posted to the main thread rather
        // than shown inline.
        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo editorInfo = latinIme != null ? latinIme.getCurrentInputEditorInfo() : null;
        if (editorInfo == null) {
            return;
        }
        com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo jumpInfo =
                com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager.getJumpInfo(editorInfo.packageName);
        if (jumpInfo != null) {
            com.brirevel.kb.util.MainThreadUtil.post(new CpsTipsRunnable(this, jumpInfo, "toolbar", editorInfo));
            // While a budget is granted the operation item carries the offer: a tap opens it.
            if (this.operationItem != null && com.brirevel.kb.minovik.cpsbudget.CpsBudgetHelper.isIconShowing()) {
                this.operationItem.setOnClickListener(new CpsJumpClickListener(this, jumpInfo,
                        new kotlin.Pair<>("keyboard_show", editorInfo.packageName), "toolbar"));
            }
        }
        if (this.tooltipCallback != null) {
            this.tooltipCallback.onTooltipShown(AppPrefs.getConfig(com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean.class, "top_apps_rank_feature"));
        }
    }

    /** Loads the tip bubble from the stub stubId on first use, then hands it to callback. */
    public final void loadBubble(int stubId, BubbleCallback callback) {
        // The stub is inflated only on the first call, and later calls hand bubbleView over
        // directly. If the id no longer resolves to a ViewStub while bubbleView is still null, the
        // callback is never called.
        if (this.bubbleView == null) {
            View stub = this.findViewById(stubId);
            if (!(stub instanceof android.view.ViewStub)) {
                return;
            }
            View inflated = ((android.view.ViewStub) stub).inflate();
            new BubbleLoadAction(this, callback).invoke(inflated);
        } else {
            callback.invoke(this.bubbleView);
        }
    }

    /** Takes the tip bubble down (a tap on it, or another tip replacing it). */
    public final void dismissBubble() {
        // Hides the bubble and drops its click listener; the top-apps tip flag is cleared even
        // when no bubble was ever loaded.
        if (this.bubbleView != null) {
            this.bubbleView.setVisibility(GONE);
            this.bubbleView.setOnClickListener(null);
        }
        com.brirevel.kb.minovik.business.TopAppsTooltipHelper.showing = false;
    }

    /** The tip bubble's time is up: it goes down and the offer service's dismissed action runs. */
    public final void hideBubble() {
        // The field is cleared before dismissing, so detachTask afterwards finds no pending task
        // to remove.
        this.bubbleDismissTask = null;
        this.dismissBubble();
        // The dismissed action is read from CpsBudgetManager on each call and runs only when set.
        kotlin.jvm.functions.Function0<?> dismissed = com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager.onBubbleDismissed;
        if (dismissed != null) {
            dismissed.invoke();
        }
    }

    /**
     * Tints only under a dark theme config with useTabIconTint set. Each registered view that is
     * an ImageView with a drawable gets it wrapped in a TintedDrawable using the theme's tab icon
     * colour list; a missing colour list leaves every icon as it is.
     */
    public final void applyTabIconTint() {
        ConfigItem theme = ThemeManager.getInstance().currentTheme;
        if (theme instanceof DarkThemeConfig && ((DarkThemeConfig) theme).useTabIconTint) {
            ColorStateList tabIconTint = theme.getColorStateList("convenient", "tab_icon_color");
            if (tabIconTint != null) {
                Iterator it = this.viewList.iterator();

                while (it.hasNext()) {
                    CandidateItemHolder holder = (CandidateItemHolder) it.next();
                    if (holder instanceof ImageView) {
                        ImageView imageView = (ImageView) holder;
                        Drawable drawable = imageView.getDrawable();
                        if (drawable != null) {
                            imageView.setImageDrawable(new TintedDrawable(drawable, tabIconTint));
                        }
                    }
                }

            }
        }
    }
}
