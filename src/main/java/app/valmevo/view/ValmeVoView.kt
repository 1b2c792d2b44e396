/*
 * Shows a horizontal row of suggestions for the word being typed, with results that come from a
 * network fetcher. setSuggestions picks one entry and pushes it into a state flow. A collector is
 * started when the view is attached and cancelled when it is detached; it fetches results for each
 * new word into datas, and updateAdapter copies them into the adapter. Theme callbacks work out
 * text, icon and background colours and post them to the same adapter. The collector,
 * updateAdapter and onDetachedFromWindow all share datas and lastQuery.
 */
package app.valmevo.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import session.AccountSession
import app.common.ShowSuggestionTask
import drawable.TintedDrawable
import app.errorlog.ExceptionReporter
import w3.InputLogicImpl
import app.gardatec.ui.SugActionClickListener
import app.keyboard.layout.KeyboardListener
import app.keyboard.ui2.InputViewSwitcher
import v3.ErrorHandler as SuggestedWords
import app.tasks.AppContext
import app.tasks.AppPrefs
import theme.ConfigItem
import theme.DarkThemeConfig
import theme.ItemBindListener
import app.theme.ThemeColors
import theme.ThemeManager
import com.brirevel.kb.bean.GpAdSugConfig
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.inputview.valmevo.ValmeVoUtils
import com.brirevel.kb.inputview.valmevo.data.ValmeVoNetInputFetcher
import aj.GlobalSearchPromptManager
import com.brirevel.kb.inputview.websearch.SkinEmptyService
import com.brirevel.kb.keyboard.R
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.util.MainThreadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@FlowPreview
@SuppressLint("ViewConstructor")
class ValmeVoView(private val ctx: Context) : FrameLayout(ctx, null), ItemBindListener {

    val attrs: AttributeSet? = null

    /**
     * Both views are looked up lazily from the layout inflated in init, so they must not be
     * touched before init runs.
     */
    private val rootContainer: ViewGroup by lazy { rootView.findViewById<ViewGroup>(R.id.root_container) }
    private val sugRv by lazy { rootView.findViewById<RecyclerView>(R.id.sug_rv) }

    private var searchJob: Job? = null
    /**
     * The adapter keeps its own copy of the items, filled from datas only by updateAdapter.
     */
    private val suggestionAdapter = ShowEventDispatcher(ctx)
    /**
     * Working list of fetched results; every fetch replaces its contents instead of adding to
     * them.
     */
    val datas = ArrayList<ShowEventDispatcher.Item>()
    private var listener: KeyboardListener? = null
    private var deleteView: ImageView? = null
    var lastSuggestionTypeWord: String? = null

    private val scope = MainScope()
    /**
     * A StateFlow is conflated: if a fetch is slow, a collector only sees the latest entry and
     * skips the ones in between.
     */
    private val suggestionsFlow = MutableStateFlow<SuggestedWords.Entry?>(null)
    private val valmeVoFetcher: ValmeVoNetInputFetcher = ValmeVoNetInputFetcher()
    private var lastQuery = ""

    // Only shown while enabled and there is text before the cursor
    var showSuggestion: Boolean = true
        get() {
            // Reads at most 10 characters before the cursor; a missing IME or input connection
            // gives null, which counts as empty.
            val text = InputViewSwitcher.INSTANCE.latinIme?.currentInputConnection?.getTextBeforeCursor(10, 0)
            // Example: if updateAdapter set the field to true but the cursor is at the start of an
            // empty field, the getter still returns false.
            return field && !text.isNullOrEmpty()
        }

    /**
     * Null until setSuggestions first runs, so refreshSuggestions may pass null to the candidate
     * controller.
     */
    private var suggestions: SuggestedWords? = null

    init {
        inflate(ctx, R.layout.valmevo_view, this)
        suggestionAdapter.itemClickListener = ItemClickHandler(this)
        AppPrefs.getConfig(GpAdSugConfig::class.java, "key_req_gp_sug_api")
    }

    fun setListener(listener: KeyboardListener) {
        this.listener = listener
    }

    fun refreshSuggestions() {
        // Copied to a local first so the value handed over is the one read before reset() runs.
        val sug = suggestions
        InputViewSwitcher.INSTANCE.candidateController.apply {
            reset()
            setSuggestions(sug, false)
        }
        InputViewSwitcher.INSTANCE.candidateController.updateState(27, false)
        MainThreadUtil.runOnMain(ShowSuggestionTask(this, 3))
    }

    fun updateAdapter() {
        // The layout manager and adapter are attached only on the first call; later calls just
        // swap the data.
        if (sugRv.adapter == null) {
            sugRv.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            sugRv.adapter = suggestionAdapter
        }

        // Sets the stored flag only; the getter also checks the text before the cursor.
        showSuggestion = datas.isNullOrEmpty().not()

        suggestionAdapter.items.clear()
        suggestionAdapter.items.addAll(datas)
        // A full refresh is needed because the whole list is replaced each time.
        suggestionAdapter.notifyDataSetChanged()
    }

