/*
 * Builds the overlay where the user types a prompt and picks a category for AI sticker generation,
 * with all setup done each time it is attached to a window. On attach it binds its child views and
 * wires the close, keyboard and generate controls. It fills the horizontal category list from a
 * cached JSON preference or a built-in JSON list, and restores the selected category in
 * AiStickerRepository. It then registers for theme updates and as the repository's generate
 * listener, and detach removes both registrations. generate() stores the prompt, start time and
 * category id in the repository, asks a GenerateCallback to show loading, runs GenerateStickerTask
 * and logs a statistic. Every close path calls resetGeneration before KeyboardWindow dismisses its
 * overlay.
 */
package com.brirevel.kb.aisticker.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import uikit.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.brirevel.kb.aisticker.data.model.AiStickerCategory
import com.brirevel.kb.aisticker.data.model.AiStickerCategoryResponse
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.emotion.R
import com.brirevel.kb.util.DebugFlags

import app.tasks.AppContext
import appcore.SessionHolder

import drawable.ColorFilterUtils as ColorFilters

import controller.KeyboardController

import app.errorlog.ExceptionReporter

import utils.CrashReporter

import ime.ImeHost

import keyboard.KeyboardWindow

import listing.AiStickerCategoryAdapter

import theme.ThemeManager

import app.skin.util.PrefUtils

import repository.AiStickerRepository
import repository.GenerateCallbackProxy

import stats.StatisticsLogger as StatisticEvents

import tasks.GenerateStickerTask

import theme.DarkThemeConfig as DarkTheme
import theme.ConfigItem as Theme
import theme.ItemBindListener as ThemeAware

import utils.ColorBlendUtils as AlphaColors
import app.tracking.DisplayMetricsHelper

/**
 * Overlay view for generating AI stickers.
 * Layout: dimmed background → bottom content area with back button, title, keyboard icon,
 * input field, generate button, and category list.
 */
class AiStickerGeneratorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ThemeAware {

