/*
 * Shows up to three entry cards that open AI writing tools, labelled and iconed from categories
 * delivered by AiAssistantManager and coloured from the current ThemeManager theme. Child views
 * are looked up once after inflation. Theme and category listeners are registered on attach and
 * removed on detach. onThemeChanged caches the text and icon colour lists that bindCategory and
 * applyIconTint later reuse. The companion's onCategoryClick routes a category by its code to a
 * grammar check view, a rewrite view, or a newly inflated text generator popup; the popup path
 * also closes other overlays and resets input state.
 */
package com.brirevel.kb.inputview.candidate.subcandidate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData
import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView
import com.brirevel.kb.util.AppInfoUtil
import com.brirevel.kb.util.ColorStateListUtils
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.widget.ShadowCardView
import drawable.TintedDrawable
import gj.CollectionUtils
import com.bumptech.glide.Glide
import session.ImeSessionReset
import com.brirevel.kb.util.ColorUtils
import com.brirevel.kb.util.ViewUtils
import theme.ConfigItem
import theme.ItemBindListener
import theme.SpecialTheme
import theme.ThemeManager
import nh.StatisticSwitch
import renlavio.ActionClickListener
import translate.AudioSettings
import w3.InputLogicImpl as KeyboardView
import xj.AiQuotaManager
import app.keyboard.ui2.InputViewSwitcher

class CandidateAITextAssistantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, 0), ItemBindListener, AiAssistantManager.AiAssistantListener {

    /**
     * Card wrappers for entries A, B and C; onThemeChanged strips their colour and shadow and
     * gives C a 100dp radius against 16dp for A and B.
     */
    private var entryCardA: ShadowCardView? = null
    private var entryCardB: ShadowCardView? = null
    private var entryCardC: ShadowCardView? = null

    /**
     * Inner containers that carry the themed TintedDrawable backgrounds.
     */
    private var entryContainerA: LinearLayout? = null
    private var entryContainerB: LinearLayout? = null
    private var entryContainerC: LinearLayout? = null
    private var entryTextA: TextView? = null
    private var entryTextB: TextView? = null
    private var entryTextC: TextView? = null
    private var entryIconA: ImageView? = null
    private var entryIconB: ImageView? = null
    private var entryIconC: ImageView? = null
    /**
     * Latest list from onCategoriesLoaded, null until the first load; getCategoryAt reads it.
     */
    private var categories: List<CategoryData>? = null

    /**
     * Last applied theme; onThemeChanged compares against it with == and skips a config equal to
     * the stored one.
     */
    private var theme: ConfigItem? = null

    /**
     * Stays null until a non-special or special theme has been applied; ensureEntryText treats
     * null as "theming not finished".
     */
    private var textColorList: ColorStateList? = null

    /**
     * Read by applyIconTint; while null, icons keep whatever filter they had.
     */
    private var iconTintList: ColorStateList? = null