    override fun onThemeChanged(configItem: ConfigItem?) {
        val darkConfig = configItem is DarkThemeConfig
        val adSug = AppPrefs.getConfig(ValmeVoUtils.ValmeVoSwitch::class.java, "ad_suggestion_switch_v2")
        val isAllHighlight = adSug?.isAllHighlight() == true
        val theme = ThemeColors(configItem ?: ThemeManager.getInstance().currentTheme)
        // Each colour is picked in the same order: a dark-mode DarkThemeConfig first, then black
        // mode, then the theme's own default, so dark mode wins if both flags are set.
        var textColor = if (darkConfig && (configItem as DarkThemeConfig).isDarkMode()) {
            Color.parseColor("#68696B")
        } else if (darkConfig && (configItem as DarkThemeConfig).isBlackMode) {
            Color.parseColor("#ECECEC")
        } else (theme as ThemeColors).defaultTextColor()

        val otherIconColor = if (darkConfig && (configItem as DarkThemeConfig).isDarkMode()) {
            Color.parseColor("#0076DB")
        } else if (darkConfig && (configItem as DarkThemeConfig).isBlackMode) {
            Color.parseColor("#ECECEC")
        } else (theme as ThemeColors).defaultHighlightColor()

        val backgroundColor = if (darkConfig && (configItem as DarkThemeConfig).isDarkMode()) {
            Color.parseColor("#FFFFFF")
        } else if (darkConfig && (configItem as DarkThemeConfig).isBlackMode) {
            Color.parseColor("#805B5B5B")
        } else (theme as ThemeColors).defaultBackgroundColor()
        if (ValmeVoUtils.isStyleEnabled()) {
            sugRv.background = null
            // The empty state array asks for the list's default colour, and -1 is returned when
            // the list has no match for it.
            var stateColorsReal: ColorStateList? =
                configItem?.getColorStateList("candidate", "suggestion_text_color")
            textColor = stateColorsReal?.getColorForState(IntArray(0), -1)
                ?: (theme as ThemeColors).defaultTextColor()
            // The second colour list only replaces the first when miui_theme_type is 1 and the
            // theme is not custom; its colours then also tint the delete icon.
            if (configItem != null && configItem.getInt(
                    "convenient",
                    "miui_theme_type"
                ) == 1 && (!configItem.isCustomTheme)
            ) {
                val stateColors = configItem.getColorStateList(
                    "candidate", "miui_suggestion_text_color"
                )
                //  when candidate.xml does not define a state list, fall back to the theme's default text color
                textColor = stateColors?.getColorForState(IntArray(0), -1)
                    ?: (theme as ThemeColors).defaultTextColor()
                stateColorsReal = stateColors
            }

            // The icon is tinted only while it is visible. onAttachedToWindow hides it, so a theme
            // change straight after attach leaves it untinted.
            if (ValmeVoUtils.isDeleteIconEnabled() && deleteView?.visibility == View.VISIBLE) {
                var resId: Int = R.drawable.icon_sug_browser_close
                deleteView?.setImageDrawable(
                    TintedDrawable(
                        context.resources.getDrawable(resId),
                        stateColorsReal
                    )
                )
            }
        }else if (darkConfig && (configItem as DarkThemeConfig).isDarkMode()){
            sugRv.setBackgroundColor(Color.parseColor("#EEEFF1"))
        }else if (darkConfig && (configItem as DarkThemeConfig).isBlackMode){
            sugRv.setBackgroundColor(Color.parseColor("#292929"))
        } else sugRv.background = null
        // When isAllHighlight is set, the text uses the highlight colour instead of the normal
        // text colour.
        val colorSet = ShowEventDispatcher.ColorSet(
            bgColor = textColor,  // default text color
            textColor = if (isAllHighlight) otherIconColor else textColor,
            iconColor = otherIconColor,
            backgroundColor = backgroundColor
        )
        // Posted so the adapter's colours change on the UI thread after the current pass.
        post {
            suggestionAdapter.colorSet = colorSet
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeManager.getInstance().addListener(this, true)

        // These are local, so a new attach starts with an empty lastWord and the first word is
        // fetched again.
        var lastWord = ""
        var requestTime = System.currentTimeMillis()
        searchJob = scope.launch(Dispatchers.Main) {
            suggestionsFlow.collect { suggestion ->
                val word = suggestion?.word.orEmpty()
                // Repeats are skipped, so an unchanged word does not fire a new fetch or redraw. A
                // null entry maps to the empty word.
                if (word == lastWord) return@collect
                lastWord = word
                requestTime = System.currentTimeMillis()
                lastQuery = word
                datas.clear()
                // The word and the time of the request are passed together to the fetcher.
                datas.addAll(valmeVoFetcher.fetch(word, requestTime))
                updateAdapter()
            }
        }
        val editor: EditorInfo? = if (InputViewSwitcher.INSTANCE.latinIme != null) {
            InputViewSwitcher.INSTANCE.latinIme.currentInputEditorInfo
        } else {
            null
        }
        StatisticEvent(201402).apply {
            // If there is no IME or editor info, the nullable package name's toString() sends the
            // text "null" as host.
            put(editor?.packageName.toString(), "host")
            send()
        }

        // Start the skin service; failures are reported and ignored
        try {
            try {
                val intent = Intent(AppContext.get(), SkinEmptyService::class.java)
                AppContext.get().startService(intent)
            } catch (e: Throwable) {
                ExceptionReporter.report("com/brirevel/kb/inputview/websearch/SkinEmptyService\$Companion", "start", e)
                if (DebugFlags.DEBUG) {
                    e.message
                }
            }
        } catch (e: Throwable) {
            ExceptionReporter.report("com/brirevel/kb/inputview/valmevo/view/ValmeVoView", "onAttachedToWindow", e)
            if (DebugFlags.DEBUG) {
                e.message
            }
        }
        // The delete view is looked up and given its click listener only once, and only when the
        // delete icon is enabled.
        if (ValmeVoUtils.isDeleteIconEnabled() && deleteView == null) {
            val view = rootContainer.findViewById<ImageView>(R.id.symbol_view_delete)
            deleteView = view
            view?.setOnClickListener(SugActionClickListener(this, 1))
        }
        // Runs on every attach, so the delete icon always starts hidden.
        deleteView?.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Cancelled before datas is cleared so a running collector cannot refill the list after
        // the view is detached.
        searchJob?.cancel()
        datas.clear()
        // Pushes the now-empty list to the adapter, which empties the visible row.
        updateAdapter()
        ThemeManager.getInstance().removeListener(this)
        lastQuery = ""
        super.onDetachedFromWindow()
    }

    fun setShowPromptView(show: Boolean) {
        if (show) {
            // The check outside the lock and again inside it creates at most one shared instance
            // across threads. A failure while constructing it is reported and rethrown.
            if (GlobalSearchPromptManager.instance == null) {
                synchronized(GlobalSearchPromptManager::class.java) {
                    try {
                        if (GlobalSearchPromptManager.instance == null) {
                            GlobalSearchPromptManager.instance = GlobalSearchPromptManager()
                        }
                    } catch (e: Throwable) {
                        ExceptionReporter.report(
                            "com/brirevel/kb/inputview/valmevo/globalsearch/view/GlobalSearchPromptManager\$Companion",
                            "getInstance",
                            e
                        )
                        throw e
                    }
                }
            }
            GlobalSearchPromptManager.instance!!.show()
        } else {
            // Hiding also creates the instance if none exists; its view may be null, and then
            // nothing is hidden.
            if (GlobalSearchPromptManager.instance == null) {
                synchronized(GlobalSearchPromptManager::class.java) {
                    try {
                        if (GlobalSearchPromptManager.instance == null) {
                            GlobalSearchPromptManager.instance = GlobalSearchPromptManager()
                        }
                    } catch (e: Throwable) {
                        ExceptionReporter.report(
                            "com/brirevel/kb/inputview/valmevo/globalsearch/view/GlobalSearchPromptManager\$Companion",
                            "getInstance",
                            e
                        )
                        throw e
                    }
                }
            }
            GlobalSearchPromptManager.instance!!.view?.hide()
        }
    }

    fun setSuggestions(suggestedWords: SuggestedWords) {
        // Records the word of the first entry flagged as typed, or null when no entry has that
        // flag.
        this.lastSuggestionTypeWord = suggestedWords.entries.firstOrNull { it.isTyped }?.word
        this.suggestions = suggestedWords
        // Without a typed word, the new list is stored but nothing is emitted, so the row keeps
        // its previous results.
        if(lastSuggestionTypeWord.isNullOrEmpty()) return
        scope.launch(Dispatchers.Main) {
            val state = InputViewSwitcher.INSTANCE.latinIme
            // While an input session is active the second suggestion is used
            val suggestion = if (state != null && (state.inputController?.inputLogic as? InputLogicImpl)?.inputState?.composing == true) {
                suggestedWords.entries.getOrNull(1)
            } else {
                suggestedWords.entries.firstOrNull()
            }
            suggestionsFlow.emit(suggestion)
            // Scrolls back to the start so the row shows from its first item.
            sugRv.scrollToPosition(0)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