    // region Theme colors
    inner class StickerTheme(val theme: Theme) {
        /**
         * True when the wrapped config is a DarkTheme; every colour choice below tests this first
         * and then uses fixed colours instead of theme lookups.
         */
        val isDefaultTheme: Boolean get() = theme is DarkTheme
        /**
         * The flag counts as set only when the "convenient" int equals 1; any other value,
         * including a missing one, reads as not white.
         */
        val isWhiteTheme: Boolean get() = theme.getInt("convenient", "white_miui_theme_type") == 1
        val isBlackTheme: Boolean get() = theme.getInt("convenient", "black_miui_theme_type") == 1
        /**
         * Computed once when the wrapper is built, so a new theme needs a new StickerTheme, which
         * applyTheme creates on each call.
         */
        val textColor: Int = if (isDefaultTheme) Color.parseColor("#161C27") else theme.getColor("convenient", "tab_icon_color")
        /**
         * Takes the selected-state colour from title_icon_color when the theme is white or
         * useTitleIconColor() is true, and from tab_icon_color otherwise. Black is the fallback if
         * the list has no matching state.
         */
        val cursorColor: Int = if (isDefaultTheme) Color.parseColor("#0A69FE") else {
            val stateListIn = if (isWhiteTheme || theme.useTitleIconColor()) theme.getColorStateList("convenient", "title_icon_color") else theme.getColorStateList("convenient", "tab_icon_color")
            stateListIn.getColorForState(intArrayOf(android.R.attr.state_selected), Color.BLACK)
        }

        /**
         * The radius argument is in dp, converted through DisplayMetricsHelper.dpToPx and set with
         * cornerRadius, so it rounds all four corners despite its name; null leaves square
         * corners.
         */
        fun createRoundedDrawable(color: Int, leftR: Int?): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                leftR?.let { cornerRadius = DisplayMetricsHelper.dpToPx(this@AiStickerGeneratorView.context, it.toFloat()).toFloat() }
            }
        }
    }
    /**
     * The last wrapper applied by applyTheme; it stays null until the first theme arrives.
     */
    private var theme: StickerTheme? = null
    // endregion

    private lateinit var contentBg: View
    private lateinit var backIcon: ImageView
    private lateinit var titleText: TextView
    private lateinit var keyboardIcon: ImageView
    private lateinit var inputEdit: AiStickerEditText
    private lateinit var generateButton: TextView
    private lateinit var categoryList: RecyclerView
    private lateinit var inputContainer: View

    /**
     * Recreated on every attach, and applyTheme pushes the current theme into it.
     */
    private var categoryAdapter: AiStickerCategoryAdapter? = null
    /**
     * Optional external receiver of generation results; when null, generate builds a new
     * ResultCallback for each call.
     */
    var generateCallback: AiStickerRepository.GenerateCallback? = null

    /**
     * Reported with each generate statistic, then cleared after the first call, so it is true only
     * once per view instance.
     */
    private var firstQuery = true

    /**
     * Installed as the repository's generateListener while attached; generate() notifies it before
     * starting a task, and this implementation ignores the call.
     */
    private val resultListener = object : AiStickerRepository.GenerateListener {
        override fun onResultStarted(started: Boolean) {
        }
    }

    /**
     * Views are bound before any listener uses them, the adapter is filled before the selection is
     * restored, and theme registration comes last because applyTheme writes to the bound views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Bind views
        contentBg = findViewById(R.id.v_content_bg)
        backIcon = findViewById(R.id.iv_back)
        titleText = findViewById(R.id.tv_title)
        keyboardIcon = findViewById(R.id.iv_keyboard)
        inputEdit = findViewById(R.id.et_input)
        generateButton = findViewById(R.id.tv_generate)
        categoryList = findViewById(R.id.rv_categories)
        inputContainer = findViewById(R.id.fl_input_container)

        // Consume clicks on the content area so they don't propagate
        contentBg.setOnClickListener { }

        // Back button closes the panel
        backIcon.setOnClickListener {
            closePanel()
        }

        // Keyboard icon — dismiss this overlay and restore the normal keyboard
        keyboardIcon.setOnClickListener {
            // Cancels any generation session and refreshes the keyboard before the overlay is
            // removed, the same order closePanel uses.
            resetGeneration()
            KeyboardWindow.instance.dismissOverlay()
        }

        // Input text watcher — enable/disable generate button
        inputEdit.addTextChangedListener { s ->
            val hasText = !s.isNullOrBlank()
            // Whitespace-only text counts as blank, so "   " keeps the button disabled.
            generateButton.isEnabled = hasText
        }
        // The watcher fires only on changes, so the button starts disabled for the initially empty
        // field.
        generateButton.isEnabled = false

        inputEdit.requestFocus()
        // Routes keyboard input into this field. Clicking the field binds again, so typing returns
        // here after focus has moved elsewhere.
        inputEdit.bindInputConnection()
        inputEdit.setOnClickListener { inputEdit.bindInputConnection() }

        // Generate button
        generateButton.setOnClickListener {
            // fromChangeCategory is false here; generate only forwards the flag to the statistic.
            generate(inputEdit.text.toString(), fromChangeCategory = false)
        }

        // Category list
        categoryAdapter = AiStickerCategoryAdapter { selectedCategory ->
            AiStickerRepository.selectCategory(selectedCategory)
        }
        categoryList.apply {
            // With an RTL layout direction the list is laid out reversed, so the first category
            // sits at the right edge.
            val isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, isRtl
            )
            adapter = categoryAdapter
        }

        // Load cached categories from preferences, falling back to the built-in list
        val cache = PrefUtils.getString(AppContext.context, "ai_sticker_category_data", "")
        // The run block returns the first usable source: the cached response if it parses and
        // holds at least one category, otherwise the built-in JSON, otherwise an empty list. A
        // cache that parses to an empty list also falls through to the built-in one.
        val categories: List<AiStickerCategory> = run {
            // PrefUtils is given "" as the default, so with no saved cache this check skips
            // parsing entirely.
            if (cache.length > 0) {
                try {
                    val cached = Gson().fromJson(cache, AiStickerCategoryResponse::class.java).categories
                    if (cached.isNotEmpty()) {
                        return@run cached
                    }
                } catch (e: Exception) {
                    // A malformed cache is reported and control falls through to the built-in list
                    // instead of failing the attach.
                    ExceptionReporter.report("com/brirevel/kb/aisticker/data/repository/AiStickerRepository", "getCachedCategories", e)
                    if (DebugFlags.DEBUG) {
                        e.message
                    }
                }
            }
            try {
                // The built-in response holds four categories with ids 5, 4, 3 and 6, each with an
                // icon, a name and per-language texts.
                Gson().fromJson(
                    "{\n    \"categories\": [\n        {\n            \"icon\": \"https://cdn.example/android/aiSticker/icon/42-0.png\",\n            \"id\": 5,\n            \"langs\": [\n                {\n                    \"lang\": \"en\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"fr\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"de\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"it\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"pt\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"es\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"ar\",\n                    \"text\": \"\u0625\u064a\u0645\u0648\u062c\u064a \u0645\u064a\u0643\u0633\"\n                },\n                {\n                    \"lang\": \"hi\",\n                    \"text\": \"\u0907\u092e\u094b\u091c\u0940\u092e\u093f\u0915\u094d\u0938\"\n                },\n                {\n                    \"lang\": \"in\",\n                    \"text\": \"Emojimix\"\n                },\n                {\n                    \"lang\": \"ru\",\n                    \"text\": \"\u041c\u0438\u043a\u0441 \u044d\u043c\u043e\u0434\u0437\u0438\"\n                }\n            ],\n            \"name\": \"Emojimix\"\n        },\n        {\n            \"icon\": \"https://cdn.example/android/aiSticker/icon/08687b99-a43a-4517-b84a-dba170870b90.png\",\n            \"id\": 4,\n            \"langs\": [\n                {\n                    \"lang\": \"en\",\n                    \"text\": \"Character\"\n                },\n                {\n                    \"lang\": \"fr\",\n                    \"text\": \"Personnage\"\n                },\n                {\n                    \"lang\": \"de\",\n                    \"text\": \"Charakter\"\n                },\n                {\n                    \"lang\": \"it\",\n                    \"text\": \"Personaggio\"\n                },\n                {\n                    \"lang\": \"pt\",\n                    \"text\": \"Personagem\"\n                },\n                {\n                    \"lang\": \"es\",\n                    \"text\": \"Personaje\"\n                },\n                {\n                    \"lang\": \"hi\",\n                    \"text\": \"\u092a\u093e\u0924\u094d\u0930\"\n                },\n                {\n                    \"lang\": \"in\",\n                    \"text\": \"Karakter\"\n                },\n                {\n                    \"lang\": \"ar\",\n                    \"text\": \"\u0634\u062e\u0635\u064a\u0629\"\n                },\n                {\n                    \"lang\": \"ru\",\n                    \"text\": \"\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0438\"\n                }\n            ],\n            \"name\": \"Character\"\n        },\n        {\n            \"icon\": \"https://cdn.example/android/aiSticker/icon/animals.png\",\n            \"id\": 3,\n            \"langs\": [\n                {\n                    \"lang\": \"en\",\n                    \"text\": \"Animal\"\n                },\n                {\n                    \"lang\": \"fr\",\n                    \"text\": \"Animal\"\n                },\n                {\n                    \"lang\": \"de\",\n                    \"text\": \"Tier\"\n                },\n                {\n                    \"lang\": \"it\",\n                    \"text\": \"Animale\"\n                },\n                {\n                    \"lang\": \"pt\",\n                    \"text\": \"Animal\"\n                },\n                {\n                    \"lang\": \"es\",\n                    \"text\": \"Animal\"\n                },\n                {\n                    \"lang\": \"in\",\n                    \"text\": \"Hewan\"\n                },\n                {\n                    \"lang\": \"hi\",\n                    \"text\": \"\u091c\u093e\u0928\u0935\u0930\"\n                },\n                {\n                    \"lang\": \"ar\",\n                    \"text\": \"\u062d\u064a\u0648\u0627\u0646\"\n                },\n                {\n                    \"lang\": \"ru\",\n                    \"text\": \"\u0416\u0438\u0432\u043e\u0442\u043d\u044b\u0435\"\n                }\n            ],\n            \"name\": \"Animal\"\n        },\n        {\n            \"icon\": \"https://cdn.example/android/aiSticker/icon/\u56fe\u72472.png\",\n            \"id\": 6,\n            \"langs\": [\n                {\n                    \"lang\": \"en\",\n                    \"text\": \"Word Art\"\n                },\n                {\n                    \"lang\": \"fr\",\n                    \"text\": \"Word Art\"\n                },\n                {\n                    \"lang\": \"de\",\n                    \"text\": \"Wortkunst\"\n                },\n                {\n                    \"lang\": \"it\",\n                    \"text\": \"Word Art\"\n                },\n                {\n                    \"lang\": \"pt\",\n                    \"text\": \"Arte em texto\"\n                },\n                {\n                    \"lang\": \"es\",\n                    \"text\": \"Word Art\"\n                },\n                {\n                    \"lang\": \"ar\",\n                    \"text\": \"\u0641\u0646 \u0627\u0644\u0643\u0644\u0645\u0627\u062a\"\n                },\n                {\n                    \"lang\": \"in\",\n                    \"text\": \"Seni Kata\"\n                },\n                {\n                    \"lang\": \"hi\",\n                    \"text\": \"\u0935\u0930\u094d\u0921 \u0906\u0930\u094d\u091f\"\n                },\n                {\n                    \"lang\": \"ru\",\n                    \"text\": \"\u0422\u0435\u043a\u0441\u0442\u043e\u0432\u044b\u0439 \u0430\u0440\u0442\"\n                }\n            ],\n            \"name\": \"Word Art\"\n        }\n    ]\n}",
                    AiStickerCategoryResponse::class.java
                ).categories
            } catch (e: Exception) {
                ExceptionReporter.report("com/brirevel/kb/aisticker/data/repository/AiStickerRepository", "getCachedCategories", e)
                // With no categories the adapter shows nothing and the restore step below leaves
                // the selection null.
                emptyList()
            }
        }
        // The list is replaced wholesale and the highlight reset to index 0; the restore step
        // below then moves it to the real selection.
        categoryAdapter?.let { adapter ->
            adapter.categories.clear()
            adapter.categories.addAll(categories)
            adapter.selectedPosition = 0
            adapter.notifyDataSetChanged()
        }

        // Restore the selected category: saved id first, otherwise the first category
        var currentSelected = AiStickerRepository.selectedCategory
        // Runs only when the repository has no selection yet, so a category chosen during an
        // earlier attach is kept.
        if (currentSelected == null) {
            var category: AiStickerCategory? = null
            if (categories.isNotEmpty()) {
                // -1 is the default for no saved id, and any negative value is ignored. For
                // example, a saved id of 4 with the built-in list picks the category at index 1.
                val savedId = PrefUtils.getInt(AppContext.context, "ai_sticker_selected_category_id", -1)
                if (savedId >= 0) {
                    category = categories.firstOrNull { it.id == savedId }
                }
                if (category == null) {
                    // Falls back to the first category when the saved id is not in the current
                    // list.
                    category = categories[0]
                }
                // Written to the repository because generate() reads the category id from there,
                // not from the adapter.
                AiStickerRepository.selectedCategory = category
                if (DebugFlags.DEBUG) {
                    category.name
                    category.id
                }
            }
            currentSelected = category
        }
        val selected = currentSelected
        if (selected != null) {
            // Matching is by id rather than by object, since the selection may come from a list
            // loaded on an earlier attach. An id not in the current list gives -1 and leaves the
            // highlight on index 0.
            val idx = categories.indexOfFirst { it.id == selected.id }
            if (idx >= 0) {
                val adapter = categoryAdapter
                if (adapter != null && idx >= 0 && idx < adapter.categories.size) {
                    val previous = adapter.selectedPosition
                    // Only the old and new rows are redrawn. In the saved-id-4 example, previous
                    // is 0 and idx is 1, so rows 0 and 1 are refreshed.
                    if (idx != previous) {
                        adapter.selectedPosition = idx
                        adapter.notifyItemChanged(previous)
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }
            }
        }

        // Apply theme (register as listener to get updates)
        ThemeManager.getInstance().addListener(this, true)
        AiStickerRepository.generateListener = resultListener

        // Every attach starts from a cancelled session and a refreshed keyboard.
        resetGeneration()
        // Sent on every attach, so each time the overlay is shown counts once.
        StatisticEvent(201603).send()
    }

    /**
     * Undoes both registrations made on attach, so ThemeManager and AiStickerRepository stop
     * holding this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeManager.getInstance().removeListener(this)
        AiStickerRepository.generateListener = null
    }

    /**
     * Touches above the top of contentBg count as the dimmed backdrop.
     */
    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        // Close when tapping on dimmed area above content
        if (event.y < contentBg.top) {
            // Returning true for ACTION_DOWN is what makes the later ACTION_UP arrive here, and
            // closing only on ACTION_UP closes once per gesture.
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                closePanel()
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Shared close path, also used by the back icon and backdrop taps.
     */
    fun closePanel() {
        resetGeneration()
        KeyboardWindow.instance.dismissOverlay()
    }

    /**
     * A blank query goes straight to the callback's onError and starts no task. The statistic
     * below is sent in both cases.
     */
    fun generate(query: String, fromChangeCategory: Boolean) {
        val callback = generateCallback ?: ResultCallback()
        if (query.isBlank()) {
            callback.onError("Please enter a description")
        } else {
            AiStickerRepository.generateStartTime = System.currentTimeMillis()
            AiStickerRepository.lastPrompt = query
            // With no selected category, id 0 is sent to the task.
            val categoryId = AiStickerRepository.selectedCategory?.id ?: 0
            // showLoading runs before the task starts so that the result overlay exists when the
            // image or error comes back.
            callback.showLoading()
            AiStickerRepository.generateListener?.onResultStarted(true)
            val proxy = GenerateCallbackProxy(callback)
            // The callback is wrapped in GenerateCallbackProxy, and the task is handed to
            // CrashReporter.execute rather than run on this thread of the view.
            CrashReporter.execute(GenerateStickerTask(query, categoryId, proxy))
        }
        val event = StatisticEvents.create(201605, query, "query")
        // Records whether this was the first call on this instance; the flag is cleared just after
        // sending.
        event.put(firstQuery, "first")
        event.put(fromChangeCategory, "fromChangeCategory")
        event.send()
        if (firstQuery) {
            firstQuery = false
        }
    }
    // region ThemeAware
    override fun applyTheme(theme: Theme?) {
        // A null theme is ignored and the previous colours stay.
        theme ?: return

        // Wrap the theme for color lookups
        val stickerTheme = StickerTheme(theme)
        val clone = stickerTheme

        this.theme = clone
        contentBg.setBackgroundColor(if (clone.isDefaultTheme) Color.parseColor("#EEF1F6") else theme.getColor("convenient", "background"))
        backIcon.setColorFilter(ColorFilters.create(clone.textColor))
        keyboardIcon.setColorFilter(ColorFilters.create(clone.textColor))
        // The input box gets a 16 dp rounded background, white for the default theme or
        // setting_icon_background_color otherwise.
        inputContainer.background = clone.createRoundedDrawable(if (clone.isDefaultTheme) Color.WHITE else theme.getColor("convenient", "setting_icon_background_color"), 16)

        titleText.setTextColor(clone.textColor)
        inputEdit.setTextColor(clone.textColor)
        inputEdit.setCursorColor(clone.cursorColor)

        // Hint alpha 102 of 255 is about 40% black on white or default themes, 115 is about 45%
        // white on black themes, and other themes pass textColor through AlphaColors.withAlpha
        // with 153.
        val primaryHinting = when {
            clone.isWhiteTheme || clone.isDefaultTheme -> Color.argb(102, 0, 0, 0)
            clone.isBlackTheme -> Color.argb(115, 255, 255, 255)
            else -> AlphaColors.withAlpha(clone.textColor, 153)
        }
        inputEdit.setHintTextColor(primaryHinting)

        categoryList.setBackgroundColor(if (clone.isDefaultTheme) Color.parseColor("#EEF1F6") else theme.getColor("convenient", "background"))

        // The 33 dp radius makes both button backgrounds pill-shaped; the enabled one uses the
        // cursor colour.
        val activeBg = clone.createRoundedDrawable(clone.cursorColor, 33)
        val inactiveBg = clone.createRoundedDrawable(
            when {
                clone.isWhiteTheme || clone.isDefaultTheme -> Color.parseColor("#1F161C27")
                clone.isBlackTheme -> Color.parseColor("#1FEEEEEE")
                else -> AlphaColors.withAlpha(clone.textColor, 30)
            },
            33
        )
        val stateList = StateListDrawable().apply {
            // Order matters: a StateListDrawable uses the first matching entry, and the empty
            // state set matches everything, so the disabled entry must come before it.
            addState(intArrayOf(-android.R.attr.state_enabled), inactiveBg)
            addState(intArrayOf(), activeBg) // default
        }
        generateButton.background = stateList

        // Disabled text is a translucent grey, or textColor at alpha 153 for other themes. Enabled
        // text is white except on custom non-white, non-black themes.
        generateButton.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    when {
                        clone.isWhiteTheme || clone.isDefaultTheme -> Color.argb(102, 120, 119, 119)
                        clone.isBlackTheme -> Color.argb(102, 181, 181, 181)
                        else -> AlphaColors.withAlpha(clone.textColor, 153)
                    },
                    if (clone.isWhiteTheme || clone.isBlackTheme || clone.isDefaultTheme) Color.WHITE
                    else theme.getColor("convenient", "setting_icon_background_color")
                )
            )
        )

        categoryAdapter?.let {
            // The adapter receives the wrapper and rebinds every row, so category chips pick up
            // the new colours.
            it.theme = clone
            it.notifyDataSetChanged()
        }
    }
    // endregion

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * True only when the keyboard window's overlay is a visible AiStickerResultView whose
         * state is Loading.
         */
        fun isResultShowing(): Boolean {
            val view = KeyboardWindow.instance.overlayView as? AiStickerResultView
            return view != null && view.visibility == View.VISIBLE &&
                view.currentState is AiStickerResultView.State.Loading
        }

        /**
         * Acts only while the IME host has a service: it cancels the current session, if any, and
         * refreshes the keyboard.
         */
        fun resetGeneration() {
            val host = ImeHost.instance
            if (host.service != null) {
                SessionHolder.getSession()?.cancel()
                (host.keyboard as KeyboardController).refresh()
            }
        }
    }
}
