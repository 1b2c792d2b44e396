/*
 * Renders the keyboard's suggestion strip and turns touches on it into picks, searches and word
 * deletions. updateSuggestions takes a SuggestedWords list, may reorder its first entries, and
 * maps the entries onto six slot views: three word slots, or two word slots plus a three-slot
 * emoji row, with a separate cloud slot that can take the first word's place. The view claims
 * every touch; one touch listener hit-tests the children by x, clicks the one released over,
 * restores the highlight and forwards events to a word slot, so a long press can drag that word to
 * a trash overlay whose listener deletes it, blacklists it and re-renders the list.
 * onFinishInflate must run before the other methods, because they use the slot, divider and button
 * fields it fills without null checks. onThemeChanged restyles those same views for the theme
 * manager the view registers with while attached.
 */
package com.brirevel.kb.inputview.suggestions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import accessibility.AccessibilityRegistry;
import accessibility.AccessibilityUtils;
import accessibility.HoverEventHandler;

import accessibilityhelper.SuggestionAccessibilityHelper;

import app.App;
import app.tasks.AppContext;
import h4.ConnectionComponents;

import cache.SuggestionCache;

import app.keyboard.ui2.GrammarCheckSession;

import com.android.inputmethod.latin.utils.LearnLogger;
import com.config.KeyboardFlavorConfig;
import com.example.myapplication.trash.TrashView;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.bean.CandidateAiConfig;
import com.brirevel.kb.common.statistic.EventTracer;
import com.brirevel.kb.common.statistic.StatisticConfig;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticUtil;
import com.brirevel.kb.debug.input.TimeManager;
import com.brirevel.kb.dictionary.engine.CustomTerm;
import com.brirevel.kb.dictionary.engine.Ime;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.inputview.candidate.CandidateDividerView;
import com.brirevel.kb.keyboard.R;
import com.brirevel.kb.minovik.business.WebSearchActivity;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ColorUtils;
import com.brirevel.kb.util.ConditionUtils;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.widget.ScrollbarControlRecyclerView;

import correction.CorrectionStats;

import com.brirevel.kb.common.statistic.CountStatistics;

import app.errorlog.ExceptionReporter;

import delegate.KeyboardDelegate;
import delegate.PermissionCallbackWrapper;
import delegate.ServiceDelegate;


import drawable.ColorFilterDrawable;

import emoji.EmojiUtils;



import env.AppEnvironment;

import eventlog.EventLogger;

import experiment.ExperimentManager;


import gesture.GestureLogger;

import com.brirevel.kb.inputview.convenient.gif.GifConfig;

import gifentry.GifEntry;

import helper.BitmapHelper;
import utils.ColorBlendUtils;
import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;
import helper.RegionUtil;
import com.brirevel.kb.util.ViewUtils;

import ime.ImeContext;


import w3.InputLogic;
import w3.InputLogicImpl;

import java.util.ArrayList;
import java.util.Iterator;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import keyboard.PanelController;
import keyboard.ScreenMode;

import keyboardview.KeyboardViewHost;
import keyboardview.SuggestionListener;

import language.EmotionConfigUtil;

import v3.InputConnectionTracker;
import latin.InputPointers;
import latin.SuggestedWords;
import latin.SuggestedWords.SuggestedWordInfo;
import latin.SuggestionClickRecorder;
import w3.WordComposer;

import lite.LiteMode;

import morepanel.MorePanelState;

import morepopup.MorePopupState;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionDialog;

import permissionstate.PermissionCallback;
import permissionstate.PermissionChecker;

import popup.PopupManager;

import app.skin.util.PrefUtils;

import rank.RankSearchController;

import engine.SearchEngine;
import engine.SearchEngineSet;

import searchpanel.SearchPanelHelper;

import searchsession.SearchSession;

import services.Services;

import stats.StatisticsLogger;

import suggestionbar.LanlaRexBackClickListener;
import suggestionbar.CloudWordClickTask;
import suggestionbar.HighlightWordResolver;
import suggestionbar.MoreSuggestionsAdapter;
import suggestionbar.MoreSuggestionsDialog;
import suggestionbar.SuggestionHoverListener;
import suggestionbar.ThemeColorHelper;

import utils.CrashReporter;

import theme.ITheme;
import theme.ThemeManager;
import theme.ThemeTypes;
import theme.ThemeWatcher;

import ai.SuggestionScheduler;

import tools.CandidateToolConfig;

import trash.TrashViewHolder;

import trashlistener.TrashListener;

/**
 * Listens for theme changes while attached, handles clicks on word slots and the more button, and
 * starts drags on long press. The public fields are read directly by the static helpers, the touch
 * listener and the trash listener, so all of them share one set of state: the shown list, the
 * highlight and the drag targets.
 */