    private val themeListener = Runnable {
        ensureEntryText()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        entryCardA = findViewById(R.id.ai_text_assistant_entry_a_card)
        entryCardB = findViewById(R.id.ai_text_assistant_entry_b_card)
        entryCardC = findViewById(R.id.ai_text_assistant_entry_c_card)

        entryContainerA = findViewById(R.id.ai_text_assistant_entry_a_container)
        entryContainerB = findViewById(R.id.ai_text_assistant_entry_b_container)
        entryContainerC = findViewById(R.id.ai_text_assistant_entry_c_container)
        entryTextA = findViewById(R.id.ai_text_assistant_entry_a)
        entryTextB = findViewById(R.id.ai_text_assistant_entry_b)
        entryTextC = findViewById(R.id.ai_text_assistant_entry_c)

        entryIconA = findViewById(R.id.ai_text_assistant_icon_a)
        entryIconB = findViewById(R.id.ai_text_assistant_icon_b)
        entryIconC = findViewById(R.id.ai_text_assistant_icon_c)
        // One ActionClickListener, built with this view and 0, is shared by all three cards.
        ActionClickListener(this, 0).let { entryCardA?.setOnClickListener(it); entryCardB?.setOnClickListener(it); entryCardC?.setOnClickListener(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sent on every attach, so a view that is detached and re-attached reports again.
        StatisticEvent(201575).send()
        // Both registrations are undone in onDetachedFromWindow, so theme and category callbacks
        // stop once the view leaves the window.
        ThemeManager.getInstance().addListener(this, true)
        AiAssistantManager.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeManager.getInstance().removeListener(this)
        AiAssistantManager.removeListener(this)
    }

    /**
     * Reapplies the container flags each time, then calls onThemeChanged only when a theme is
     * stored but no text colour list exists yet.
     */
    private fun ensureEntryText() {
        resetContainerStyle(entryContainerA)
        resetContainerStyle(entryContainerB)
        resetContainerStyle(entryContainerC)
        if (textColorList == null && theme != null) {
            onThemeChanged(theme)
        }
    }

    override fun onThemeChanged(config: ConfigItem?) {
        if (config == null) return
        // Repeated notifications with the same config return here before any colour lookup or
        // drawable creation.
        if (theme == config) return
        theme = config

        // A SpecialTheme takes fixed app resource colours; any other ConfigItem supplies colours
        // from its "convenient" section.
        val isSpecialTheme = config is SpecialTheme

        if (isSpecialTheme) {
            setBackgroundColor(context.resources.getColor(R.color.miui_normal_page_background_color))
        } else {
            val bg = config.getDrawable("convenient", "background")
            // With no "convenient" background drawable the previous background is kept.
            bg?.let { setBackgroundDrawable(it) }
        }

        iconTintList = if (isSpecialTheme) {
            val iconColor = context.resources.getColor(R.color.color_skin_title_new)
            ColorStateListUtils.fromColor(iconColor)
        } else {
            val tabColorList = config.getColorStateList("convenient", "tab_icon_color")
            // Each state lookup falls back to white when the theme's list has no matching state.
            val pressedColor = tabColorList.getColorForState(
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), Color.WHITE
            )
            val selectedColor =
                tabColorList.getColorForState(intArrayOf(android.R.attr.state_selected), Color.WHITE)
            val defaultColor = tabColorList.getColorForState(IntArray(0), Color.WHITE)
            // The title text colour replaces the default icon colour when white_miui_theme_type is
            // 1 or the theme opts into title text colour; e.g. type 1 makes icons use
            // title_text_color instead of the tab list's default.
            val primaryIconColor = if (config.getInt("convenient", "white_miui_theme_type") == 1 ||
                config.useTitleTextColor()
            ) {
                config.getColor("convenient", "title_text_color")
            } else {
                defaultColor
            }
            // Selected and pressed keep the tab list's own colours; only the other states get the
            // primary colour.
            ColorStateListUtils.withSelectedAndPressedColors(selectedColor, pressedColor, primaryIconColor)
        }

        // Text gets one colour for every state, unlike the icon list above.
        textColorList = if (isSpecialTheme) {
            val fallback = context.resources.getColor(R.color.color_skin_title_new)
            ColorStateListUtils.fromColor(fallback)
        } else {
            val fallback = config.getColor("convenient", "tab_icon_color")
            val primaryTextColor = if (config.getInt("convenient", "white_miui_theme_type") == 1 ||
                config.useTitleTextColor()
            ) {
                config.getColor("convenient", "title_text_color")
            } else {
                fallback
            }
            ColorStateListUtils.fromColor(primaryTextColor)
        }

        entryTextA?.setTextColor(textColorList)
        entryTextB?.setTextColor(textColorList)
        entryTextC?.setTextColor(textColorList)

        val resources = resources
        // Each container gets its own drawable from a fresh getDrawable call; C uses the round
        // shape, matching its larger card radius below.
        entryContainerA?.background = createTintedDrawable(
            config,
            resources.getDrawable(R.drawable.background_sub_candidate_rect_16)
        )
        entryContainerB?.background = createTintedDrawable(
            config,
            resources.getDrawable(R.drawable.background_sub_candidate_rect_16)
        )
        entryContainerC?.background = createTintedDrawable(
            config,
            resources.getDrawable(R.drawable.background_sub_candidate_round)
        )

        // Cards are made transparent and shadowless so only the container's tinted drawable shows.
        entryCardA?.setCardBackgroundColor(Color.TRANSPARENT)
        entryCardB?.setCardBackgroundColor(Color.TRANSPARENT)
        entryCardC?.setCardBackgroundColor(Color.TRANSPARENT)
        entryCardA?.setShowShadow(false)
        entryCardB?.setShowShadow(false)
        entryCardC?.setShowShadow(false)
        entryCardA?.setCornerRadiusDp(16f)
        entryCardB?.setCornerRadiusDp(16f)
        entryCardC?.setCornerRadiusDp(100f)

        // Icons already loaded are retinted with the newly computed iconTintList.
        entryIconA?.let { applyIconTint(it) }
        entryIconB?.let { applyIconTint(it) }
        entryIconC?.let { applyIconTint(it) }
    }

    /**
     * Takes the default-state colour from iconTintList and applies it with SRC_IN. White, whether
     * the theme's colour or the fallback, leaves the view's existing filter untouched; e.g. a
     * default of white after an earlier blue tint keeps blue.
     */
    fun applyIconTint(iconView: ImageView) {
        val colorList = iconTintList ?: return
        val color = colorList.getColorForState(IntArray(0), Color.WHITE)
        if (color != Color.WHITE) {
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Does nothing; labels, icons and stored categories are kept as they were.
     */
    override fun onStateReset() {
    }

    override fun onCategoriesLoaded(categories: List<CategoryData>) {
        if (DebugFlags.DEBUG) {
            categories.forEachIndexed { _, category ->
                category.categoryName
            }
        }
        this.categories = categories
        // Stored before the empty check, so getCategoryAt always reflects the latest load. An empty
        // list leaves the labels and icons from the previous load in place.
        if (!CollectionUtils.isNotEmpty(categories)) return
        if (categories.isNotEmpty()) {
            // Entries A, B and C take the first three categories, in order; a missing one keeps its entry as it was.
            bindCategory(entryTextA, entryIconA, categories[0])
            categories.getOrNull(1)?.let { bindCategory(entryTextB, entryIconB, it) }
            categories.getOrNull(2)?.let { bindCategory(entryTextC, entryIconC, it) }
        }
    }

    /**
     * Returns null before any load, for a negative index or one past the end; e.g. with two
     * categories, index 2 gives null.
     */
    fun getCategoryAt(index: Int): CategoryData? {
        val list = categories
        return if (list != null && index >= 0 && index < list.size) {
            list[index]
        } else {
            null
        }
    }

    /**
     * Label uses the categoryNameLangs entry whose lang equals AppInfoUtil.getCurrentLanguage(),
     * else categoryName; e.g. langs en and fr with current language fr shows the fr text, and
     * current language de shows categoryName.
     */
    fun bindCategory(textView: TextView?, iconView: ImageView?, category: CategoryData) {
        if (textView != null) {
            val candidates = category.categoryNameLangs
            val localName = if (candidates != null) {
                candidates.firstOrNull { it.lang == AppInfoUtil.getCurrentLanguage() }?.text
                    ?: category.categoryName
            } else {
                category.categoryName
            }
            textView.text = localName
        }

        // An empty icon URL skips loading and keeps the previous image. The tint is applied right
        // after the load request is issued, with this view and the ImageView handed to the
        // ImageLoadListener.
        if (iconView != null && category.icon.isNotEmpty()) {
            Glide.with(context).load(category.icon).listener(renlavio.ImageLoadListener(this, iconView)).into(iconView)
            applyIconTint(iconView)
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0

        /**
         * Returns at once for null. Otherwise it sends one event tagged with the category code
         * before dispatching and another after, so unknown codes are still reported twice.
         */
        @JvmStatic fun onCategoryClick(category: CategoryData?) {
            val localCategory = category ?: return

            val clickEvent = StatisticEvent(201576)
            clickEvent.put(localCategory.categoryCode, "entry_type")
            clickEvent.send()

            when (localCategory.categoryCode) {
                // Codes 100 and 200 both read the current input text and hand it to the grammar
                // check or rewrite view respectively.
                100 -> {
                    val switcher = InputViewSwitcher.INSTANCE
                    val content = switcher.getInputText()
                    if (DebugFlags.DEBUG) content.length
                    switcher.showGrammarCheckView(content)
                }

                200 -> {
                    val switcher = InputViewSwitcher.INSTANCE
                    val content = switcher.getInputText()
                    if (DebugFlags.DEBUG) content.length
                    switcher.showRewriteView(content)
                }

                // Code 300 first sends a press and release of key code -16 through the input
                // dispatcher, only when an IME instance is present.
                300 -> {
                    val switcher = InputViewSwitcher.INSTANCE
                    val latinIme = switcher.latinIme
                    latinIme?.let {
                        val controller = it.inputController
                        controller.inputDispatcher.onCodeInput(-16, 0, 0, false)
                        controller.inputDispatcher.onReleaseKey(-16, false)
                    }
                    // Any earlier generator view is detached and cleared so only one is placed at
                    // a time.
                    switcher.aiTextGeneratorView?.let { existing ->
                        ViewUtils.removeFromParent(existing)
                        switcher.aiTextGeneratorView = null
                    }

                    val inflater = LayoutInflater.from(switcher.context)
                    // Inflated with a null parent, so match-parent FrameLayout params are set by
                    // hand before placement.
                    val aiTextGeneratorView =
                        (inflater.inflate(R.layout.ai_text_generator_popup_view, null) as AiTextGeneratorView).apply {
                            layoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                        }
                    switcher.aiTextGeneratorView = aiTextGeneratorView
                    aiTextGeneratorView.visibility = View.VISIBLE
                    // Placed at x 0 and the keyboard's top y, relative to drawingPreview, with
                    // true as the final argument.
                    val topY = switcher.getKeyboardTopY()
                    switcher.placeView(
                        aiTextGeneratorView,
                        switcher.drawingPreview,
                        0,
                        topY,
                        true
                    )

                    // The remaining overlays are closed so the popup is shown alone: hashtag bar,
                    // translation view, emoji translation, the lorneLio popup, the statistic
                    // switch, quick translate, the quota dialog, audio settings and the clipboard
                    // view.
                    switcher.hideHashTagBar()
                    switcher.hideTranslationView()

                    // The session, the composer and the input state are reset; inputLogic is cast
                    // to InputLogicImpl, imported as KeyboardView.
                    ImeSessionReset.reset()
                    switcher.latinIme?.let {
                        val controller = it.inputController
                        (controller.inputLogic as KeyboardView).composer.reset()
                        (controller.inputLogic as KeyboardView).resetInputState(false)
                    }

                    switcher.hideEmojiTranslation()
                    switcher.lorneLio.let {
                        if (it.isShowing()) {
                            it.dismiss()
                        }
                    }

                    StatisticSwitch.getInstance().dismiss()
                    switcher.hideQuickTranslate()
                    // The quota dialog and audio settings are dismissed only when showing or
                    // enabled.
                    if (AiQuotaManager.Provider.get().isShowing()) {
                        AiQuotaManager.Provider.get().dismiss()
                    }
                    AudioSettings.INSTANCE.let {
                        if (it.isEnabled()) {
                            it.dismiss()
                        }
                    }

                    switcher.removeClipboardView(false)

                    // This extra event is sent only from the code 300 branch.
                    val e2 = StatisticEvent(201556)
                    e2.send()
                }

                else -> {
                    if (DebugFlags.DEBUG) {
                        localCategory.categoryName
                    }
                }
            }

            val se = StatisticEvent(201569)
            se.put(localCategory.categoryCode, "code")
            se.send()
        }

        /**
         * Base colour is the theme's setting_icon_background_color, or -1 (opaque white as ARGB)
         * for a SpecialTheme. The alternate colour is that base passed through
         * ColorUtils.applyAlpha with 0.12, unless the theme opts into hint key colour and supplies
         * a non-zero keyboard hint_key_color; zero counts as unset. Both go to withPressedColor,
         * the alternate as the pressed-colour argument.
         */
        fun createTintedDrawable(themeConfig: ConfigItem, backgroundDrawable: Drawable): TintedDrawable {
            val themedColor = if (themeConfig is SpecialTheme) {
                -1
            } else {
                themeConfig.getColor("convenient", "setting_icon_background_color")
            }
            val alphaColor = ColorUtils.applyAlpha(0.12f, themedColor)
            var hintColor = alphaColor
            if (themeConfig.useHintKeyColor()) {
                val customColor = themeConfig.getColor("keyboard", "hint_key_color")
                if (customColor != 0) {
                    hintColor = customColor
                }
            }
            val stateColorList = ColorStateListUtils.withPressedColor(themedColor, hintColor)
            return TintedDrawable(backgroundDrawable, stateColorList)
        }

        /**
         * Null does nothing. Making the container non-clickable and mirroring its parent's state
         * lets a press on the card drive the container's tinted background; clipping is turned off
         * so children can draw past padding and bounds.
         */
        fun resetContainerStyle(container: LinearLayout?) {
            if (container == null) return
            container.isClickable = false
            container.isFocusable = false
            container.isDuplicateParentStateEnabled = true
            container.setClipToPadding(false)
            container.setClipChildren(false)
        }
    }
}