public class MainSuggestionView extends LinearLayout implements ThemeWatcher, View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared by every instance and set through setBatching. While true, updateSuggestions hides
     * the search button and gives no slot the highlight, and onAttachedToWindow skips its
     * lite-mode event.
     */
    public static boolean batching;
    /**
     * When false, onFinishInflate hides the search button, updateSuggestions never shows it, and
     * onThemeChanged leaves its icon alone.
     */
    public static final boolean SHOW_SEARCH_ICON = KeyboardFlavorConfig.SHOW_SUGGESTION_SEARCH_ICON;
    public InputLogic inputLogic;
    public SuggestedWordInfo highlightWord;
    /**
     * Engines for a direct web search and the chosen index; startWebSearch rebuilds both from
     * preferences on each direct search, so they hold the values of the last such search.
     */
    public SearchEngineSet searchEngines;
    public int searchEngineIndex;
    public FrameLayout candidateWordParent;
    /**
     * Cloud slot views: cloudView sits inside word0Parent, which is shown in place of wordViews[0]
     * when the list carries a cloud word, and candidateWordParent is the frame that holds slot 0.
     */
    public SuggestedWordCloudView cloudView;
    public RelativeLayout word0Parent;
    public LinearLayout emojiLayout;
    public ImageView cloudImage;
    /**
     * Size of the list last laid out, and whether the current update came through setSuggestions;
     * the cloud fade runs only when the count is unchanged and the call is a setSuggestions.
     */
    public int lastCount;
    public boolean suggestionsUpdated;
    public ImageView searchImage;
    public ImageView searchImageNormal;
    public ImageView searchImageGif;
    /**
     * Whether the current locale has an emoji dictionary, set by refreshEmojiDictionaryState.
     * animateSearchIcons refuses to switch to the gif icon while this is false.
     */
    public boolean hasEmojiDictionary;
    /**
     * Accessibility hover helpers: hoverController and hoverEventHandler are replaced on every
     * initHover call, and hoverListener is made in onFinishInflate.
     */
    public SuggestionAccessibilityHelper hoverController;
    public SuggestionHoverListener hoverListener;
    public HoverEventHandler hoverEventHandler;
    /**
     * Slot view that received the highlight in the last updateSuggestions, or null. With miuiTheme
     * set, setSelectedState lets only this view show as selected.
     */
    public SuggestedWordView highlightedView;
    /**
     * Set by onThemeChanged when the theme's miui_theme_type is 1 and the theme is not custom; it
     * switches slot backgrounds, text colors, margins and the selection rule.
     */
    public boolean miuiTheme;
    /**
     * Arrow rotations for the pad-mode more panel, made on first use in onClick and reused: up
     * turns the arrow from 0 to 180 degrees, down from 180 to 360.
     */
    public ObjectAnimator rotateUpIcon;
    public ObjectAnimator rotateDownIcon;
    // AI Writing back button
    public ImageView aiBackButton;
    public SuggestionListener listener;
    /**
     * List on show; it is not null after the first updateSuggestions, which stores the shared
     * EMPTY list for null input. Rearranging and trash deletion change this object in place.
     */
    public SuggestedWords suggestedWords;
    /**
     * Word resolved by HighlightWordResolver for the last list that was not the EMPTY instance; it
     * drives the highlight, the reordering choice and a click statistic.
     */
    public String currentWord;
    /**
     * Composer text kept for the draw-time log events; updated only while EventLogger is enabled.
     */
    public String typedWord;
    /**
     * Six slots filled in onFinishInflate: 0 to 2 are the word slots, which also take long clicks,
     * and 3 to 5 are the emoji row, which only take clicks.
     */
    public SuggestedWordView[] wordViews;
    public ImageView searchButton;
    public ImageView rankSearchIcon;
    public TextView rankSearchText;
    public ImageView emojiButton;
    /**
     * Holds the search, smile and gif icons; animateSearchIcons cross-fades the smile and gif
     * ones.
     */
    public View gifButton;
    public ImageView moreButton;
    /**
     * Back button of the emoji search, hidden in onFinishInflate; while it is visible the AI back
     * button stays hidden, and a list emptied by deletion shows an empty bar instead of switching
     * panels.
     */
    public ImageView lorneLioBack;
    /**
     * Four dividers: 0 and 1 sit between the word slots, 2 and 3 inside the emoji row.
     */
    public CandidateDividerView[] dividerViews;
    public LinearLayout topAppsLayout;
    /**
     * Made on the first showPopup and null until then.
     */
    public MoreSuggestionsDialog popupDialog;
    /**
     * Read once in onFinishInflate and may be null; canDrag and onClick only ask whether its popup
     * is showing.
     */
    public GrammarCheckSession candidateController;
    /**
     * Set by each updateSuggestions and cleared by the next dispatchDraw, so each update logs its
     * show events once, on the first draw after it.
     */
    public boolean pendingShowLog = false;
    public boolean pendingShowNewLog = false;
    /**
     * Set through setViewTypeList when the bar is used as a list row: side buttons stay hidden,
     * missing slots keep their space, clicks record list statistics, and canDrag passes the flag
     * to SuggestedWordView.isUndeletable.
     */
    public boolean viewTypeList = false;
    /**
     * Fades wordViews[0] out, then word0Parent in; built once in onFinishInflate and cancelled at
     * the start of every update and slot click.
     */
    public final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Drag-to-trash state: trashView is made in onFinishInflate; dragging is true from a long
     * press until the trash listener or resetState clears it; draggedWord is the slot hidden
     * during the drag; touchedWord is the slot last pressed with ACTION_DOWN, which receives the
     * forwarded events.
     */
    public TrashViewHolder trashView = null;
    public boolean dragging = false;
    public SuggestedWordView draggedWord = null;
    public SuggestedWordView touchedWord = null;
    /**
     * True once the AI back button's appearance has been logged; cleared when that button gives
     * way to the emoji search back button and on detach, so each new appearance logs once.
     */
    public boolean backShown = false;

    /**
     * With touch exploration already on, hover support is built here; otherwise onHoverEvent
     * builds it on the first hover-enter.
     */
    public MainSuggestionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (AccessibilityUtils.isTouchExplorationEnabled(AppContext.context)) {
            initHover();
        }
    }

    /**
     * Hit-tests the visible children by x only and updates their pressed and selected state on the
     * way: the child spanning x is pressed and selected through setSelectedState, every other
     * visible child is cleared. It returns the last child found, or null when nothing spans x or a
     * drag is running, in which case no state changes. The touch listener passes the bar as both
     * arguments.
     */
    public static View findTouchedChild(MainSuggestionView suggestionView, MainSuggestionView parent, int childCount, MotionEvent event) {
        boolean isDragging = suggestionView.dragging;
        View touched = null;
        if (!isDragging) {
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                if (childAt != null && childAt.getVisibility() == 0) {
                    // The emoji row is tested per child: the event's x is shifted into the row's
                    // coordinates and both edges count as inside. Example: x 130 with the row at
                    // left 100 gives 30, which hits an emoji spanning 20 to 60.
                    if (childAt instanceof LinearLayout && childAt.getId() == R.id.ll_candidate_emoji) {
                        int emojiCount = ((LinearLayout) childAt).getChildCount();
                        float left = childAt.getLeft();
                        for (int j = 0; j < emojiCount; j++) {
                            View emojiView = ((ViewGroup) childAt).getChildAt(j);
                            if (emojiView.getVisibility() == 0) {
                                float x = event.getX() - left;
                                if (emojiView.getLeft() <= x && emojiView.getRight() >= x) {
                                    suggestionView.setSelectedState(emojiView);
                                    emojiView.setPressed(true);
                                    touched = emojiView;
                                } else {
                                    emojiView.setSelected(false);
                                    emojiView.setPressed(false);
                                }
                            }
                        }
                    } else if (childAt instanceof FrameLayout && childAt.getId() == R.id.candidate_word_0_partent) {
                        float x = event.getX();
                        View cloudParent = suggestionView.word0Parent;
                        if (cloudParent != null && cloudParent.getVisibility() == 0) {
                            if (childAt.getLeft() <= x && childAt.getRight() > x) {
                                touched = suggestionView.word0Parent;
                                suggestionView.cloudView.setSelected(true);
                                suggestionView.word0Parent.setPressed(true);
                            } else {
                                suggestionView.cloudView.setSelected(false);
                                suggestionView.word0Parent.setPressed(false);
                            }
                        } else if (childAt.getLeft() <= x && childAt.getRight() > x) {
                            touched = suggestionView.wordViews[0];
                            suggestionView.setSelectedState(touched);
                            touched.setPressed(true);
                        } else {
                            suggestionView.wordViews[0].setSelected(false);
                            suggestionView.wordViews[0].setPressed(false);
                        }
                    } else {
                        float x = event.getX();
                        if (childAt.getLeft() <= x && childAt.getRight() > x) {
                            suggestionView.setSelectedState(childAt);
                            childAt.setPressed(true);
                            touched = childAt;
                        } else {
                            childAt.setSelected(false);
                            childAt.setPressed(false);
                        }
                    }
                }
            }
        }
        return touched;
    }

    /**
     * Feeds touch events to a word slot so it can run a drag. On ACTION_DOWN (action 0) over a
     * SuggestedWordView, that slot becomes touchedWord; later events go to touchedWord only while
     * the trash overlay is visible. Nothing is forwarded when the list is empty, the switcher has
     * locked touch, or canDrag rejects the slot.
     */
    public static void forwardTouchEvent(MainSuggestionView suggestionView, MotionEvent event, View touched) {
        SuggestedWords words = suggestionView.suggestedWords;
        if (words != null && words.infoList.size() != 0) {
            SuggestedWordView wordView;
            if (event.getAction() == 0 && touched instanceof SuggestedWordView) {
                wordView = (SuggestedWordView) touched;
                suggestionView.touchedWord = wordView;
            } else {
                TrashViewHolder holder = suggestionView.trashView;
                if (holder != null) {
                    View trash = holder.getTrashView();
                    if (trash != null && trash.getVisibility() == 0) {
                        wordView = suggestionView.touchedWord;
                    } else {
                        wordView = null;
                    }
                } else {
                    wordView = null;
                }
            }
            if (suggestionView.trashView != null && wordView != null) {
                if (!InputViewSwitcher.INSTANCE.isTouchLocked() && suggestionView.canDrag(wordView)) {
                    wordView.onTouchEvent(event);
                }
            }
        }
    }

    /**
     * Called by the touch listener after each event handled outside a drag.
     */
    public static void applyHighlight(MainSuggestionView suggestionView, View touched) {
        suggestionView.setHightlightWord(touched);
    }

    /**
     * Opens the gif or smile search for the current word. While translation is open it only shows
     * a toast. Otherwise it empties and closes an existing more-suggestions dialog, then, once a
     * list has been shown, asks InputLogicImpl for the search text of currentWord, trims it (it
     * may stay null) and opens the search in the mode given by the icon currently showing.
     */
    public static void startGifSearch(MainSuggestionView suggestionView) {
        if (((ServiceDelegate) Services.get().commonDelegate).isTranslateOpen()) {
            ToastUtil.getInstance().show(com.brirevel.kb.R.string.translate_is_open_text, 0);
        } else {
            MoreSuggestionsDialog dialog = suggestionView.popupDialog;
            String searchText = null;
            if (dialog != null) {
                MoreSuggestionsAdapter adapter = dialog.adapter;
                adapter.suggestedWords = null;
                adapter.notifyDataSetChanged();
                ImeContext.INSTANCE.closeMoreSuggestions();
            }
            StatisticUtil.onEvent(100276, null);
            if (suggestionView.suggestedWords != null) {
                InputLogic logic = suggestionView.inputLogic;
                if (logic != null) {
                    searchText = ((InputLogicImpl) logic).getSearchText(suggestionView.currentWord);
                    if (searchText != null) {
                        searchText = searchText.trim();
                    }
                }
                PanelController.searchEntryType = 1;
                StatisticUtil.onEvent(201049, suggestionView.isSearchGifShowing() ? "gif" : "smile");
                ImeContext.openGifSearch(searchText, suggestionView.isSearchGifShowing());
            }
        }
    }

    /**
     * Searches the web for the highlighted word, or for the first suggestion of an active composer
     * when nothing is highlighted. With no word it opens the search panel and commits nothing.
     * With a word it commits it and resets the composer, then either opens the search panel or
     * starts WebSearchActivity, as the key_search_open_popupwindow preference (default true)
     * chooses. The composing word is read from inputLogic, so setInputLogic must have run before a
     * search tap gets here.
     */
    public static void startWebSearch(MainSuggestionView suggestionView) {
        boolean translateOpen = ((ServiceDelegate) Services.get().commonDelegate).isTranslateOpen();
        int start = 0;
        if (translateOpen) {
            ToastUtil.getInstance().show(com.brirevel.kb.R.string.translate_is_open_text, 0);
        } else {
            // Cached suggestions are dropped on every search attempt that passes the translation
            // check.
            SuggestionCache.getInstance().clear();
            EditorInfo info = null;
            StatisticUtil.onEvent(100276, null);
            suggestionView.searchButton.setSelected(true);
            if (suggestionView.suggestedWords != null) {
                SuggestedWordInfo highlight = suggestionView.getHightlightWord();
                String empty = "";
                String word;
                if (highlight != null) {
                    word = suggestionView.getHightlightWord().word;
                } else {
                    word = "";
                }
                InputLogicImpl logicImpl = (InputLogicImpl) suggestionView.inputLogic;
                String composingWord = logicImpl.suggestedWords != null && logicImpl.getWordComposer() != null
                        && ((InputLogicImpl) suggestionView.inputLogic).getWordComposer().isActive()
                        ? ((InputLogicImpl) suggestionView.inputLogic).suggestedWords.getWord(0) : "";
                // Example: nothing highlighted and an active composer whose suggestions start with
                // "hello" gives "hello"; an inactive composer leaves the word empty, which takes
                // the search-panel branch.
                if (TextUtils.isEmpty(word)) {
                    word = composingWord;
                }
                boolean wordEmpty = TextUtils.isEmpty(word);
                if (wordEmpty) {
                    // Empty word: a search session begins and the search panel opens; the event
                    // records the editor's package, or an empty string without editor info.
                    SearchSession.begin();
                    EditorInfo currentInfo = ConnectionComponents.INSTANCE.getEditorInfo();
                    StatisticUtil.onEvent(202547, currentInfo != null ? currentInfo.packageName : empty);
                    SearchPanelHelper.prepare();
                    PanelController panelController = InputViewSwitcher.INSTANCE.panelController;
                    if (panelController != null) {
                        panelController.openSearchPanel(false);
                    }
                } else {
                    boolean openPopup = PrefUtils.getBoolean(AppContext.context, "key_search_open_popupwindow", true);
                    ImeContext imeContext = ImeContext.INSTANCE;
                    if (InputViewSwitcher.INSTANCE.latinIme != null) {
                        info = ConnectionComponents.INSTANCE.getEditorInfo();
                    }
                    StatisticUtil.onEvent(202546, info != null ? info.packageName : "");
                    StatisticUtil.onEvent(202551, openPopup ? "openPopupWindow" : "directSearch");
                    InputLogic logic = suggestionView.inputLogic;
                    if (logic != null) {
                        InputLogicImpl impl = (InputLogicImpl) logic;
                        String current = suggestionView.currentWord;
                        InputConnectionTracker connection = impl.connectionTracker;
                        // Commits the current word, or the word being typed when none is set,
                        // before searching, in place of the composing text. The composer and its
                        // pending state are then reset so the next keystroke starts a new word.
                        if (connection != null) {
                            WordComposer composer = impl.getWordComposer();
                            String composed = composer.getWord();
                            if (TextUtils.isEmpty(current)) {
                                current = composed;
                            }
                            if (!TextUtils.isEmpty(current)) {
                                impl.commitText(current, true);
                            }
                            CharSequence beforeCursor = connection.getTextBeforeCursor(50, 0);
                            if (!TextUtils.isEmpty(beforeCursor)) {
                                beforeCursor.toString();
                            }
                            if (!TextUtils.isEmpty(current) && impl.composingPending) {
                                impl.resetComposing(impl.composingState, false, false);
                                if (impl.spaceState == 3) {
                                    impl.spaceState = 2;
                                }
                            }
                            SuggestionScheduler timer = impl.suggestionHost.scheduler;
                            if (timer != null) {
                                timer.cancel();
                            }
                            // These flag changes and the composer reset run whenever an input
                            // connection exists, even when there was no word to commit.
                            impl.needsRestart = false;
                            impl.composingPending = true;
                            impl.justPicked = false;
                            composer.reset();
                        }
                    }
                    // Direct search: the engine list comes from the key_web_search_engine_v2 JSON
                    // preference and falls back to SearchEngineSet.createDefault() when the
                    // preference is empty, parses to no engines, or throws JSONException, which is
                    // reported first.
                    if (!openPopup) {
                        StatisticUtil.onEvent(202549, word);
                        String engineJson = PrefUtils.getString(AppContext.context, "key_web_search_engine_v2", "");
                        String lastEngineName = PrefUtils.getString(AppContext.context, "key_web_search_engine_last_name_v2", "");
                        if (TextUtils.isEmpty(engineJson)) {
                            suggestionView.searchEngines = SearchEngineSet.createDefault();
                        } else {
                            try {
                                SearchEngineSet engineSet = new SearchEngineSet();
                                engineSet.parse(new JSONObject(engineJson));
                                suggestionView.searchEngines = engineSet;
                                ArrayList engines = engineSet.engines;
                                if (engines == null || engines.size() == 0) {
                                    suggestionView.searchEngines = SearchEngineSet.createDefault();
                                }
                            } catch (JSONException e) {
                                ExceptionReporter.report("com/brirevel/kb/inputview/suggestions/MainSuggestionView",
                                        "buildSearchEngineSet", e);
                                e.printStackTrace();
                                suggestionView.searchEngines = SearchEngineSet.createDefault();
                            }
                        }
                        // Picks the engine last used, by name; an unknown or empty name selects
                        // the set's default engine and stores that name as the new last choice.
                        // Example: a saved name missing from the current set resets the choice to
                        // the default.
                        int lastIndex = suggestionView.searchEngines.indexOf(lastEngineName);
                        if (lastIndex == -1) {
                            SearchEngineSet engineSet = suggestionView.searchEngines;
                            suggestionView.searchEngineIndex = engineSet.indexOf(engineSet.defaultName);
                            PrefUtils.putString(AppContext.context, "key_web_search_engine_last_name_v2", suggestionView.searchEngines.defaultName);
                        } else {
                            suggestionView.searchEngineIndex = lastIndex;
                        }
                        // skip leading whitespace
                        int length = word.length();
                        // Every char up to U+0020, control characters included, counts here.
                        // Example: "  cat" stops at start 2 and sends "cat"; trailing spaces are
                        // kept.
                        for (; start < length && word.charAt(start) <= ' '; start++) {}
                        String searchWord = start > 0 ? word.substring(start) : word;
                        // Extras handed to WebSearchActivity.start: the trimmed word, entry type
                        // 1, the keyboard height, and the chosen engine's color and URL parts.
                        Bundle bundle = new Bundle();
                        bundle.putString("com.brirevel.kb.EXTRA_SEARCH_WORD", searchWord);
                        bundle.putInt("com.brirevel.kb.EXTRA_SEARCH_ENTRY_TYPE", 1);
                        bundle.putInt("com.brirevel.kb.EXTRA_SEARCH_SHOW_HEIGHT", KeyboardHeight.getKeyboardHeight(suggestionView.getContext()));
                        bundle.putString("com.brirevel.kb.EXTRA_SEARCH_ENGINE_COLOR", suggestionView.searchEngines.get(suggestionView.searchEngineIndex).color);
                        // A null engine at the chosen index makes the URL prefix fall back to the
                        // fixed literal below, and the identity and query prefixes to
                        // SearchEngine.createDefault().
                        SearchEngine urlEngine = suggestionView.searchEngines.get(suggestionView.searchEngineIndex);
                        bundle.putString("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX",
                                urlEngine != null ? urlEngine.urlPrefix
                                : "https://m.search.example/search?search_term=%s&brand=bk&lat=40.714271545410156&lng=-74.00596618652344");
                        SearchEngine identityEngine = suggestionView.searchEngines.get(suggestionView.searchEngineIndex);
                        bundle.putString("com.brirevel.kb.EXTRA_SEARCH_URL_IDENTITY_PREFIX",
                                (identityEngine == null ? SearchEngine.createDefault() : identityEngine).urlIdentityPrefix);
                        SearchEngine queryEngine = suggestionView.searchEngines.get(suggestionView.searchEngineIndex);
                        bundle.putString("com.brirevel.kb.EXTRA_SEARCH_QUERY_PREFIX",
                                (queryEngine == null ? SearchEngine.createDefault() : queryEngine).queryPrefix);
                        Context context = suggestionView.getContext();
                        WebSearchActivity.start(context, bundle);
                    } else {
                        // Popup branch: the word is already committed here, and the search panel
                        // opens as in the empty-word case.
                        SearchSession.begin();
                        SearchPanelHelper.prepare();
                        PanelController panelController = InputViewSwitcher.INSTANCE.panelController;
                        if (panelController != null) {
                            panelController.openSearchPanel(false);
                        }
                    }
                    // Logs the host package after either branch when the IME service and editor
                    // info are present.
                    if (InputViewSwitcher.INSTANCE.latinIme != null) {
                        EditorInfo currentInfo = ConnectionComponents.INSTANCE.getEditorInfo();
                        if (currentInfo != null) {
                            StatisticUtil.onEvent(200534, currentInfo.packageName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one statistics event carrying the editor's package name (empty without editor info),
     * the user's country and whether the user is new; updateSuggestions calls it when the AI back
     * button appears.
     */
    public static void logEventWithPackage(int eventId) {
        EditorInfo info = ConnectionComponents.INSTANCE.getEditorInfo();
        StatisticEvent event = StatisticsLogger.create(eventId, info != null ? info.packageName : "", "packageName");
        event.put(RegionUtil.getCountry(AppContext.context), "country");
        event.put(App.userState.isNewUser, "isNewUser");
        event.send();
    }

    /**
     * Returns a usable icon tint: a list whose default-state color is non-zero comes back
     * unchanged. Otherwise, if the theme has a color key, the keyboard skin's suggestion color
     * wins, then the color parsed from the key, and either substitute records one event. Example:
     * default color 0, skin color 0 and a key that parses to a non-zero color give a single-color
     * list of that color. With no key or no non-zero color the original list is returned.
     */
    public static ColorStateList resolveIconColor(ColorStateList colorStateList, ITheme theme) {
        int skinColor = 0;
        if (colorStateList.getColorForState(new int[0], 0) != 0) {
            return colorStateList;
        }
        String colorKey = ThemeColorHelper.getColorKey(theme);
        if (!TextUtils.isEmpty(colorKey)) {
            KeyboardViewHost keyboardView = ImeContext.INSTANCE.keyboardView;
            if (keyboardView != null) {
                skinColor = keyboardView.skinConfig.suggestionColor;
            }
            if (skinColor != 0) {
                ColorStateList skinColorList = ColorStateList.valueOf(skinColor);
                StatisticUtil.onEvent(101295, null);
                return skinColorList;
            }
            int parsedColor = ThemeColorHelper.parseColor(colorKey);
            if (parsedColor != 0) {
                colorStateList = ColorStateList.valueOf(parsedColor);
                StatisticUtil.onEvent(101295, null);
            }
        }
        return colorStateList;
    }

    /**
     * Builds a slot background that is clear at rest and tinted while pressed. The tint is the
     * selected-state color plus 838860800 (0x32000000), which adds 50 to the alpha byte: a
     * selected color of 0 becomes 0x32000000, black at about 20% opacity. The pressed state is
     * added first because a StateListDrawable uses the first matching entry, and a pressed view is
     * normally enabled too.
     */
    public static StateListDrawable createPressedDrawable(ColorStateList colorStateList) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable normalDrawable = new ColorDrawable();
        normalDrawable.setAlpha(0);
        ColorDrawable pressedDrawable = new ColorDrawable();
        pressedDrawable.setColor(colorStateList.getColorForState(new int[]{android.R.attr.state_selected}, 0) + 838860800);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Static, so the value applies to every bar.
     */
    public static void setBatching(boolean batching) {
        MainSuggestionView.batching = batching;
    }

    /**
     * Shows emoji slots 3 to 5 up to index count and hides the rest, with divider i-2 following
     * slot i. Example: count 4 shows slots 3 and 4 with dividers 1 and 2 and hides slot 5 and
     * divider 3. A count of 3 or less, or a call before onFinishInflate, changes nothing;
     * updateSuggestions hides the emoji row itself in that case.
     */
    private void setEmojiWordViewVisibility(int count) {
        if (this.wordViews == null || this.dividerViews == null || count <= 3) {
            return;
        }
        for (int i = 3; i < this.wordViews.length; i++) {
            boolean visible = i <= count;
            this.wordViews[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            this.dividerViews[i - 2].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Used for a highlighted slot in the new style; at a density of 2.0 the 4.5dp margins are 9px
     * each.
     */
    private void setHighLightMargin(SuggestedWordView suggestedWordView) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) suggestedWordView.getLayoutParams();
        marginLayoutParams.topMargin = DisplayMetricsHelper.dpToPx(getContext(), 4.5f);
        marginLayoutParams.bottomMargin = DisplayMetricsHelper.dpToPx(getContext(), 4.5f);
        suggestedWordView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Puts back the highlight that findTouchedChild may have cleared. When a highlight exists and
     * the touch ended on something other than a word slot or the cloud slot, null included, slot 0
     * or slot 1 is reselected, chosen by highlightFirst. With miuiTheme set, highlightedView is
     * reselected unless it is the view touched. suggestedWords is read without a check;
     * updateSuggestions has always set it when highlightWord is non-null.
     */
    private void setHightlightWord(View view) {
        if ((this.highlightWord != null) && (!(view instanceof SuggestedWordView)) && (!(view instanceof RelativeLayout))) {
            if (this.suggestedWords.highlightFirst) {
                wordViews[0].setSelected(true);
            } else {
                wordViews[1].setSelected(true);
            }
        }
        if (this.miuiTheme) {
            SuggestedWordView suggestedWordView = this.highlightedView;
            if (suggestedWordView != null && suggestedWordView != view) {
                suggestedWordView.setSelected(true);
            }
        }
    }

    /**
     * Logs the pending show events around the real draw: the first pair before the children are
     * drawn, the second pair after, each once per update and only while EventLogger is enabled.
     * Both carry the typed word when it is non-empty. The timing report and the trace run on every
     * draw.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        boolean logEnabled = EventLogger.enabled;
        Bundle bundle = null;
        if (logEnabled && this.pendingShowLog) {
            this.pendingShowLog = false;
            Bundle showBundle;
            if (!TextUtils.isEmpty(this.typedWord)) {
                showBundle = new Bundle();
                showBundle.putString("typeword", this.typedWord);
            } else {
                showBundle = null;
            }
            EventLogger.logEvent(showBundle, "event_update_suggestion_show");
            EventLogger.logEvent(showBundle, "event_get_suggestions_total");
        }
        super.dispatchDraw(canvas);
        TimeManager timeManager = TimeManager.InstanceHolder.instance;
        if (StatisticConfig.isTimingEnabled()) {
            timeManager.reportTime("suggest_total");
        }
        EventTracer.trace("event_show_suggestions");
        if (EventLogger.enabled && this.pendingShowNewLog) {
            this.pendingShowNewLog = false;
            if (!TextUtils.isEmpty(this.typedWord)) {
                bundle = new Bundle();
                bundle.putString("typeword", this.typedWord);
            }
            EventLogger.logEvent(bundle, "event_update_suggestion_show_new");
            EventLogger.logEvent(bundle, "event_get_suggestions_total_new");
        }
    }

    public CandidateDividerView[] getDividerViews() {
        return this.dividerViews;
    }

    /**
     * Null until a slot is highlighted; each updateSuggestions clears it before laying out.
     */
    @Nullable
    public SuggestedWordInfo getHightlightWord() {
        return this.highlightWord;
    }

    public SuggestedWords getSuggestedWords() {
        return this.suggestedWords;
    }

    /**
     * Builds a fresh accessibility helper, registers it under key 0 and takes its handler; each
     * call replaces the previous helper, and onHoverEvent calls this on every hover-enter while
     * touch exploration is on.
     */
    public final void initHover() {
        this.hoverController = new SuggestionAccessibilityHelper(this);
        AccessibilityRegistry.getInstance().register(0, this.hoverController);
        this.hoverEventHandler = (HoverEventHandler) this.hoverController.handler;
        setOnHoverListener(this.hoverListener);
    }

    /**
     * Marks a touched view selected. With miuiTheme set only highlightedView may look selected, so
     * touching any other slot deselects it rather than moving the selection. Null is ignored.
     */
    public final void setSelectedState(View view) {
        if (view == null) {
            return;
        }
        if (this.miuiTheme) {
            view.setSelected(this.highlightedView == view);
        } else {
            view.setSelected(true);
        }
    }

    /**
     * Decides whether a slot's word may be dragged to the trash. All must hold: a list is shown;
     * the more button is not visible; neither the candidateController popup nor the more panel is
     * open; the word exists, contains no emoji and is not undeletable for this view type; the
     * orientation is not 2, landscape; and the list's input style is not 8, 9 or 10.
     */
    public final boolean canDrag(SuggestedWordView suggestedWordView) {
        if (this.suggestedWords != null) {
            View view = this.moreButton;
            if ((view == null || view.getVisibility() != 0) && (this.candidateController == null || !this.candidateController.isPopupShowing()) && !MorePanelState.isShowing && suggestedWordView.getWord() != null && EmojiUtils.countEmoji(suggestedWordView.getWord().word) <= 0 && !SuggestedWordView.isUndeletable(suggestedWordView.getWord(), this.viewTypeList) && getContext().getResources().getConfiguration().orientation != 2) {
                int inputStyle = this.suggestedWords.inputStyle;
                if (inputStyle != 8 && inputStyle != 9 && inputStyle != 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restyles the whole bar from the theme: background, slot text and press backgrounds,
     * dividers, margins, the trash overlay, the cloud slot and all icons. It uses the slot arrays
     * and moreButton without null checks, so it must come after onFinishInflate. A null theme
     * changes nothing.
     */
    @Override
    public final void onThemeChanged(ITheme theme) {
        if (theme != null) {
            int backgroundColor = theme.getColor("candidate", "miui_suggestion_background_color");
            // A zero background color leaves the bar transparent.
            if (backgroundColor != 0) {
                setBackgroundColor(backgroundColor);
            } else {
                setBackgroundColor(0);
            }
            ColorStateList textColor = theme.getColorStateList("candidate", "suggestion_text_color");
            int selectedCheckedColor = textColor.getColorForState(new int[]{16842913, 16842912}, -1);
            // Tint for emoji in the cloud slot: the default-state text color and the color for the
            // state set above, both with alpha forced to 255.
            ColorStateList emojiColor = ColorUtils.createColorStateList(ColorBlendUtils.withAlpha(textColor.getColorForState(new int[0], -1), 255), ColorBlendUtils.withAlpha(selectedCheckedColor, 255));
            int selectedColor = textColor.getColorForState(new int[]{16842913}, 0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ColorBlendUtils.withAlpha(selectedColor, 128));
            if (!LiteMode.isEnabled()) {
                gradientDrawable.setCornerRadius(DisplayMetricsHelper.dpToPx(AppContext.context, 4.0f));
            }
            boolean isMiui = theme.getInt("convenient", "miui_theme_type") == 1 && !theme.isCustomTheme();
            this.miuiTheme = isMiui;
            ColorStateList miuiTextColor = null;
            int miuiPressedColor = 0;
            if (isMiui) {
                miuiTextColor = theme.getColorStateList("candidate", "miui_suggestion_text_color");
                int textBackground = theme.getColor("candidate", "suggestion_text_background_color");
                miuiPressedColor = Color.argb(Color.alpha(textBackground), Color.red(textBackground), Color.green(textBackground), Color.blue(textBackground));
            }
            // Styles all six slots. Under miuiTheme each gets a fresh press-only background with
            // 6dp corners and the theme's own text colors. Otherwise slots take the suggestion
            // text color, and the press background is replaced except on a slot that is selected
            // under a theme that highlights selection, so the highlight background
            // updateSuggestions set there survives a theme change.
            for (int i = 0; i <= 5; i++) {
                if (this.miuiTheme) {
                    AppCompatTextView appCompatTextView = this.wordViews[i];
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    GradientDrawable pressedDrawable = new GradientDrawable();
                    pressedDrawable.setColor(miuiPressedColor);
                    pressedDrawable.setCornerRadius(DisplayMetricsHelper.dpToPx(getContext(), 6.0f));
                    stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
                    appCompatTextView.setBackgroundDrawable(stateListDrawable);
                    this.wordViews[i].setTextColor(miuiTextColor);
                } else {
                    this.wordViews[i].setTextColor(textColor);
                    if (!theme.isSelectedHighlight() || !this.wordViews[i].isSelected()) {
                        this.wordViews[i].setBackgroundDrawable(createPressedDrawable(textColor));
                    }
                }
            }
            // Themes that highlight the selection tint the dividers with the hint key color when
            // it is non-zero; other themes zero both divider colors.
            if (theme.isSelectedHighlight()) {
                int hintColor = theme.getColor("keyboard", "hint_key_color");
                if (hintColor != 0) {
                    CandidateDividerView[] dividers = this.dividerViews;
                    if (dividers != null) {
                        for (CandidateDividerView divider : dividers) {
                            divider.setUseColor(hintColor);
                        }
                    }
                }
            } else {
                CandidateDividerView[] dividers = this.dividerViews;
                if (dividers != null) {
                    for (CandidateDividerView divider : dividers) {
                        divider.normalColor = 0;
                        divider.pressedColor = 0;
                    }
                }
            }
            // Margins: 2dp top and bottom on every slot under miuiTheme, else 3dp on slots 1 and 2
            // and none on the others. A later highlight in updateSuggestions overrides them with
            // 4.5dp.
            if (this.wordViews != null) {
                for (int i = 0; i < this.wordViews.length; i++) {
                    ViewGroup.LayoutParams layoutParams = this.wordViews[i].getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        if (this.miuiTheme) {
                            marginLayoutParams.topMargin = DisplayMetricsHelper.dpToPx(getContext(), 2.0f);
                            marginLayoutParams.bottomMargin = DisplayMetricsHelper.dpToPx(getContext(), 2.0f);
                        } else {
                            int margin = (i == 1 || i == 2) ? DisplayMetricsHelper.dpToPx(getContext(), 3.0f) : 0;
                            marginLayoutParams.topMargin = margin;
                            marginLayoutParams.bottomMargin = margin;
                        }
                        this.wordViews[i].setLayoutParams(marginLayoutParams);
                    }
                }
            }
            // The trash overlay's word view gets the same press background and text color as the
            // slots.
            TrashViewHolder trashHolder = this.trashView;
            if (trashHolder != null) {
                if ((trashHolder.getTrashView() != null ? trashHolder.getTrashView().getSuggestView() : null) != null) {
                    (this.trashView.getTrashView() != null ? this.trashView.getTrashView().getSuggestView() : null).setBackground(createPressedDrawable(textColor));
                    (this.trashView.getTrashView() != null ? this.trashView.getTrashView().getSuggestView() : null).setTextColor(textColor);
                }
            }
            // The trash overlay's background takes the dominant color that Palette finds in a
            // bitmap of the candidate background, or a fixed color when there is no dominant
            // swatch; nothing changes without a background drawable or a usable bitmap.
            Drawable candidateBackground = theme.getDrawable("candidate", "background");
            Drawable.ConstantState constantState = candidateBackground != null ? candidateBackground.getConstantState() : null;
            TrashViewHolder bgHolder = this.trashView;
            if (bgHolder != null && (bgHolder.getTrashView() != null ? bgHolder.getTrashView().getSuggestViewBg() : null) != null && constantState != null) {
                Bitmap bitmap = BitmapHelper.toBitmap(constantState.newDrawable());
                if (bitmap != null && !bitmap.isRecycled()) {
                    androidx.palette.graphics.Palette palette = new androidx.palette.graphics.Palette.Builder(bitmap).generate();
                    (this.trashView.getTrashView() != null ? this.trashView.getTrashView().getSuggestViewBg() : null).setBackgroundColor(palette.getDominantSwatch() != null ? palette.getDominantSwatch().getRgb() : -1644826);
                }
            }
            View view = this.word0Parent;
            if (view != null && this.cloudView != null && this.cloudImage != null) {
                view.setBackgroundDrawable(createPressedDrawable(textColor));
                this.cloudView.setTextColor(textColor);
                this.cloudView.setNormalColorStateList(textColor);
                this.cloudView.setEmojiColorStateList(emojiColor);
                this.cloudImage.setColorFilter(textColor.getDefaultColor());
            }
            // When the default-state text color is 0, the three word slots take the skin's
            // suggestion color or the color parsed from the theme key, in the same order as
            // resolveIconColor, and one event is recorded. The rank-search text further down uses
            // the value read here, even when it is 0.
            int defaultTextColor = textColor.getColorForState(new int[0], 0);
            if (defaultTextColor == 0) {
                String colorKey = ThemeColorHelper.getColorKey(theme);
                if (!TextUtils.isEmpty(colorKey)) {
                    KeyboardViewHost keyboardView = ImeContext.INSTANCE.keyboardView;
                    int skinColor = keyboardView != null ? keyboardView.skinConfig.suggestionColor : 0;
                    if (skinColor != 0) {
                        for (int i = 0; i < 3; i++) {
                            this.wordViews[i].setTextColor(skinColor);
                        }
                        StatisticUtil.onEvent(101294, null);
                    } else {
                        int parsedColor = ThemeColorHelper.parseColor(colorKey);
                        if (parsedColor != 0) {
                            for (int i = 0; i < 3; i++) {
                                this.wordViews[i].setTextColor(parsedColor);
                            }
                            StatisticUtil.onEvent(101294, null);
                        }
                    }
                }
            }
            // Only with a gif button: its search, smile and gif icons are tinted with the tab icon
            // color.
            if (this.gifButton != null) {
                ColorStateList tabIconColor = theme.getColorStateList("convenient", "tab_icon_color");
                Drawable searchDrawable = getContext().getResources().getDrawable(R.drawable.candidate_search);
                Drawable smileDrawable = getContext().getResources().getDrawable(R.drawable.candidate_smile);
                Drawable gifDrawable = getContext().getResources().getDrawable(R.drawable.candidate_gif);
                ColorFilterDrawable searchIcon = new ColorFilterDrawable(searchDrawable, tabIconColor);
                this.searchImage.setImageDrawable(searchIcon);
                this.searchImageNormal.setImageDrawable(new ColorFilterDrawable(smileDrawable, tabIconColor));
                this.searchImageGif.setImageDrawable(new ColorFilterDrawable(gifDrawable, tabIconColor));
            }
            if (this.emojiButton != null) {
                ColorStateList tabIconColor = theme.getColorStateList("convenient", "tab_icon_color");
                Drawable emojiDrawable = getContext().getResources().getDrawable(R.drawable.preff_miui_keyboard_icon_emoji);
                this.emojiButton.setImageDrawable(new ColorFilterDrawable(emojiDrawable, tabIconColor));
            }
            // Search icon: themes for which isPreffLight or isPreffDark holds get the bundled icon
            // tinted with icon_color; others use their own icon when theme icons are enabled, else
            // the bundled skin icon. A StateListDrawable from the theme is used as is, since it
            // carries its own states; anything else is tinted with resolveIconColor, which fills
            // in a color when icon_color has none. The rank-search icon below follows the same
            // steps.
            if (this.searchButton != null && SHOW_SEARCH_ICON) {
                ColorStateList iconColor = theme.getColorStateList("candidate", "icon_color");
                if (ThemeTypes.isPreffLight(theme) || ThemeTypes.isPreffDark(theme)) {
                    Drawable preffSearch = this.searchButton.getResources().getDrawable(R.drawable.skin_preff_candidate_icon_search);
                    ColorFilterDrawable searchIcon = new ColorFilterDrawable(preffSearch, iconColor);
                    this.searchButton.setImageDrawable(searchIcon);
                } else {
                    Drawable themeSearch = ThemeManager.isThemeIconEnabled() ? theme.getDrawable("candidate", "candidate_icon_search") : null;
                    if (themeSearch == null) {
                        themeSearch = new ColorFilterDrawable(this.searchButton.getResources().getDrawable(R.drawable.skin_candidate_icon_search), iconColor);
                    }
                    if (themeSearch instanceof StateListDrawable) {
                        this.searchButton.setImageDrawable(themeSearch);
                    } else {
                        ColorFilterDrawable searchIcon = new ColorFilterDrawable(themeSearch, resolveIconColor(iconColor, theme));
                        this.searchButton.setImageDrawable(searchIcon);
                    }
                }
            }
            // The more arrow and both back buttons are tinted with the suggestion text color; the
            // two back buttons wrap the same loaded drawable.
            ColorStateList arrowColor = theme.getColorStateList("candidate", "suggestion_text_color");
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_arrow_down);
            ColorFilterDrawable arrowIcon = new ColorFilterDrawable(arrowDrawable, arrowColor);
            this.moreButton.setImageDrawable(arrowIcon);
            ColorStateList backColor = theme.getColorStateList("candidate", "suggestion_text_color");
            Drawable backDrawable = getResources().getDrawable(R.drawable.icn_back_rtl);
            ImageView emojiBack = this.lorneLioBack;
            if (emojiBack != null) {
                emojiBack.setImageDrawable(new ColorFilterDrawable(backDrawable, backColor));
            }
            ImageView aiBack = this.aiBackButton;
            if (aiBack != null) {
                aiBack.setImageDrawable(new ColorFilterDrawable(backDrawable, backColor));
            }
            // The top-apps pill gets a background with 20dp corners in the setting-icon color.
            if (this.topAppsLayout != null) {
                int settingBackground = theme.getColor("convenient", "setting_icon_background_color");
                GradientDrawable topAppsBackground = new GradientDrawable();
                topAppsBackground.setColor(settingBackground);
                topAppsBackground.setCornerRadius(DisplayMetricsHelper.dpToPx(getContext(), 20.0f));
                this.topAppsLayout.setBackground(topAppsBackground);
                if (this.rankSearchIcon != null) {
                    ColorStateList iconColor = theme.getColorStateList("candidate", "icon_color");
                    if (ThemeTypes.isPreffLight(theme) || ThemeTypes.isPreffDark(theme)) {
                        Drawable preffSearch = this.rankSearchIcon.getResources().getDrawable(R.drawable.skin_preff_candidate_icon_search);
                        ColorFilterDrawable searchIcon = new ColorFilterDrawable(preffSearch, iconColor);
                        this.rankSearchIcon.setImageDrawable(searchIcon);
                    } else {
                        Drawable themeSearch = ThemeManager.isThemeIconEnabled() ? theme.getDrawable("candidate", "candidate_icon_search") : null;
                        if (themeSearch == null) {
                            themeSearch = new ColorFilterDrawable(this.rankSearchIcon.getResources().getDrawable(R.drawable.skin_candidate_icon_search), iconColor);
                        }
                        if (themeSearch instanceof StateListDrawable) {
                            this.rankSearchIcon.setImageDrawable(themeSearch);
                        } else {
                            ColorFilterDrawable searchIcon = new ColorFilterDrawable(themeSearch, resolveIconColor(iconColor, theme));
                            this.rankSearchIcon.setImageDrawable(searchIcon);
                        }
                    }
                }
                TextView textView = this.rankSearchText;
                if (textView != null) {
                    textView.setTextColor(defaultTextColor);
                }
            }
        }
    }

    /**
     * True while the gif icon has any opacity, so partway through animateSearchIcons' fade-in it
     * already counts as showing.
     */
    public final boolean isSearchGifShowing() {
        View view = this.searchImageGif;
        return view != null && view.getAlpha() > 0.0f;
    }

    /**
     * Renders a new list. It clears touch and highlight state, stores the list (null becomes the
     * shared EMPTY), picks the tool buttons, syncs an open more dialog, then maps entries to slots
     * and applies the highlight. rearrange allows reordering of the first entries; setSuggestions
     * passes true, and the trash listener passes true only when one of the first two words was
     * deleted.
     */
    public final void updateSuggestions(SuggestedWords words, boolean rearrange) {
        View cloudParent = this.word0Parent;
        if (cloudParent != null) {
            cloudParent.setVisibility(View.GONE);
        }
        // Cancelling fires the set's cancel listener, which hides wordViews[0]; doing it first
        // lets the slot visibility chosen below win.
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setPressed(false);
            childAt.setSelected(false);
        }
        this.highlightWord = null;
        this.highlightedView = null;
        this.pendingShowLog = true;
        this.pendingShowNewLog = true;
        // Compares the new input style with the list still stored, so these events must be sent
        // before suggestedWords is replaced below. Example: a style-9 list replacing an empty or
        // style-10 list sends one event.
        if (words != null && !words.isEmpty()) {
            switch (words.inputStyle) {
                case 8: {
                    SuggestedWords previous = this.suggestedWords;
                    if (previous != null && previous.isEmpty()) {
                        StatisticUtil.onEvent(100551, null);
                    }
                    break;
                }
                case 9: {
                    SuggestedWords previous = this.suggestedWords;
                    if (previous != null && (previous.isEmpty() || this.suggestedWords.inputStyle == 10)) {
                        StatisticUtil.onEvent(100552, null);
                    }
                    break;
                }
                case 10: {
                    SuggestedWords previous = this.suggestedWords;
                    if (previous != null && (previous.isEmpty() || this.suggestedWords.inputStyle == 9)) {
                        StatisticUtil.onEvent(100553, null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (ExperimentManager.INSTANCE.getSuggestionConfig().isTypeLogEnabled() && words != null && !words.isEmpty()) {
            StatisticUtil.onEvent(202542, String.valueOf(SuggestedWords.toReportType(words.inputStyle)));
        }
        if (words == null) {
            this.suggestedWords = SuggestedWords.EMPTY;
        } else {
            this.suggestedWords = words;
        }
        // showMore means more than three entries with a third that is not an emoji. size is how
        // many entries the slots will show: the full list when the third entry is an emoji and the
        // emoji row is not limited, else 3. Example: five entries with an emoji third give size 5
        // and no more button; four plain words give size 3 and the more button. Both are fixed
        // here, before any reordering below.
        boolean showMore = this.suggestedWords.infoList.size() > 3 && !this.suggestedWords.getInfo(2).isEmoji;
        SuggestedWords current = this.suggestedWords;
        int size;
        if (current != null && current.infoList.size() > 3 && this.suggestedWords.getInfo(2).isEmoji) {
            if (!ImeContext.isEmojiRowLimited()) {
                size = this.suggestedWords.infoList.size();
            } else {
                size = 3;
            }
        } else {
            size = 3;
        }
        this.moreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // A cloud-word list hides the more button when the emoji row is limited and there are more
        // than three entries.
        if (this.suggestedWords.hasCloudWord) {
            if (ImeContext.isEmojiRowLimited() && this.suggestedWords.infoList.size() > 3) {
                this.moreButton.setVisibility(View.GONE);
            }
        }
        AppEnvironment environment = AppEnvironment.INSTANCE;
        boolean showGif;
        // The gif entry needs the gif feature, no password field, GifConfig and the tool config,
        // then GifEntry availability; search needs SHOW_SEARCH_ICON, the search feature, no
        // password field, no batching and no pad mode.
        if (ConditionUtils.gifEnabled && !InputViewSwitcher.INSTANCE.isPasswordMode() && GifConfig.isEnabled() && CandidateToolConfig.isGifEntryEnabled()) {
            showGif = GifEntry.isAvailable();
        } else {
            showGif = false;
        }
        boolean showSearch;
        if (SHOW_SEARCH_ICON) {
            showSearch = ConditionUtils.searchEnabled && !InputViewSwitcher.INSTANCE.isPasswordMode() && !batching && !ScreenMode.isPadMode();
        } else {
            showSearch = false;
        }
        // Later checks win: hideTools hides all three tools, gif beats search, list mode hides
        // gif, search, more and both back buttons, and an enabled emoji button then hides gif and
        // search and shows itself unless the more panel is open. updateGifButton can still hide
        // the gif button.
        if (CandidateToolConfig.getInstance().hideTools) {
            this.gifButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
            this.emojiButton.setVisibility(View.GONE);
        } else if (showGif) {
            updateGifButton();
            this.searchButton.setVisibility(View.GONE);
        } else if (showSearch) {
            this.searchButton.setVisibility(View.VISIBLE);
            this.gifButton.setVisibility(View.GONE);
        } else {
            this.gifButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
        }
        if (this.viewTypeList) {
            this.gifButton.setVisibility(View.GONE);
            if (SHOW_SEARCH_ICON) {
                this.searchButton.setVisibility(View.GONE);
            }
            this.moreButton.setVisibility(View.GONE);
            ImageView emojiBack = this.lorneLioBack;
            if (emojiBack != null) {
                emojiBack.setVisibility(View.GONE);
            }
            ImageView aiBack = this.aiBackButton;
            if (aiBack != null) {
                aiBack.setVisibility(View.GONE);
            }
        }
        if (((KeyboardDelegate) environment.delegate).isEmojiButtonEnabled()) {
            if (!MorePanelState.isShowing) {
                this.emojiButton.setVisibility(View.VISIBLE);
            }
            this.gifButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
        } else {
            this.emojiButton.setVisibility(View.GONE);
        }
        // An open more dialog follows the new list: an empty list dismisses the popup through
        // PopupManager, any other list replaces the adapter's data.
        Dialog dialog = this.popupDialog;
        if (dialog != null && dialog.isShowing()) {
            if (this.suggestedWords.infoList.size() == 0) {
                LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                if (latinIME != null) {
                    PopupManager popupManager = PopupManager.getInstance();
                    if (popupManager != null) {
                        popupManager.dismiss();
                    }
                }
            } else {
                MoreSuggestionsAdapter adapter = this.popupDialog.adapter;
                adapter.suggestedWords = this.suggestedWords;
                adapter.notifyDataSetChanged();
            }
        }
        // Empty list: every slot is hidden, made unclickable and cleared, along with dividers 0
        // and 1 and the emoji row. Returning here leaves currentWord and lastCount at the previous
        // list's values.
        if (this.suggestedWords.infoList.size() == 0) {
            for (int i = 0; i < this.wordViews.length; i++) {
                if (i < 2) {
                    this.dividerViews[i].setVisibility(View.GONE);
                }
                this.wordViews[i].setClickable(false);
                this.wordViews[i].setVisibility(View.GONE);
                this.wordViews[i].setWord(null, false, false);
                this.emojiLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The composer is available only once setInputLogic has run; without it batch mode counts
        // as off and typedWord is not updated.
        WordComposer composer = this.inputLogic != null ? ((InputLogicImpl) this.inputLogic).getWordComposer() : null;
        boolean batchMode;
        if (composer != null) {
            if (EventLogger.enabled) {
                this.typedWord = composer.getWord();
            }
            batchMode = composer.isBatchMode;
            // An event is sent when the composer is neither active nor batching, or when the list
            // asks to stay visible.
            if (!composer.isActive() && !composer.isBatchMode || this.suggestedWords.keepVisible) {
                StatisticUtil.onEvent(101259, null);
            }
        } else {
            batchMode = false;
        }
        // AI back button: hidden in list mode and while the emoji search back button is on screen;
        // otherwise shown, logged once per appearance through backShown, and given a new click
        // listener bound to the current composer on every update.
        ImageView aiBack = this.aiBackButton;
        if (aiBack != null) {
            if (this.viewTypeList) {
                aiBack.setVisibility(View.GONE);
            } else {
                View emojiBack = this.lorneLioBack;
                if (emojiBack != null && emojiBack.isShown()) {
                    this.aiBackButton.setVisibility(View.GONE);
                    this.backShown = false;
                } else {
                    if (this.aiBackButton.getVisibility() == View.GONE) {
                        this.aiBackButton.setVisibility(View.VISIBLE);
                    }
                    if (!this.backShown) {
                        logEventWithPackage(201567);
                        this.backShown = true;
                    }
                    this.aiBackButton.setOnClickListener(new LanlaRexBackClickListener(this, composer));
                }
            }
        }
        // currentWord is recomputed from the incoming list and batch mode, unless the caller
        // passed the shared EMPTY instance, in which case the old value stays.
        if (SuggestedWords.EMPTY != words) {
            this.currentWord = HighlightWordResolver.resolve(words, batchMode);
        }
        SuggestedWords shown = this.suggestedWords;
        // Reordering runs only for lists of two or more entries, styles other than 8, 9 and 10,
        // and rearrange true. rearrangeFirst, which may swap the first two entries, runs when
        // currentWord equals the first entry, or when there is no currentWord, no typed word and
        // no cloud word; otherwise only rearrangeSecondary runs. Both change the stored list in
        // place.
        if (shown != null && shown.infoList.size() > 1) {
            int inputStyle = shown.inputStyle;
            if (inputStyle != 8 && inputStyle != 9 && inputStyle != 10 && rearrange) {
                String word = this.currentWord;
                if (word == null) {
                    if (shown.typedWordInfo == null && !shown.hasCloudWord) {
                        rearrangeFirst();
                    } else {
                        rearrangeSecondary();
                    }
                } else if (TextUtils.equals(word, shown.getInfo(0).word)) {
                    rearrangeFirst();
                } else {
                    rearrangeSecondary();
                }
            }
        }
        // A size above 3 swaps the third word slot for the emoji row.
        setEmojiWordViewVisibility(size);
        if (size > 3) {
            this.wordViews[2].setVisibility(View.GONE);
            this.emojiLayout.setVisibility(View.VISIBLE);
        } else {
            this.wordViews[2].setVisibility(View.VISIBLE);
            this.emojiLayout.setVisibility(View.GONE);
        }
        boolean correctionFound;
        if (this.suggestedWords != null) {
            boolean newStyle = PrefUtils.getBoolean(AppContext.context, "key_new_suggested_view_style", false);
            boolean threeWords = size == 3;
            int count = this.suggestedWords.infoList.size();
            boolean recommendLogged = false;
            // Three slots in word mode, five in emoji mode. Entry i goes to slot i, except that in
            // emoji mode entries 2 to 4 go to emoji slots 3 to 5. Example: with size 5, entry 3
            // lands in wordViews[4].
            for (int i = 0; i < (threeWords ? 3 : 5); i++) {
                SuggestedWordView suggestedWordView;
                if (threeWords) {
                    suggestedWordView = this.wordViews[i];
                } else if (i > 1) {
                    int next = i + 1;
                    if (next < this.wordViews.length) {
                        suggestedWordView = this.wordViews[next];
                    } else {
                        suggestedWordView = this.wordViews[i];
                    }
                } else {
                    suggestedWordView = this.wordViews[i];
                }
                // Batch mode hides every entry but the current word unless the list asks to stay
                // visible; dividers 0 and 1 show only with two or more entries and no such hiding.
                boolean hideForBatch = composer != null && composer.isBatchMode && !this.suggestedWords.keepVisible;
                if (i < 2) {
                    this.dividerViews[i].setVisibility(!hideForBatch && count > 1 ? View.VISIBLE : View.GONE);
                }
                if (count > i) {
                    SuggestedWordInfo info = this.suggestedWords.getInfo(i);
                    // The entry object is stamped with its list index and, unless its style is 13,
                    // the list's input style; onClick reads both later.
                    info.index = i;
                    if (info.inputStyle != 13) {
                        info.inputStyle = words.inputStyle;
                    }
                    String word = this.currentWord;
                    boolean isCurrent = word != null && word.equals(info.word);
                    // Example: during batch hiding, an entry equal to currentWord stays VISIBLE
                    // and the others become GONE; slot 1 is forced VISIBLE in the plain branch
                    // below.
                    int visibility = hideForBatch && !isCurrent ? View.GONE : View.VISIBLE;
                    // A cloud word in entry 0 shows the cloud slot instead of filling
                    // wordViews[0], which is not rebound and keeps its earlier text. The show task
                    // runs through CrashReporter.execute, hasSideButton tells the cloud view
                    // whether a search, gif or back button is visible beside it, and the tag lets
                    // onClick treat the cloud slot as index 0.
                    if (i == 0 && words.hasCloudWord) {
                        this.candidateWordParent.setVisibility(View.VISIBLE);
                        StatisticUtil.onEvent(101251, null);
                        String cloudPath = info.cloudPath;
                        int cloudId = info.cloudId;
                        CrashReporter.execute(new CloudWordShowTask(cloudId, cloudPath));
                        View search = this.searchButton;
                        boolean searchVisible = search != null && search.getVisibility() == 0;
                        View gif = this.gifButton;
                        boolean gifVisible = gif != null && gif.getVisibility() == 0;
                        View emojiBack = this.lorneLioBack;
                        boolean backVisible = emojiBack != null && emojiBack.getVisibility() == 0;
                        if (SHOW_SEARCH_ICON) {
                            this.cloudView.hasSideButton = searchVisible || gifVisible || backVisible;
                        } else {
                            this.cloudView.hasSideButton = gifVisible || backVisible;
                        }
                        SuggestedWordCloudView cloud = this.cloudView;
                        if (cloud.word != info) {
                            cloud.setWord(info, false);
                        }
                        this.cloudView.setClickable(true);
                        this.cloudView.setSelected(false);
                        View cloudTagView = this.word0Parent;
                        if (cloudTagView != null) {
                            cloudTagView.setTag(Integer.valueOf(i));
                        }
                        // The fade runs only when the count matches the last layout and the call
                        // came through setSuggestions: wordViews[0] stays visible, then fades out
                        // as the cloud slot fades in. Otherwise wordViews[0] turns invisible at
                        // once and the cloud slot appears unless batch hiding is on. Example: a
                        // three-entry list followed by a three-entry cloud list through
                        // setSuggestions fades; the same list re-rendered by the trash listener
                        // does not.
                        if (this.lastCount == this.suggestedWords.infoList.size() && this.suggestionsUpdated) {
                            this.wordViews[0].setVisibility(View.VISIBLE);
                            this.animatorSet.start();
                        } else {
                            this.wordViews[0].setVisibility(View.INVISIBLE);
                            View cloudParentView = this.word0Parent;
                            if (cloudParentView != null && !hideForBatch) {
                                cloudParentView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Plain entries: slot 1 stays visible even under batch hiding, and only
                        // the first recommended entry of the update is counted. setWord receives
                        // true when the entry is the current word or the list highlights its first
                        // entry, and the tag holds the entry index for onClick.
                        if (i == 1) {
                            visibility = View.VISIBLE;
                        }
                        this.candidateWordParent.setVisibility(hideForBatch ? View.GONE : View.VISIBLE);
                        suggestedWordView.setVisibility(visibility);
                        if (!recommendLogged && info.isRecommended) {
                            StatisticUtil.onEvent(101443, null);
                            recommendLogged = true;
                        }
                        suggestedWordView.setWord(info, isCurrent || words.highlightFirst, this.viewTypeList);
                        suggestedWordView.setClickable(true);
                        suggestedWordView.setSelected(false);
                        suggestedWordView.setTag(Integer.valueOf(i));
                    }
                    // An entry counts as highlighted when it equals currentWord or the list has
                    // highlightFirst set, and batching is off. Without a highlight the new style
                    // drops the slot's background.
                    if (!isCurrent && !words.highlightFirst || batching) {
                        if (newStyle && !this.miuiTheme) {
                            suggestedWordView.setBackground(null);
                        }
                    } else {
                        if (newStyle && !this.miuiTheme) {
                            // New-style highlight: a rounded resource background colored with the
                            // theme's highlight color, else the theme's text color at alpha 76
                            // (about 30%), else the default resource color at alpha 76. The slot
                            // is selected only when the theme highlights selection, gets 4.5dp
                            // margins, and for entries 1 and 2 the dividers on both sides are
                            // hidden; example: entry 1 hides dividers 0 and 1.
                            GradientDrawable highlightBackground = (GradientDrawable) getContext().getResources()
                                    .getDrawable(R.drawable.kb_high_light_suggested_view_bg);
                            ThemeManager themeManager = ThemeManager.getInstance();
                            ITheme theme;
                            int highlightColor;
                            boolean selectedHighlight;
                            if (themeManager != null && (theme = themeManager.currentTheme) != null) {
                                highlightColor = theme.getColor("convenient", "suggested_view_high_light_bg_color");
                                if (highlightColor == 0) {
                                    highlightColor = ColorBlendUtils.withAlpha(theme.getColor("candidate", "suggestion_text_color"), 76);
                                }
                                selectedHighlight = theme.isSelectedHighlight();
                            } else {
                                selectedHighlight = false;
                                highlightColor = 0;
                            }
                            if (highlightColor == 0) {
                                highlightColor = ColorBlendUtils.withAlpha(getContext().getResources()
                                        .getColor(R.color.kb_high_light_suggested_view_bg_default_color), 76);
                            }
                            highlightBackground.setColor(highlightColor);
                            suggestedWordView.setBackground(highlightBackground);
                            if (selectedHighlight) {
                                suggestedWordView.setSelected(true);
                            }
                            setHighLightMargin(suggestedWordView);
                            CandidateDividerView[] dividers = this.dividerViews;
                            if (i < dividers.length - 1 && i >= 1) {
                                dividers[i - 1].setVisibility(View.GONE);
                                this.dividerViews[i].setVisibility(View.GONE);
                            }
                        } else {
                            // The old style only marks the slot selected.
                            suggestedWordView.setSelected(true);
                        }
                        // The last highlighted entry in the loop becomes highlightWord and
                        // highlightedView.
                        this.highlightWord = info;
                        this.highlightedView = suggestedWordView;
                        StatisticUtil.onIntEvent(201172, newStyle ? 1 : 0);
                    }
                }
                // Fills the gaps when the list is shorter than the three word slots. Example: two
                // entries leave slot 2 INVISIBLE, keeping its space, or GONE under batch hiding;
                // one entry hides slot 2 and, unless batch hiding is on, slot 1. In list mode GONE
                // becomes INVISIBLE so each slot keeps its space, and divider 0 is forced visible.
                if (threeWords && count <= i) {
                    if (count == 2 && i == 2) {
                        suggestedWordView.setVisibility(hideForBatch ? View.GONE : View.INVISIBLE);
                    } else {
                        if (i != 1) {
                            suggestedWordView.setClickable(false);
                            suggestedWordView.setVisibility(View.GONE);
                        }
                        if (count <= 1 && !hideForBatch) {
                            suggestedWordView.setClickable(false);
                            suggestedWordView.setVisibility(View.GONE);
                        }
                    }
                    if (this.viewTypeList) {
                        suggestedWordView.setVisibility(suggestedWordView.getVisibility() == View.GONE ? View.INVISIBLE : suggestedWordView.getVisibility());
                        this.dividerViews[0].setVisibility(View.VISIBLE);
                    }
                }
            }
            correctionFound = false;
            // Recorded for the cloud-fade check of the next update.
            this.lastCount = this.suggestedWords.infoList.size();
        } else {
            correctionFound = false;
        }
        if (DebugFlags.enabled) {
            SuggestedWords debugWords = this.suggestedWords;
            if (debugWords != null) {
                if (debugWords.infoList != null) {
                    for (int i = 0; i < this.suggestedWords.infoList.size(); i++) {
                        String word = this.suggestedWords.infoList.get(i).word;
                    }
                }
                if (this.suggestedWords.rawInfoList != null) {
                    for (int i = 0; i < this.suggestedWords.rawInfoList.size(); i++) {
                        String word = this.suggestedWords.rawInfoList.get(i).word;
                    }
                }
            }
        }
        // Outside the more panel the arrow is set back upright.
        if (!MorePanelState.isShowing && this.moreButton.getRotation() != 0.0f) {
            this.moreButton.setRotation(0.0f);
        }
        if (this.suggestedWords != null) {
            boolean predictionFound = false;
            // One statistics event is sent for each sentence-prediction entry among the first
            // five.
            for (int i = 0; i < 5 && i < this.suggestedWords.infoList.size(); i++) {
                SuggestedWordInfo info = this.suggestedWords.getInfo(i);
                if (info != null) {
                    if (info.isCorrectedWord && !correctionFound) {
                        if (info.isCorrectedPrediction && !predictionFound) {
                            predictionFound = true;
                        }
                        correctionFound = true;
                    }
                    if (info.isSentencePrediction) {
                        StatisticUtil.onEvent(210069, null);
                    }
                }
            }
        }
    }

    /**
     * Switches the gif button between the smile and gif icons. showGif true fades the smile icon
     * out over 150ms while shrinking it to half size, then grows the gif icon from half size after
     * a 150ms delay, or swaps them at once when animate is false; it does nothing without an emoji
     * dictionary, when the gif icon is already visible, or when the gif button is not shown.
     * showGif false restores the smile icon at once unless it is already visible.
     */
    public final void animateSearchIcons(boolean showGif, boolean animate) {
        if (showGif && !this.hasEmojiDictionary) {
            return;
        }
        ImageView normalIcon = this.searchImageNormal;
        ImageView gifIcon = this.searchImageGif;
        if (normalIcon == null || gifIcon == null || this.gifButton == null || !this.gifButton.isShown()) {
            return;
        }
        if (!showGif || gifIcon.getAlpha() <= 0.0f) {
            if (!showGif && normalIcon.getAlpha() > 0.0f) {
                return;
            }
            if (!showGif) {
                gifIcon.animate().cancel();
                gifIcon.setAlpha(0.0f);
                gifIcon.setScaleX(1.0f);
                gifIcon.setScaleY(1.0f);
                normalIcon.animate().cancel();
                normalIcon.setAlpha(1.0f);
                normalIcon.setScaleX(1.0f);
                normalIcon.setScaleY(1.0f);
                return;
            }
            if (!animate) {
                gifIcon.animate().cancel();
                normalIcon.animate().cancel();
                gifIcon.setScaleX(1.0f);
                gifIcon.setScaleY(1.0f);
                gifIcon.setAlpha(1.0f);
                normalIcon.setAlpha(0.0f);
                return;
            }
            normalIcon.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(150);
            gifIcon.setScaleX(0.5f);
            gifIcon.setScaleY(0.5f);
            gifIcon.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150).setStartDelay(150);
        }
    }

    /**
     * Registers for theme changes while attached; onDetachedFromWindow removes the listener. In
     * lite mode one event is sent when search would be offered and a show log is pending.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this, true);
        if (LiteMode.isEnabled()) {
            if (ConditionUtils.searchEnabled && !InputViewSwitcher.INSTANCE.isPasswordMode() && !batching && this.pendingShowLog) {
                StatisticUtil.onEvent(100782, null);
            }
        }
    }

    /**
     * Handles taps on slots and the more button. Slots carry their list index as an Integer tag
     * from updateSuggestions, so emoji slots report entries 2 to 4 and the cloud slot 0; views
     * without such a tag go straight to the more-button check. A slot tap records the click,
     * cancels the cloud fade, sends statistics, empties a different bar held in ImeContext, closes
     * popups and hands the entry to the listener.
     */
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        boolean isWordTag = tag instanceof Integer;
        AppEnvironment environment = AppEnvironment.INSTANCE;
        if (isWordTag) {
            int intValue = (Integer) tag;
            SuggestionClickRecorder.getInstance().record(this);
            AnimatorSet set = this.animatorSet;
            if (set != null && set.isRunning()) {
                set.cancel();
            }
            SuggestedWords words = this.suggestedWords;
            int i = 0;
            // Position statistics, only for the first three entries outside list mode. equals
            // tells whether the shown entry still matches the raw list at that index, which
            // reordering can change. Example: if the raw list reads "the, they" and the shown list
            // "they, the", tapping index 0 gives equals false and the value 2.
            if (words != null && words.rawInfoList != null && words.infoList.size() > intValue && this.suggestedWords.rawInfoList.size() > intValue && intValue <= 2 && !this.viewTypeList) {
                boolean equals = TextUtils.equals(this.suggestedWords.getWord(intValue), this.suggestedWords.rawInfoList.get(intValue).word);
                boolean typedFirst;
                // typedFirst holds only for index 0 when slot 0 shows entry 0, that entry is not
                // the typed word and its style is none of 2, 3, 8, 9, 10 and 13.
                if (intValue == 0) {
                    SuggestedWordInfo word = this.wordViews[intValue].getWord();
                    boolean listType = this.viewTypeList;
                    if (word != null && word.index == 0 && !word.isTyped && !listType) {
                        int inputStyle = word.inputStyle;
                        typedFirst = inputStyle != 3 && inputStyle != 2 && inputStyle != 8 && inputStyle != 9 && inputStyle != 10 && inputStyle != 13;
                    } else {
                        typedFirst = false;
                    }
                } else {
                    typedFirst = false;
                }
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue == 2) {
                            StatisticUtil.onEvent(210203, RegionUtil.getCountry(getContext()) + "^" + AppInfoUtil.getVersionName() + "^" + EmotionConfigUtil.getCurrentLocale() + "^3^false");
                        }
                    } else {
                        StatisticUtil.onEvent(210203, RegionUtil.getCountry(getContext()) + "^" + AppInfoUtil.getVersionName()
                                + "^" + EmotionConfigUtil.getCurrentLocale() + "^" + (equals ? 2 : 1) + "^false");
                    }
                } else {
                    StatisticUtil.onEvent(210203, RegionUtil.getCountry(getContext()) + "^" + AppInfoUtil.getVersionName() + "^"
                            + EmotionConfigUtil.getCurrentLocale() + "^" + (equals ? 1 : 2) + "^" + typedFirst);
                }
            }
            LearnLogger.log(this.suggestedWords.getWord(intValue), "learn_from_suggestion");
            // Per-position events for the first three indexes in the bar; list mode sends one
            // version event instead.
            if (!this.viewTypeList) {
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue == 2) {
                            String version = AppInfoUtil.getVersionName();
                            String deviceInfo = DeviceUtil.getDeviceInfo();
                            StatisticUtil.onEvent(210005, version + "|" + deviceInfo + "|" + EmotionConfigUtil.getLayout(EmotionConfigUtil.getCurrentLanguage()) + "|" + environment.getChannelName());
                        }
                    } else {
                        String version = AppInfoUtil.getVersionName();
                        String deviceInfo = DeviceUtil.getDeviceInfo();
                        StatisticUtil.onEvent(210004, version + "|" + deviceInfo + "|" + EmotionConfigUtil.getLayout(EmotionConfigUtil.getCurrentLanguage()) + "|" + environment.getChannelName());
                    }
                } else {
                    String version = AppInfoUtil.getVersionName();
                    String deviceInfo = DeviceUtil.getDeviceInfo();
                    StatisticUtil.onEvent(210003, version + "|" + deviceInfo + "|" + EmotionConfigUtil.getLayout(EmotionConfigUtil.getCurrentLanguage()) + "|" + environment.getChannelName());
                }
            } else {
                StatisticUtil.onEvent(210028, AppInfoUtil.getVersionName());
            }
            // A tapped cloud word sends its events and runs the click task with the entry's cloud
            // id and path.
            if (intValue == 0) {
                SuggestedWords clickedWords = this.suggestedWords;
                if (clickedWords.hasCloudWord) {
                    SuggestedWordInfo cloudInfo = clickedWords.getInfo(intValue);
                    String cloudPath = cloudInfo.cloudPath;
                    int cloudId = cloudInfo.cloudId;
                    StatisticUtil.onEvent(101252, null);
                    EditorInfo editorInfo = ConnectionComponents.INSTANCE.getEditorInfo();
                    if (editorInfo != null) {
                        StatisticUtil.onEvent(200886, editorInfo.packageName);
                    }
                    CrashReporter.execute(new CloudWordClickTask(cloudId, cloudPath));
                }
            }
            if (ExperimentManager.INSTANCE.getSuggestionConfig().isTypeLogEnabled()) {
                StatisticUtil.onEvent(202543, String.valueOf(SuggestedWords.toReportType(this.suggestedWords.inputStyle)));
            }
            // The pick itself runs only for an index inside the shown list.
            if (intValue >= 0 && intValue < this.suggestedWords.infoList.size()) {
                InputLogic logic = this.inputLogic;
                WordComposer composer;
                if (logic != null) {
                    composer = ((InputLogicImpl) logic).getWordComposer();
                } else {
                    composer = null;
                }
                // For a gesture-typed word, the gesture's coordinates, the picked index, the
                // candidate list and the input codes are logged together.
                if (composer != null && composer.isBatchMode) {
                    GestureLogger gestureLogger = GestureLogger.getInstance();
                    String typed = composer.getWord();
                    InputPointers pointers = composer.inputPointers;
                    int[] xCoordinates = pointers.xCoordinates.data;
                    int[] yCoordinates = pointers.yCoordinates.data;
                    SuggestedWords batchWords = this.suggestedWords;
                    ConnectionComponents.INSTANCE.getEditorInfo();
                    InputLogic codesLogic = this.inputLogic;
                    int[] inputCodes = codesLogic != null ? ((InputLogicImpl) codesLogic).getInputCodes() : null;
                    String[] localDBBatchWords = new String[0];
                    gestureLogger.logBatchInput(typed, xCoordinates, yCoordinates, intValue, 0, GestureLogger.toLogList(batchWords), inputCodes, localDBBatchWords);
                }
                SuggestedWordInfo picked = this.suggestedWords.infoList.get(intValue);
                int newStyle = PrefUtils.getBoolean(AppContext.context, "key_new_suggested_view_style", false) ? 1 : 0;
                String word = this.currentWord;
                // Counts picks of the highlighted word, tagged 1 for the new style and 0
                // otherwise.
                if (word != null && word.equals(picked.word) || this.suggestedWords.highlightFirst) {
                    StatisticUtil.onIntEvent(201173, newStyle);
                }
                if (picked != null && !picked.hasFlag(16)) {
                    GestureLogger.getInstance().onCommit("candidate");
                }
                if (picked != null && picked.isRecommended) {
                    StatisticUtil.onEvent(101444, null);
                }
                // Correction stats: with correction applied, one event if any entry is not a
                // corrected word (the loop stops at the first), and, if the pick is itself
                // corrected, the correction counter plus an event of language code and "^1^1". A
                // corrected pick without correction applied sends "^0^1" instead. Example payload
                // for code "en": "en^1^1".
                if (picked != null && picked.correctionApplied) {
                    for (; i < this.suggestedWords.infoList.size(); i++) {
                        if (!this.suggestedWords.infoList.get(i).isCorrectedWord) {
                            StatisticUtil.onEvent(100221, null);
                            break;
                        }
                    }
                    if (picked.isCorrectedWord) {
                        CorrectionStats.getInstance().increase();
                        StatisticUtil.onEvent(100330, null);
                        StatisticUtil.onEvent(201135, EmotionConfigUtil.getCurrentLanguage().code + "^1^1");
                    }
                } else if (picked != null && !picked.correctionApplied && picked.isCorrectedWord) {
                    CorrectionStats.getInstance().increase();
                    StatisticUtil.onEvent(100334, null);
                    StatisticUtil.onEvent(201135, EmotionConfigUtil.getCurrentLanguage().code + "^0^1");
                }
                // When ImeContext holds a different bar than this one, that bar is emptied before
                // the pick.
                ImeContext imeContext = ImeContext.INSTANCE;
                MainSuggestionView otherView = imeContext.suggestionView;
                if (otherView != null && otherView != this) {
                    otherView.setSuggestions(SuggestedWords.EMPTY);
                }
                // Phones dismiss an open candidateController popup through PopupManager; pads
                // close the more panel instead.
                if (!ScreenMode.isPadMode()) {
                    if (this.candidateController != null && this.candidateController.isPopupShowing()) {
                        LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                        if (latinIME != null) {
                            PopupManager popupManager = PopupManager.getInstance();
                            if (popupManager != null) {
                                popupManager.dismiss();
                            }
                        }
                    }
                } else if (MorePanelState.isShowing) {
                    imeContext.closeMoreSuggestions();
                }
                // The pick happens only with a listener set; bars inside a
                // ScrollbarControlRecyclerView also log an event.
                SuggestionListener suggestionListener = this.listener;
                if (suggestionListener != null) {
                    suggestionListener.pickSuggestion(picked);
                    if (getParent() instanceof ScrollbarControlRecyclerView) {
                        StatisticUtil.onEvent(210047, AppInfoUtil.getVersionName());
                    }
                }
            }
        }
        // More button: on phones each tap shows the popup. On pads it toggles the panel: closing
        // empties the adapter and turns the arrow from 180 to 360 degrees, opening shows the panel
        // and turns it from 0 to 180, each over 200ms with animators made once and reused.
        if (view.getId() == R.id.candidate_more) {
            StatisticUtil.onEvent(100462, null);
            if (!ScreenMode.isPadMode()) {
                showPopup();
            } else if (MorePanelState.isShowing) {
                MoreSuggestionsDialog dialog = this.popupDialog;
                if (dialog != null) {
                    MoreSuggestionsAdapter adapter = dialog.adapter;
                    adapter.suggestedWords = null;
                    adapter.notifyDataSetChanged();
                    ImeContext.INSTANCE.closeMoreSuggestions();
                }
                if (this.rotateDownIcon == null) {
                    (this.rotateDownIcon = ObjectAnimator.ofFloat(this.moreButton, "rotation", 180.0f, 360.0f)).setDuration(200L);
                    this.rotateDownIcon.setTarget(this.moreButton);
                }
                this.rotateDownIcon.start();
            } else {
                showPopup();
                if (this.rotateUpIcon == null) {
                    (this.rotateUpIcon = ObjectAnimator.ofFloat(this.moreButton, "rotation", 0.0f, 180.0f)).setDuration(200L);
                    this.rotateUpIcon.setTarget(this.moreButton);
                }
                this.rotateUpIcon.start();
            }
        }
    }

    /**
     * Undoes attach-time state: stops theme updates, sets the arrow upright, hides the top-apps
     * pill and lets the AI back button log again next time.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
        View view = this.moreButton;
        if (view != null) {
            view.setRotation(0.0f);
        }
        View topApps = this.topAppsLayout;
        if (topApps != null) {
            topApps.setVisibility(View.GONE);
        }
        this.backShown = false;
    }

    /**
     * Binds child views and listeners. The bar's controller (InputViewSwitcher.candidateController) is
     * read here; it may still be null.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Cloud slot views; word0Parent gets this view as click listener so its Integer tag
        // reaches onClick.
        this.candidateWordParent = (FrameLayout) findViewById(R.id.candidate_word_0_partent);
        this.word0Parent = (RelativeLayout) findViewById(R.id.candidate_word_0_1_parent);
        this.cloudImage = (ImageView) findViewById(R.id.image_cloud);
        this.cloudView = (SuggestedWordCloudView) findViewById(R.id.candidate_word_cloud);
        this.word0Parent.setOnClickListener(this);
        this.candidateController = InputViewSwitcher.INSTANCE.candidateController;
        // Only the three word slots get a long-click listener, so emoji slots never start a drag
        // through onLongClick.
        this.wordViews = new SuggestedWordView[6];
        this.wordViews[0] = (SuggestedWordView) findViewById(R.id.candidate_word_0);
        this.wordViews[0].setOnClickListener(this);
        this.wordViews[0].setOnLongClickListener(this);
        this.wordViews[1] = (SuggestedWordView) findViewById(R.id.candidate_word_1);
        this.wordViews[1].setOnClickListener(this);
        this.wordViews[1].setOnLongClickListener(this);
        this.wordViews[2] = (SuggestedWordView) findViewById(R.id.candidate_word_2);
        this.wordViews[2].setOnClickListener(this);
        this.wordViews[2].setOnLongClickListener(this);
        this.wordViews[3] = (SuggestedWordView) findViewById(R.id.candidate_emoji_1);
        this.wordViews[3].setOnClickListener(this);
        this.wordViews[4] = (SuggestedWordView) findViewById(R.id.candidate_emoji_2);
        this.wordViews[4].setOnClickListener(this);
        this.wordViews[5] = (SuggestedWordView) findViewById(R.id.candidate_emoji_3);
        this.wordViews[5].setOnClickListener(this);
        this.emojiLayout = (LinearLayout) findViewById(R.id.ll_candidate_emoji);
        this.dividerViews = new CandidateDividerView[4];
        this.dividerViews[0] = (CandidateDividerView) findViewById(R.id.candidate_divider_0);
        this.dividerViews[1] = (CandidateDividerView) findViewById(R.id.candidate_divider_1);
        this.dividerViews[2] = (CandidateDividerView) findViewById(R.id.candidate_emoji_divider_1);
        this.dividerViews[3] = (CandidateDividerView) findViewById(R.id.candidate_emoji_divider_2);
        ImageView imageView = (ImageView) findViewById(R.id.candidate_more);
        this.moreButton = imageView;
        imageView.setOnClickListener(this);
        // Both back buttons start hidden; the AI back button exists only when CandidateAiConfig
        // enables it, and updateSuggestions decides when it shows.
        ImageView backView = (ImageView) findViewById(R.id.emoji_search_candidate_back);
        this.lorneLioBack = backView;
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
        if (CandidateAiConfig.Companion.getInstance().getShowCandidateBackView()) {
            this.aiBackButton = (ImageView) findViewById(R.id.lanlarex_candidate_back);
            this.aiBackButton.setVisibility(View.GONE);
        }
        // Cloud fade: wordViews[0] fades out, then word0Parent fades in, each over 100ms because
        // the set's duration applies to both. The fade-in first makes word0Parent visible at alpha
        // 0, and both of its end paths restore alpha 1.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.wordViews[0], "alpha", 1.0f, 0.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.word0Parent, "alpha", 0.0f, 1.0f);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                MainSuggestionView.this.word0Parent.setAlpha(1.0f);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                MainSuggestionView.this.word0Parent.setAlpha(1.0f);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                MainSuggestionView.this.word0Parent.setAlpha(0.0f);
                MainSuggestionView.this.word0Parent.setVisibility(View.VISIBLE);
            }
        });
        this.animatorSet.setDuration(100L);
        this.animatorSet.play(fadeOut).before(fadeIn);
        // When the set ends or is cancelled, wordViews[0] is left invisible with full alpha, ready
        // to show the next plain list.
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                MainSuggestionView.this.wordViews[0].setVisibility(View.INVISIBLE);
                MainSuggestionView.this.wordViews[0].setAlpha(1.0f);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                MainSuggestionView.this.wordViews[0].setVisibility(View.INVISIBLE);
                MainSuggestionView.this.wordViews[0].setAlpha(1.0f);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });
        // Handles every touch on the bar, since onInterceptTouchEvent keeps them all. Outside a
        // drag, ACTION_UP (1) and ACTION_CANCEL (3) clear pressed and selected on visible children
        // and the cloud slot, and ACTION_UP clicks the view hit-tested for that event; the
        // highlight is then restored. Every event is also forwarded for dragging; if that throws,
        // the error is reported and the trash overlay hidden. Always returns true.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                MainSuggestionView suggestionView = MainSuggestionView.this;
                int childCount = suggestionView.getChildCount();
                View touched = MainSuggestionView.findTouchedChild(suggestionView, suggestionView, childCount, motionEvent);
                int actionMasked = motionEvent.getActionMasked();
                if (!suggestionView.dragging) {
                    if (actionMasked == 1 || actionMasked == 3) {
                        for (int i = 0; i < childCount; i++) {
                            View childAt = suggestionView.getChildAt(i);
                            if (childAt.getVisibility() == 0) {
                                childAt.setPressed(false);
                                childAt.setSelected(false);
                            }
                        }
                        if (suggestionView.word0Parent != null) {
                            suggestionView.wordViews[0].setSelected(false);
                            suggestionView.cloudView.setSelected(false);
                            suggestionView.word0Parent.setPressed(false);
                        }
                        if (touched != null && actionMasked == 1) {
                            touched.callOnClick();
                        }
                    }
                    MainSuggestionView.applyHighlight(suggestionView, touched);
                }
                try {
                    MainSuggestionView.forwardTouchEvent(suggestionView, motionEvent, touched);
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/inputview/suggestions/MainSuggestionView$3", "onTouch", e);
                    ((ServiceDelegate) Services.get().commonDelegate).reportError(e);
                    TrashViewHolder holder = suggestionView.trashView;
                    if (holder != null) {
                        View trash = holder.getTrashView();
                        if (trash != null) {
                            trash.setVisibility(View.GONE);
                        }
                    }
                }
                return true;
            }
        };
        // hoverListener is created here; initHover installs the same field later.
        setOnHoverListener(this.hoverListener = new SuggestionHoverListener(this));
        setOnTouchListener(touchListener);
        // The icons below are looked up inside gifButton without a check, so the layout must
        // contain this button.
        if ((this.gifButton = findViewById(R.id.candidate_gif_button)) != null) {
            updateGifButton();
            this.gifButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Without the permission, a PermissionDialog is shown through PopupManager and
                    // the search starts from onGranted; with no IME service or candidateController
                    // the tap does nothing.
                    if (PermissionChecker.isGranted()) {
                        MainSuggestionView.startGifSearch(MainSuggestionView.this);
                    } else {
                        LatinIME imeService = InputViewSwitcher.INSTANCE.latinIme;
                        if (imeService != null && InputViewSwitcher.INSTANCE.candidateController != null) {
                            PermissionCallback callback = new PermissionCallback() {
                                @Override
                                public final void onShow() {
                                }

                                @Override
                                public final void onGranted() {
                                    MainSuggestionView.startGifSearch(MainSuggestionView.this);
                                }

                                @Override
                                public final void onDismiss() {
                                }
                            };
                            LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                            if (latinIME != null) {
                                PopupManager popupManager = PopupManager.getInstance();
                                if (popupManager != null) {
                                    popupManager.show(new PermissionDialog(latinIME, new PermissionCallbackWrapper(callback), "search_icon").create());
                                }
                            }
                        }
                    }
                }
            });
        }
        (this.emojiButton = (ImageView) findViewById(R.id.candidate_emoji)).setOnClickListener(new EmojiButtonClickListener());
        ImageView searchView = (ImageView) findViewById(R.id.candidate_search_button);
        this.searchButton = searchView;
        if (searchView != null) {
            if (SHOW_SEARCH_ICON) {
                searchView.setVisibility(View.VISIBLE);
                // Same permission flow as the gif button, starting a web search instead.
                this.searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        if (PermissionChecker.isGranted()) {
                            MainSuggestionView.startWebSearch(MainSuggestionView.this);
                        } else {
                            LatinIME imeService = InputViewSwitcher.INSTANCE.latinIme;
                            if (imeService != null && InputViewSwitcher.INSTANCE.candidateController != null) {
                                PermissionCallback callback = new PermissionCallback() {
                                    @Override
                                    public final void onShow() {
                                    }

                                    @Override
                                    public final void onGranted() {
                                        MainSuggestionView.startWebSearch(MainSuggestionView.this);
                                    }

                                    @Override
                                    public final void onDismiss() {
                                    }
                                };
                                LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                                if (latinIME != null) {
                                    PopupManager popupManager = PopupManager.getInstance();
                                    if (popupManager != null) {
                                        popupManager.show(new PermissionDialog(latinIME, new PermissionCallbackWrapper(callback), "search_icon").create());
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                searchView.setVisibility(View.GONE);
            }
        }
        this.searchImage = (ImageView) this.gifButton.findViewById(R.id.search_image);
        this.searchImageNormal = (ImageView) this.gifButton.findViewById(R.id.search_image_normal);
        this.searchImageGif = (ImageView) this.gifButton.findViewById(R.id.search_image_gif);
        // Runs after the icons are found because it may reset them.
        refreshEmojiDictionaryState();
        this.rankSearchIcon = (ImageView) findViewById(R.id.iv_candidate_top_apps_rank_search);
        this.rankSearchText = (TextView) findViewById(R.id.tv_candidate_top_apps_rank_search);
        (this.topAppsLayout = (LinearLayout) findViewById(R.id.ll_candidate_top_apps_rank_search))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Tapping the pill runs an empty rank search when rank search is available and
                // showing, and hides the pill either way.
                PanelController panelController = InputViewSwitcher.INSTANCE.panelController;
                if (panelController != null) {
                    RankSearchController rankSearch = panelController.rankSearch;
                    if (rankSearch != null && rankSearch.isAvailable() && rankSearch.isShowing()) {
                        rankSearch.search("", false, true);
                    }
                }
                MainSuggestionView.this.topAppsLayout.setVisibility(View.GONE);
            }
        });
        // Trash listener, run when a drag ends. The touched slot is shown again; when the word was
        // dropped in the trash it is removed from the list, replaced, blacklisted and the bar
        // re-rendered, while a drag ending elsewhere re-renders the same list without reordering.
        // touchedWord is cleared at the end in every case.
        TrashViewHolder trashHolder = this.trashView = new TrashViewHolder(getContext());
        TrashListener trashListener = new TrashListener() {
            public final void onDragFinished(boolean deleted) {
                MainSuggestionView suggestionView = MainSuggestionView.this;
                suggestionView.dragging = false;
                View trash = suggestionView.trashView.getTrashView();
                if (trash != null) {
                    trash.setVisibility(View.GONE);
                }
                View touchedView = suggestionView.touchedWord;
                if (touchedView != null) {
                    touchedView.setVisibility(View.VISIBLE);
                }
                SuggestedWordView touchedWordView = suggestionView.touchedWord;
                // Nothing more happens without both a touched word and a dragged word.
                if (touchedWordView != null && touchedWordView.getWord() != null && suggestionView.draggedWord != null) {
                    String deletedWord = suggestionView.touchedWord.getWord().word;
                    if (deleted) {
                        SuggestedWords words = suggestionView.suggestedWords;
                        if (words != null) {
                            // true if either the first or second suggestion is deleted
                            boolean topWordDeleted = words.infoList.size() > 1 && (TextUtils.equals(deletedWord, suggestionView.suggestedWords.infoList.get(0).word)
                                    || TextUtils.equals(deletedWord, suggestionView.suggestedWords.infoList.get(1).word));
                            SuggestedWords current = suggestionView.suggestedWords;
                            ArrayList<SuggestedWordInfo> rawInfoList = current.rawInfoList;
                            // replace the deleted word with the next suggestion not shown yet
                            replace: {
                                if (rawInfoList != null && current.infoList != null && !TextUtils.isEmpty(deletedWord)) {
                                    // The replacement queue is built once per list: raw entries
                                    // not currently shown, in raw order. hasEmojiReplacement turns
                                    // true when any raw entry, shown or not, has an emoji and is
                                    // not fixed. Example: raw a, b, c, d, e with a, b, c shown
                                    // gives d, e; deleting b takes d.
                                    if (current.replacementList == null) {
                                        current.replacementList = new ArrayList<>();
                                        candidates: for (SuggestedWordInfo candidate : rawInfoList) {
                                            if (EmojiUtils.countEmoji(candidate.word) > 0 && !candidate.isFixed) {
                                                current.hasEmojiReplacement = true;
                                            }
                                            for (SuggestedWordInfo shownInfo : current.infoList) {
                                                if (TextUtils.equals(candidate.word, shownInfo.word)) {
                                                    continue candidates;
                                                }
                                            }
                                            current.replacementList.add(candidate);
                                        }
                                    }
                                    SuggestedWordInfo replacement;
                                    if (current.replacementList.size() > 0) {
                                        replacement = current.replacementList.get(0);
                                        current.replacementList.remove(0);
                                    } else {
                                        replacement = null;
                                    }
                                    // With emoji replacements the new entry goes in at index 1, or
                                    // at 2 when the entry now at 1 is fixed; otherwise it is
                                    // appended. A deleted word not found among the shown entries
                                    // leaves the list as it is. Example: shown a, b, c, deleting a
                                    // with replacement d and no emoji gives b, c, d.
                                    if (current.hasEmojiReplacement && replacement != null) {
                                        Iterator<SuggestedWordInfo> iterator = current.infoList.iterator();
                                        SuggestedWordInfo match;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break replace;
                                            }
                                            match = iterator.next();
                                        } while (!TextUtils.equals(match.word, deletedWord));
                                        current.infoList.remove(match);
                                        if (current.infoList.size() > 1 && current.infoList.get(1) != null && current.infoList.get(1).isFixed) {
                                            current.infoList.add(2, replacement);
                                        } else {
                                            current.infoList.add(1, replacement);
                                        }
                                    } else {
                                        Iterator<SuggestedWordInfo> iterator = current.infoList.iterator();
                                        SuggestedWordInfo match;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break replace;
                                            }
                                            match = iterator.next();
                                        } while (!TextUtils.equals(match.word, deletedWord));
                                        current.infoList.remove(match);
                                        if (replacement != null) {
                                            current.infoList.add(replacement);
                                        }
                                    }
                                }
                            }
                            // The dictionary components are reached through latinIme, which must
                            // be set while a drag can finish.
                            SuggestedWordInfo highlight = suggestionView.highlightWord;
                            ai.InputComponents inputManager = InputViewSwitcher.INSTANCE.latinIme.imeComponents.getComponents();
                            // Deleting the highlighted word turns off auto-correction for this
                            // list and clears the composer's pending correction.
                            if (highlight != null && TextUtils.equals(deletedWord, highlight.word)) {
                                suggestionView.suggestedWords.willAutoCorrect = false;
                                if (suggestionView.inputLogic != null) ((InputLogicImpl) suggestionView.inputLogic).getWordComposer().autoCorrection = null;
                            }
                            // A list left empty shows an empty bar when the emoji search back
                            // button is visible, else switches the panel to 0.
                            if (suggestionView.suggestedWords.isEmpty()) {
                                View emojiBack = suggestionView.lorneLioBack;
                                if (emojiBack != null && emojiBack.getVisibility() == 0) {
                                    suggestionView.setSuggestions(SuggestedWords.EMPTY);
                                } else {
                                    InputViewSwitcher.INSTANCE.panelController.switchPanel(0, false);
                                }
                            } else {
                                // Re-renders the changed list, reordering only when one of the
                                // first two words was deleted.
                                suggestionView.updateSuggestions(suggestionView.suggestedWords, topWordDeleted);
                            }
                            // The deleted word goes into the blacklist of each mixed-input
                            // language, or of the current locale when there are fewer than two,
                            // but only where the engine has an ime and a main dictionary. With
                            // key_trash_word_upload on, each attempt sends language, word, 1 or 0
                            // for success, and the host package or "null".
                            if (!TextUtils.isEmpty(deletedWord)) {
                                String[] languages = EmotionConfigUtil.getMixedLanguageIds();
                                String notAdded = "0";
                                String noPackage = "null";
                                if (languages != null && languages.length > 1) {
                                    for (String language : languages) {
                                        zh.DictionaryLoader engine = inputManager.getDictionaryLoader();
                                        CustomTerm term = new CustomTerm(deletedWord, "", language);
                                        Ime ime;
                                        boolean blackDictAdd;
                                        if ((ime = engine.ime) != null && engine.hasMainDictionary()) {
                                            blackDictAdd = ime.blackDictAdd(term);
                                        } else {
                                            blackDictAdd = false;
                                        }
                                        if (PrefUtils.getBoolean(AppContext.context, "key_trash_word_upload", false)) {
                                            String packageName = InputViewSwitcher.INSTANCE.latinIme != null && ConnectionComponents.INSTANCE.getEditorInfo() != null
                                                    ? ConnectionComponents.INSTANCE.getEditorInfo().packageName : "null";
                                            StatisticUtil.onEvent(201080, language + "|" + deletedWord + "|" + (blackDictAdd ? "1" : "0") + "|" + packageName);
                                        }
                                    }
                                } else {
                                    zh.DictionaryLoader engine = inputManager.getDictionaryLoader();
                                    CustomTerm term = new CustomTerm(deletedWord, "", EmotionConfigUtil.getCurrentLocale());
                                    Ime ime;
                                    boolean blackDictAdd;
                                    if ((ime = engine.ime) != null && engine.hasMainDictionary()) {
                                        blackDictAdd = ime.blackDictAdd(term);
                                    } else {
                                        blackDictAdd = false;
                                    }
                                    if (PrefUtils.getBoolean(AppContext.context, "key_trash_word_upload", false)) {
                                        String packageName = InputViewSwitcher.INSTANCE.latinIme != null && ConnectionComponents.INSTANCE.getEditorInfo() != null
                                                ? ConnectionComponents.INSTANCE.getEditorInfo().packageName : noPackage;
                                        StatisticUtil.onEvent(201080, EmotionConfigUtil.getCurrentLocale() + "|" + deletedWord
                                                + "|" + (blackDictAdd ? "1" : notAdded) + "|" + packageName);
                                    }
                                }
                            }
                        }
                    } else {
                        suggestionView.updateSuggestions(suggestionView.suggestedWords, false);
                    }
                }
                suggestionView.touchedWord = null;
            }
        };
        TrashView trashViewInstance = trashHolder.getTrashView();
        if (trashViewInstance != null) {
            trashViewInstance.setTrashListener(trashListener);
        }
        // Big screens shrink the side icons to 60% of 24dp; at a density of 2.0 that is 48px times
        // 0.6, cast to 28px.
        if (ScreenMode.isBigScreen()) {
            float iconSize = DisplayMetricsHelper.dpToPx(getContext(), 24.0f);
            int scaledSize = (int) (iconSize * 0.6f);
            ViewUtils.setViewSize(scaledSize, this.lorneLioBack);
            ImageView aiBack = this.aiBackButton;
            if (aiBack != null) {
                ViewUtils.setViewSize(scaledSize, aiBack);
            }
            ViewUtils.setViewSize(scaledSize, this.moreButton);
            ViewUtils.setViewSize(scaledSize, this.searchButton);
            ViewUtils.setViewSize(scaledSize, this.emojiButton);
            ViewUtils.setViewSize(scaledSize, this.topAppsLayout);
        }
    }

    /**
     * Action 9 is ACTION_HOVER_ENTER; each one rebuilds the hover helper while touch exploration
     * is on.
     */
    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        if (AccessibilityUtils.isTouchExplorationEnabled(AppContext.context) && motionEvent.getAction() == 9) {
            initHover();
        }
        return super.onHoverEvent(motionEvent);
    }

    /**
     * Claims every touch so children never see it directly; the touch listener from
     * onFinishInflate does the hit testing and clicking instead.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Starts dragging a word slot to the trash. Only tagged word slots that pass canDrag start;
     * touch exploration or disabled long press ends the call early. The overlay's drag copy is
     * sized to the slot and placed above it, the trash bin above that, the trash icon reset, and
     * the slot hidden. Every path returns true, so the long click is always consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        if ((view.getTag() instanceof Integer) && (view instanceof SuggestedWordView)) {
            SuggestedWordView suggestedWordView = (SuggestedWordView) view;
            if (canDrag(suggestedWordView)) {
                if (AccessibilityUtils.isTouchExplorationEnabled(AppContext.context)) {
                    return true;
                }
                ImeContext imeContext = ImeContext.INSTANCE;
                if (InputViewSwitcher.INSTANCE.isLongPressDisabled()) {
                    return true;
                }
                this.dragging = true;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                TrashViewHolder trashHolder = this.trashView;
                float x = location[0];
                float y = location[1];
                int width = view.getWidth();
                int height = view.getHeight();
                SuggestedWordInfo word = suggestedWordView.getWord();
                TrashView trash = trashHolder.getTrashView();
                if (trash != null) {
                    View dragView = trash.dragView;
                    ViewGroup.LayoutParams layoutParams;
                    if (dragView != null) {
                        layoutParams = dragView.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams != null) {
                        layoutParams.width = width;
                    }
                    if (layoutParams != null) {
                        layoutParams.height = height;
                    }
                    // Example: a 100px slot with a 10px dragPadding gives dragOffset 85; a slot at
                    // y 1500 puts the drag copy at 1415, startY at 1405 and, below, the bin at
                    // 1500 - 170 - 10 = 1320.
                    TrashView.dragOffset = height * 0.75f + TrashView.dragPadding;
                    View dragViewX = trash.dragView;
                    if (dragViewX != null) {
                        dragViewX.setX(x);
                    }
                    View dragViewY = trash.dragView;
                    if (dragViewY != null) {
                        dragViewY.setY(y - TrashView.dragOffset);
                    }
                    trash.startX = x;
                    trash.startY = y - TrashView.dragOffset - TrashView.dragPadding;
                    trash.moveX = 0.0f;
                    trash.moveY = 0.0f;
                    if (trash.trashBin != null) {
                        int binSize = DisplayMetricsHelper.dpToPx(trash.getContext(), 60.0f);
                        // With deviceMode 3 the first clause reduces to neither tablet nor
                        // foldable, so only such devices in deviceMode 3 outside floating mode
                        // center the bin in the keyboard width shifted by the window x; every
                        // other case centers it on the screen. Example: keyboard width 1000, bin
                        // 120px and window x 200 give 440 + 200 = 640.
                        if ((!ScreenMode.isTablet && !DeviceUtil.isFoldable() || ScreenMode.deviceMode != 3) && !KeyboardUtil.isFloatingMode() && ScreenMode.deviceMode == 3) {
                            int transX = InputViewSwitcher.INSTANCE.getWindowX();
                            int binX = (KeyboardHeight.getKeyboardWidth(trash.getContext()) - binSize) / 2 + transX;
                            View bin = trash.trashBin;
                            if (bin != null) {
                                bin.setX(binX);
                            }
                        } else {
                            View bin = trash.trashBin;
                            if (bin != null) {
                                bin.setX((DensityUtils.getScreenWidth() - binSize) / 2);
                            }
                        }
                        View bin = trash.trashBin;
                        if (bin != null) {
                            bin.setY(y - 2 * TrashView.dragOffset - TrashView.dragPadding);
                        }
                    }
                    View dragViewParams = trash.dragView;
                    if (dragViewParams != null) {
                        dragViewParams.setLayoutParams(layoutParams);
                    }
                    View dragViewVisible = trash.dragView;
                    if (dragViewVisible != null) {
                        dragViewVisible.setVisibility(View.VISIBLE);
                    }
                    View dragViewScaleX = trash.dragView;
                    if (dragViewScaleX != null) {
                        dragViewScaleX.setScaleX(1.0f);
                    }
                    View dragViewScaleY = trash.dragView;
                    if (dragViewScaleY != null) {
                        dragViewScaleY.setScaleY(1.0f);
                    }
                    View dragViewAlpha = trash.dragView;
                    if (dragViewAlpha != null) {
                        dragViewAlpha.setAlpha(1.0f);
                    }
                    View icon = trash.trashIcon;
                    // An icon left selected by an earlier drag is unselected and set back to 48dp
                    // square.
                    if (icon.isSelected()) {
                        ImageView selectedIcon = trash.trashIcon;
                        selectedIcon.setSelected(false);
                        View iconView = trash.trashIcon;
                        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                        if (iconParams != null) {
                            iconParams.width = DisplayMetricsHelper.dpToPx(trash.getContext(), 48.0f);
                        }
                        if (iconParams != null) {
                            iconParams.height = DisplayMetricsHelper.dpToPx(trash.getContext(), 48.0f);
                        }
                        View resizedIcon = trash.trashIcon;
                        resizedIcon.setLayoutParams(iconParams);
                    }
                    View iconScaleX = trash.trashIcon;
                    if (iconScaleX != null) {
                        iconScaleX.setScaleX(1.0f);
                    }
                    View iconScaleY = trash.trashIcon;
                    if (iconScaleY != null) {
                        iconScaleY.setScaleY(1.0f);
                    }
                    View iconAlpha = trash.trashIcon;
                    if (iconAlpha != null) {
                        iconAlpha.setAlpha(1.0f);
                    }
                    ImageView iconVisible = trash.trashIcon;
                    if (iconVisible != null) {
                        iconVisible.setVisibility(View.VISIBLE);
                    }
                    View binVisible = trash.trashBin;
                    if (binVisible != null) {
                        binVisible.setVisibility(View.VISIBLE);
                    }
                    // The overlay's word view shows the dragged word, selected and pressed.
                    SuggestedWordView selectedWordView = trash.wordView;
                    if (selectedWordView != null) {
                        selectedWordView.setSelected(true);
                    }
                    View pressedWordView = trash.wordView;
                    if (pressedWordView != null) {
                        pressedWordView.setPressed(true);
                    }
                    SuggestedWordView shownWordView = trash.wordView;
                    if (shownWordView != null) {
                        shownWordView.setWord(word, true, false);
                    }
                    trash.postInvalidate();
                    trash.setVisibility(View.VISIBLE);
                    // One drag-start event per mixed-input language, or one for the current
                    // locale, each with the host package or "null".
                    String[] languages = EmotionConfigUtil.getMixedLanguageIds();
                    String packageName;
                    if (InputViewSwitcher.INSTANCE.latinIme != null && ConnectionComponents.INSTANCE.getEditorInfo() != null) {
                        packageName = ConnectionComponents.INSTANCE.getEditorInfo().packageName;
                    } else {
                        packageName = "null";
                    }
                    if (languages != null && languages.length > 1) {
                        int length = languages.length;
                        for (int i = 0; i < length; i++) {
                            StatisticUtil.onEvent(201079, languages[i] + "|" + packageName);
                        }
                    } else {
                        StatisticUtil.onEvent(201079, EmotionConfigUtil.getCurrentLocale() + "|" + packageName);
                    }
                }
                // The real slot is hidden but keeps its space, and gets the overlay to drive;
                // onDragFinished or resetState shows it again.
                this.draggedWord = suggestedWordView;
                suggestedWordView.setTrashView(this.trashView.getTrashView());
                this.draggedWord.setSelected(false);
                this.draggedWord.setPressed(false);
                this.draggedWord.setVisibility(View.INVISIBLE);
            }
        }
        return true;
    }

    /**
     * Shows every entry in the more-suggestions dialog. The dialog is made once, and the listener
     * is copied to its adapter only then, so setListener must come before the first popup. Phones
     * show it through PopupManager. Pads theme it, hide its header, size its content to the
     * keyboard, move it into ImeContext's popup container and mark the more panel as showing.
     */
    public final void showPopup() {
        if (this.popupDialog == null) {
            MoreSuggestionsDialog dialog = this.popupDialog = new MoreSuggestionsDialog(getContext(), this);
            SuggestionListener suggestionListener = this.listener;
            dialog.adapter.listener = suggestionListener;
        }
        MoreSuggestionsDialog popup = this.popupDialog;
        SuggestedWords words = this.suggestedWords;
        MoreSuggestionsAdapter adapter = popup.adapter;
        adapter.suggestedWords = words;
        adapter.notifyDataSetChanged();
        MorePopupState.onShown();
        if (!ScreenMode.isPadMode()) {
            MoreSuggestionsDialog shownPopup = this.popupDialog;
            LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
            if (latinIME != null) {
                PopupManager popupManager = PopupManager.getInstance();
                if (popupManager != null) {
                    popupManager.show(shownPopup);
                }
            }
        } else {
            // The theme's convenient background color wins; without one, its background drawable
            // is kept on the dialog and shown.
            MoreSuggestionsDialog themedPopup = this.popupDialog;
            ITheme theme = ThemeManager.getInstance().currentTheme;
            if (theme != null) {
                int color = theme.getColor("convenient", "background");
                if (color != 0) {
                    themedPopup.contentView.setBackgroundColor(color);
                } else {
                    Drawable background = themedPopup.backgroundDrawable = theme.getDrawable("convenient", "background");
                    themedPopup.contentView.setBackgroundDrawable(background);
                }
                themedPopup.deleteButton.applyColor(theme.getColor("convenient", "delete_background"));
            }
            MoreSuggestionsDialog panelPopup = this.popupDialog;
            panelPopup.headerView.setVisibility(View.GONE);
            // The content is detached first and sized to the keyboard's width and height; the
            // header is then set to the keyboard width through whichever of the three parent
            // layout types holds it.
            View popContent = panelPopup.rootView;
            if (popContent != null) {
                ViewUtils.removeFromParent(popContent);
                if (ScreenMode.isPadMode()) {
                    ViewGroup.LayoutParams layoutParams = popContent.getLayoutParams();
                    layoutParams.width = KeyboardHeight.getKeyboardWidth(getContext());
                    layoutParams.height = KeyboardHeight.getKeyboardHeight(getContext());
                    popContent.setLayoutParams(layoutParams);
                } else {
                    int width = KeyboardHeight.getKeyboardWidth(AppContext.context);
                    if (popContent.getParent() instanceof FrameLayout) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popContent.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = -1;
                        popContent.setLayoutParams(layoutParams);
                        popContent.requestLayout();
                    } else if (popContent.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popContent.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = -1;
                        popContent.setLayoutParams(layoutParams);
                        popContent.requestLayout();
                    } else if (popContent.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) popContent.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = -1;
                        popContent.setLayoutParams(layoutParams);
                        popContent.requestLayout();
                    }
                }
                View headerView = this.popupDialog.headerView;
                int width = KeyboardHeight.getKeyboardWidth(AppContext.context);
                if (headerView.getParent() instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                    layoutParams.width = width;
                    headerView.setLayoutParams(layoutParams);
                    headerView.requestLayout();
                } else if (headerView.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
                    layoutParams.width = width;
                    headerView.setLayoutParams(layoutParams);
                    headerView.requestLayout();
                } else if (headerView.getParent() instanceof LinearLayout) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                    layoutParams.width = width;
                    headerView.setLayoutParams(layoutParams);
                    headerView.requestLayout();
                }
                // The content is recorded in ImeContext and attached to its popup container, and
                // both state holders mark the panel as shown; onClick's pad toggle reads
                // MorePanelState.isShowing.
                ImeContext imeContext = ImeContext.INSTANCE;
                imeContext.popupContent = popContent;
                ViewUtils.removeFromParent(popContent);
                imeContext.popupContainer.addView(popContent);
                MorePopupState.getInstance().attached = true;
                MorePanelState.isShowing = true;
            }
        }
        // One count when any entry has kind 13.
        SuggestedWords shownWords = this.suggestedWords;
        if (shownWords != null) {
            Iterable infoList = shownWords.infoList;
            if (infoList != null) {
                Iterator iterator = infoList.iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (((SuggestedWordInfo) found).kind != 13);
                if ((SuggestedWordInfo) found != null) {
                    CountStatistics.count(201506, null);
                }
            }
        }
    }

    /**
     * Keeps emoji off the second position: an unfixed emoji second entry swaps with a non-emoji
     * third when there are at least three entries. When the emoji row is limited, the first raw
     * entry from index 2 on without emoji is moved to index 2. Example: "hi", an emoji, "there"
     * becomes "hi", "there", the emoji. Needs at least two entries.
     */
    public final void rearrangeSecondary() {
        SuggestedWordInfo second = this.suggestedWords.getInfo(1);
        if (EmojiUtils.countEmoji(second.word) > 0 && !second.isFixed && this.suggestedWords.infoList.size() >= 3) {
            SuggestedWordInfo third = this.suggestedWords.getInfo(2);
            if (third != null && !third.isEmoji) {
                this.suggestedWords.moveWord(second, 2);
                this.suggestedWords.moveWord(third, 1);
            }
        }
        if (ImeContext.isEmojiRowLimited() && this.suggestedWords.infoList.size() >= 3) {
            for (int i = 2; i < this.suggestedWords.rawInfoList.size(); i++) {
                SuggestedWordInfo candidate = this.suggestedWords.rawInfoList.get(i);
                if (EmojiUtils.countEmoji(candidate.word) <= 0) {
                    this.suggestedWords.moveWord(candidate, 2);
                    return;
                }
            }
        }
    }

    /**
     * Puts the second entry first unless it is a corrected word or an emoji, after the secondary
     * reordering. Example: "hel", "hello" becomes "hello", "hel". first is read after
     * rearrangeSecondary, so the swap uses the updated order.
     */
    public final void rearrangeFirst() {
        rearrangeSecondary();

        SuggestedWordInfo first = this.suggestedWords.getInfo(0);
        SuggestedWords words = this.suggestedWords;
        if (words == null || words.infoList.size() <= 1) {
            return;
        }
        SuggestedWordInfo second = this.suggestedWords.getInfo(1);
        if (second == null || second.isCorrectedWord || second.isEmoji) {
            return;
        }
        SuggestedWords current = this.suggestedWords;
        current.moveWord(current.getInfo(1), 0);
        this.suggestedWords.moveWord(first, 1);
    }

    /**
     * Checks for emoji.dic or emoji_translate.dic in the current locale. With either,
     * animateSearchIcons may set the icons back to smile, provided the gif button is on screen;
     * without, that call returns at its first check.
     */
    public final void refreshEmojiDictionaryState() {
        String locale = EmotionConfigUtil.getCurrentLanguage().locale;
        boolean hasEmoji = DictionaryUtils.hasDictionary(locale, "emoji.dic");
        boolean hasEmojiTranslate = DictionaryUtils.hasDictionary(locale, "emoji_translate.dic");
        boolean hasDictionary = true;
        if (!hasEmoji && !hasEmojiTranslate) {
            hasDictionary = false;
        }
        this.hasEmojiDictionary = hasDictionary;
        animateSearchIcons(!hasDictionary, false);
    }

    /**
     * Drops the bar's touch state when the input restarts: a drag to the trash is ended with the
     * hidden word shown again, and the more arrow is set upright.
     */
    public void resetState() {
        this.dragging = false;
        if (this.trashView != null && this.trashView.getTrashView() != null) {
            this.trashView.getTrashView().setVisibility(View.GONE);
        }
        if (this.draggedWord != null) {
            this.draggedWord.setVisibility(View.VISIBLE);
        }
        this.draggedWord = null;
        this.touchedWord = null;
        if (this.moreButton != null) {
            this.moreButton.setRotation(0.0f);
        }
    }

    public void setInputLogic(InputLogic inputLogic) {
        this.inputLogic = inputLogic;
    }

    /**
     * showPopup copies this to the dialog's adapter only when the dialog is first made.
     */
    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * suggestionsUpdated is true only during this call, so the cloud fade can follow a
     * setSuggestions but never a re-render from the trash listener. Lists passed here may always
     * be reordered.
     */
    public void setSuggestions(SuggestedWords words) {
        this.suggestionsUpdated = true;
        updateSuggestions(words, true);
        this.suggestionsUpdated = false;
    }

    public void setViewTypeList(boolean viewTypeList) {
        this.viewTypeList = viewTypeList;
    }

    /**
     * Shows the gif button only outside floating mode, with tools shown, gif enabled, a non-empty
     * list and no flag 16 on the first entry; every other case hides it.
     */
    public final void updateGifButton() {
        if (KeyboardUtil.isFloatingMode()) {
            this.gifButton.setVisibility(View.GONE);
        } else {
            if (!CandidateToolConfig.getInstance().hideTools && GifConfig.isEnabled()) {
                SuggestedWords words = this.suggestedWords;
                if (words != null && words.infoList.size() != 0 && !this.suggestedWords.getInfo(0).hasFlag(16)) {
                    this.gifButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
            this.gifButton.setVisibility(View.GONE);
            animateSearchIcons(!this.hasEmojiDictionary, false);
        }
    }
}
