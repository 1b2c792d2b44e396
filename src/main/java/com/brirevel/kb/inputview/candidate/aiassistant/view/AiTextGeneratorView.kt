/*
 * Runs an AI text-generation panel inside the keyboard: the user types a prompt into editText,
 * picks a tone from the category with code 300, and requestGeneration opens a websocket through
 * AiServiceClient whose streamed output reaches resultTextView by way of StreamTextHelper and
 * TextGeneratorListener. showPage switches between four Group-based pages (input, loading, error,
 * result) by hiding the current group and showing the next. Views are bound in onAttachedToWindow,
 * and onThemeChanged, cancelGeneration and showPage all touch those lateinit views, so they must
 * not run before attach. onDetachedFromWindow undoes the attach work: it dismisses the popup,
 * cancels the request, removes the theme listener, restores normal IME input and unregisters the
 * screen receiver.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.view

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import aiservice.AiServiceClient

import app.tasks.AppContext

import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData
import com.brirevel.kb.inputview.convenient.gif.TextViewInputWrapper
import com.brirevel.kb.util.AppInfoUtil
import com.brirevel.kb.util.ConditionUtils
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.util.ToastUtil

import drawable.ColorFilterUtils

import app.errorlog.ExceptionReporter

import format.CurrentPackage

import generator.GeneratorTextWatcher
import generator.ScreenStateReceiver
import generator.StreamFinishCallback
import generator.StreamTextConsumer
import generator.ToneSelectCallback

import utils.ColorBlendUtils
import app.tracking.DisplayMetricsHelper

import app.keyboard.ui2.InputViewSwitcher

import kotlin.jvm.JvmOverloads

import network.NetworkUtils

import okhttp3.WebSocket

import app.skin.util.PrefUtils

import stream.StreamTextHelper

import theme.ConfigItem
import theme.ItemBindListener
import theme.SpecialTheme
import theme.ThemeManager

/**
 * ConstraintLayout that hosts the generator pages and implements ItemBindListener so that
 * ThemeManager can push ConfigItem themes into onThemeChanged.
 */
class AiTextGeneratorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, DEFAULT_FLAG),
    ItemBindListener {

    // ── views ────────────────────────────────────────────────────────────────
    private lateinit var backIconView: ImageView
    private lateinit var actionBarTitle: TextView
    private lateinit var inputAreaBg: View
    /**
     * Holds the prompt text; requestGeneration reads its content, and its text changes go to a
     * GeneratorTextWatcher that is given this view.
     */
    private lateinit var editText: AiGeneratorEditText
    lateinit var generateBtn: TextView
    lateinit var generateBtnBgView: View
    lateinit var countText: TextView
    lateinit var typeText: TextView
    private lateinit var typeBtn: View
    private lateinit var bgView: View
    private lateinit var dropDownView: ImageView

    // ── groups ───────────────────────────────────────────────────────────────
    lateinit var inputViewGroup: Group
    lateinit var loadingViewGroup: Group
    lateinit var errorViewGroup: Group
    lateinit var resultViewGroup: Group

    /**
     * The page group that is visible now; it is null until the first showPage call, and showPage
     * hides it before choosing the next one.
     */
    @JvmField var currentGroup: Group? = null

    // ── async / websocket ────────────────────────────────────────────────────
    private var socket: WebSocket? = null
    /**
     * Id of the request in flight; it is replaced after every connect and set back to "" by
     * cancelGeneration.
     */
    private var requestId: String = ""
    /**
     * Cleared before each request and on cancel, so it only ever holds output from the latest
     * request.
     */
    val resultBuffer = StringBuilder()

    val streamHelper = StreamTextHelper()
    /**
     * Listener of the latest request; cancelGeneration sets its canceled flag, and
     * requestGeneration replaces it with a fresh instance each time.
     */
    private var currentListener: TextGeneratorListener? = null

    // ── 由 ThemeManager 注入，onThemeChanged 时刷新 ────────────────────────────
    /** 当前主题对象，初始化时为 null，首次主题事件后赋值。 */
    private var theme: ThemeStyle? = null

    /**
     * A null config is ignored and the previous theme stays in place. The ThemeStyle built here is
     * stored in theme, which onTypeClick needs before it can open the tone popup.
     */
    override fun onThemeChanged(config: ConfigItem?) {
        if (config == null) return
        val t = ThemeStyle(config)
        theme = t

        // ── 背景 ─────────────────────────────────────────────────────────────
        bgView.setBackgroundColor(t.backgroundColor)

        // ── 图标 ─────────────────────────────────────────────────────────────
        val iconColor = ColorFilterUtils.create(t.textColor)
        backIconView.setColorFilter(iconColor)
        dropDownView.setColorFilter(iconColor)
        // copyBtn, reGenerateBtn and the other result views are lateinit and bound in
        // onAttachedToWindow; a theme event before attach would throw
        // UninitializedPropertyAccessException here.
        copyBtn.background = t.createBackground(GradientDrawable.OVAL, t.backgroundColor, null)
        copyBtn.setColorFilter(ColorFilterUtils.create(t.textColor))
        reGenerateBtn.background = t.createBackground(GradientDrawable.OVAL, t.backgroundColor, null)
        reGenerateBtn.setColorFilter(ColorFilterUtils.create(t.textColor))
        // ── 合并区域背景 ──────────────────────────────────────────────────────
        inputAreaBg.background = t.createBackground(GradientDrawable.RECTANGLE, t.settingItemIconBackgroundColor, 16)
        loadingBgView.background = t.createBackground(GradientDrawable.RECTANGLE, t.settingItemIconBackgroundColor, 16)
        resultBgView.background = t.createBackground(GradientDrawable.RECTANGLE, t.settingItemIconBackgroundColor, 16)
        errorText.background = t.createBackground(GradientDrawable.RECTANGLE, t.settingItemIconBackgroundColor, 16)
        // ── Type button 背景 ─────────────────────────────────────────────────
        typeBtn.background = t.createBackground(GradientDrawable.RECTANGLE, t.settingItemIconBackgroundColor, 33)
        // ── 文字颜色 ─────────────────────────────────────────────────────────
        actionBarTitle.setTextColor(t.textColor)
        typeText.setTextColor(t.textColor)
        editText.setTextColor(t.textColor)
        errorText.setTextColor(t.textColor)
        resultTextView.setTextColor(t.textColor)
        editText.setHintTextColor(t.hintColor)
        editText.setCursorColor(t.iconColor)
        countText.setTextColor(t.hintColor)

        // ── Generate 按钮 ─────────────────────────────────────────────────────
        // selector：非 enabled 状态用半透明色；enabled 状态用 iconColor 实色
        val generateEnabledBg =
            t.createBackground(GradientDrawable.RECTANGLE, t.iconColor, 33)
        // The disabled fill uses fixed translucent colors for the MIUI variants; every other theme
        // uses settingItemIconBackgroundColor at alpha 204 (about 80%).
        val generateDisableBg = t.createBackground(
            GradientDrawable.RECTANGLE,
            if (t.isWhiteMiui || t.isMiui) {
                Color.parseColor("#1F161C27")
            } else if (t.isBlackMiui) {
                Color.parseColor("#1FEEEEEE")
            } else {
                ColorBlendUtils.withAlpha(t.settingItemIconBackgroundColor, 204)
            },
            33
        )
        // StateListDrawable takes the first state set that matches. The empty set matches every
        // state, so the disabled entry must come first; if the order were swapped, the enabled
        // background would always show.
        val generateSelector = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), generateDisableBg)
            addState(intArrayOf(), generateEnabledBg)
        }
        // Disabled text is a translucent gray (alpha 102, about 40%) for MIUI themes, or the text
        // color at alpha 153 (60%) for others; enabled text is always white.
        val generateTextColor = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(
                if (t.isWhiteMiui || t.isMiui) {
                    Color.argb(102, 120, 119, 119)
                } else if (t.isBlackMiui) {
                    Color.argb(102, 181, 181, 181)
                } else {
                    ColorBlendUtils.withAlpha(t.textColor, 153)
                },
                Color.WHITE
            )
        )
        // The selector goes on generateBtnBgView because that view carries both the enabled state
        // and the click listener; generateBtn only shows the label.
        generateBtnBgView.background = generateSelector
        generateBtn.setTextColor(generateTextColor)

        // ── Apply 按钮背景 ────────────────────────────────────────────────────
        val applyBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(t.iconColor)
            cornerRadius = DisplayMetricsHelper.dpToPx(context, 33f).toFloat()
        }
        applyBtn.background = applyBg

        // ── 加载动画颜色 ──────────────────────────────────────────────────────
        loadingImageView.setColorFilter(ColorFilterUtils.create(t.iconColor))

        // ── got it 按钮 ───────────────────────────────────────────────────────
        val gotItBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(t.iconColor)
            cornerRadius = DisplayMetricsHelper.dpToPx(context, 33f).toFloat()
        }
        gotItBtn.background = gotItBg
    }

    /**
     * Created on the first loading page and reused by later ones, so repeated loads do not stack
     * animators.
     */
    var loadingAnimator: ObjectAnimator? = null

    /**
     * Binds every view, wires the click handlers, sets the initial tone, hooks up the stream
     * callbacks, registers the theme listener and screen receiver, and opens the input page.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        backIconView = findViewById(R.id.actionBarBack)
        actionBarTitle = findViewById(R.id.actionBarTitle)
        dropDownView = findViewById(R.id.typeDropDownIcon)
        bgView = findViewById(R.id.textGeneratorArea)
        // An empty click listener makes bgView clickable, so taps on the panel area are consumed
        // there and do not reach this view's onTouchEvent, which closes the generator on
        // ACTION_UP.
        bgView.setOnClickListener {}

        // Back removes the generator and asks InputViewSwitcher to switch to view 25, the same
        // pair of calls that onTouchEvent uses.
        backIconView.setOnClickListener {
            val switcher = InputViewSwitcher.INSTANCE
            switcher.removeAiTextGenerator()
            switcher.switchView(25)
        }
        inputViewGroup = findViewById(R.id.inputViewGroup)
        editText = findViewById(R.id.textGeneratorInput)
        countText = findViewById(R.id.countTextView)
        generateBtn = findViewById(R.id.generateBtn)
        generateBtnBgView = findViewById(R.id.generateBtnBg)
        // Starts disabled, so the selector from onThemeChanged shows the disabled look; no code in
        // this class sets it back to enabled.
        generateBtnBgView.isEnabled = false
        typeBtn = findViewById(R.id.typeBtnBg)
        typeText = findViewById(R.id.textTypeTextView)
        inputAreaBg = findViewById(R.id.inputArea)

        editText.addTextChangedListener(GeneratorTextWatcher(this))
        // The preference stores a toneCode, not a list index; the value defaults to 0 when it is
        // absent.
        val defaultTypeIndex =
            PrefUtils.getInt(context, 0, "key_text_generator_type")
        // Maps the stored toneCode to an index. For example, stored code 5 with tones [3,5,7]
        // gives 1, while stored code 9 or missing category data gives -1.
        selectedTypeIndex = getCategoryData()?.tone?.indexOfFirst { it.toneCode == defaultTypeIndex } ?: -1
        // Clamps a missing or out-of-range index to 0, so the tone list is read from its start.
        // With an empty list the index is still 0, and the getOrNull calls elsewhere then return
        // null.
        if (selectedTypeIndex >= this.typeList.size || selectedTypeIndex < 0) {
            selectedTypeIndex = 0
        }
        // Falls back to an empty label when typeList has no entry at the index.
        typeText.text = this.typeList.elementAtOrElse(selectedTypeIndex) { "" }
        typeBtn.setOnClickListener { onTypeClick() }
        generateBtnBgView.setOnClickListener {
            onGenerateClick()
        }

        loadingViewGroup = findViewById(R.id.loadingViewGroup)
        loadingImageView = findViewById(R.id.loadingImageView)
        loadingBgView = findViewById(R.id.loadingArea)
        errorViewGroup = findViewById(R.id.errorViewGroup)
        errorText = findViewById(R.id.errorText)
        gotItBtn = findViewById(R.id.gotItBtn)
        // Dismissing an error always returns to the input page; the prompt text in editText is
        // left unchanged.
        gotItBtn.setOnClickListener { showPage(PageState.InputPage) }

        resultViewGroup = findViewById(R.id.resultViewGroup)
        resultTextScrollView = findViewById(R.id.resultTextScrollView)
        resultTextView = findViewById(R.id.resultText)
        reGenerateBtn = findViewById(R.id.reloadImageView)
        copyBtn = findViewById(R.id.copyImageView)
        applyBtn = findViewById(R.id.applyBtnBg)
        resultBgView = findViewById(R.id.resultBgView)
        applyIcon = findViewById(R.id.applyIcon)
        // The apply icon is tinted white on every theme because it sits on the solid iconColor
        // apply background.
        applyIcon.setColorFilter(ColorFilterUtils.create(Color.WHITE))
        applyText = findViewById(R.id.applyText)
        reGenerateBtn.setOnClickListener { onReGenerateClick() }
        copyBtn.setOnClickListener { onCopyClick() }
        applyBtn.setOnClickListener { onApplyClick() }

        // Streamed tokens reach the consumer only when streamHelper is enabled, but the finish
        // callback is set in both cases.
        val tokenConsumer = StreamTextConsumer(this)
        if (streamHelper.enabled) {
            streamHelper.textConsumer = tokenConsumer
        }
        streamHelper.finishCallback = StreamFinishCallback(this)

        // 向 ThemeManager 注册主题监听
        ThemeManager.getInstance().addListener(this, true)

        // On the first attach currentGroup is null, so showPage skips the IME restart it performs
        // when leaving the input page.
        showPage(PageState.InputPage)

        // 监听屏幕亮灭
        context.registerReceiver(screenOffReceiver, IntentFilter().also {
            it.addAction(Intent.ACTION_SCREEN_ON)
            it.addAction(Intent.ACTION_SCREEN_OFF)
        })
    }

    /**
     * Teardown order: dismiss the popup window, stop any stream and socket, drop the theme
     * listener, restore normal input on the IME, then unregister the screen receiver.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 关闭 popup，避免 window 泄漏
        typePopup?.popupWindow?.dismiss()
        // cancel ongoing request
        cancelGeneration()
        // 注销主题监听
        ThemeManager.getInstance().removeListener(this)

        // Points the IME back at the host editor with mode 0, the same restart onApplyClick
        // performs, and reruns ConditionUtils.onStartInput for the current editor info.
        val latinIme = InputViewSwitcher.INSTANCE.latinIme
        if (latinIme != null) {
            latinIme.restartInputWithMode(null, 0)
            ConditionUtils.onStartInput(
                AppContext.getContext(),
                latinIme.getCurrentInputEditorInfo()
            )
        }

        context.unregisterReceiver(screenOffReceiver)
    }

    // Consume touch events inside this view to prevent them from reaching other overlapping views
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        if (x < left || x > right || y < top || y > bottom) {
            return super.onTouchEvent(event)
        } else {
            // 在此区域内，消费事件，阻止事件传递给下层视图
            if (event.action == MotionEvent.ACTION_UP) {
                // 抬起时移除生成页
                val switcher = InputViewSwitcher.INSTANCE
                switcher.removeAiTextGenerator()
                switcher.switchView(25)
            }
            return true
        }
    }

    // ── 参数 ─────────────────────────────────────────────────────────────────

    /** 当前选中的类型下标 */
    var selectedTypeIndex: Int = 0

    // ── got it ────────────────────────────────────────────────────────────────

    private lateinit var gotItBtn: View

    // ── error / show msg ──────────────────────────────────────────────────────

    private lateinit var errorText: TextView

    // ── loading ───────────────────────────────────────────────────────────────

    private lateinit var loadingImageView: ImageView
    private lateinit var loadingBgView: View

    // ── result ────────────────────────────────────────────────────────────────

    lateinit var resultTextScrollView: ScrollView
    lateinit var resultTextView: TextView
    private lateinit var resultBgView: View
    private lateinit var reGenerateBtn: ImageView
    private lateinit var copyBtn: ImageView
    private lateinit var applyBtn: View
    private lateinit var applyIcon: ImageView
    private lateinit var applyText: TextView

    // ─────────────────────────────────────────────────────────────────────────

    sealed class PageState {
        /**
         * The page objects are singletons, so the != check in showPage compares by identity.
         */
        object InputPage : PageState()
        object ResultPage : PageState()
        object LoadingPage : PageState()
        data class ErrorViewPage(val showMsg: String, val serverMsg: String) : PageState()
    }

    /**
     * Shows an error page and returns when there is no network; otherwise it shows the loading
     * page and then looks up the tone at selectedTypeIndex.
     */
    fun requestGeneration() {
        if (!NetworkUtils.isNetworkAvailable()) {
            val errorTips = context.resources.getString(R.string.ai_writing_net_error_tips)
            showPage(PageState.ErrorViewPage(errorTips, ""))
            return
        }
        showPage(PageState.LoadingPage)
        val input = this.editText.text.toString()
        val type = this.getCategoryData()?.tone?.getOrNull(selectedTypeIndex)
        if (type != null) {
            resultBuffer.clear()
            // cancelGeneration marks the old listener canceled and closes the old socket before
            // the new connect, so at most one socket is open at a time.
            cancelGeneration()
            streamHelper.reset()
            this.resultTextView.text = ""

            // Each request gets its own listener, so a later cancel flags only that request's
            // listener.
            val listener = TextGeneratorListener(this)
            currentListener = listener
            val currentRequestId = AiServiceClient.generateRequestId()
            val cloudSocket = AiServiceClient.connect(
                currentRequestId,
                "TextGenerator",
                type,
                input,
                listener,
                ""
            )
            // requestId and socket are set only after connect returns; cancelGeneration later uses
            // socket to close the connection.
            requestId = currentRequestId
            socket = cloudSocket
        }
    }

    /**
     * Safe to call with no request in flight, because every step is null-safe or idempotent. It
     * touches resultTextView, so it needs the views bound in onAttachedToWindow. Code 1000 is the
     * WebSocket normal-closure code.
     */
    fun cancelGeneration() {
        currentListener?.canceled = true
        streamHelper.reset()
        resultBuffer.clear()
        resultTextView.text = ""
        socket?.close(1000, "cancelled")
        socket = null
        requestId = ""
    }

    /**
     * Hides the old group, sets the new group, title and side effects for the chosen page, then
     * shows the group.
     */
    fun showPage(pageState: PageState) {
        currentGroup?.visibility = View.GONE
        // Checks the group from before the switch. Leaving the input page dismisses suggestions
        // and points the IME at a wrapper around a fresh, detached TextView in mode 7, so input no
        // longer targets editText.
        if (currentGroup == inputViewGroup && pageState != PageState.InputPage) {
            hideInputBoard()
            InputViewSwitcher.INSTANCE.latinIme?.restartInputWithMode(
                TextViewInputWrapper(
                    TextView(
                        context
                    )
                ),
                7
            )
        }
        when (pageState) {
            is PageState.InputPage -> {
                currentGroup = inputViewGroup
                actionBarTitle.setText(R.string.ai_writing_text_generator_title)
                // Going back to the input page clears suggestions, then refocuses and activates
                // editText.
                hideInputBoard()
                editText.requestFocus()
                editText.activate()
            }

            is PageState.ResultPage -> {
                currentGroup = resultViewGroup
                actionBarTitle.setText(R.string.ai_writing_generator_result_title)
                val statisticEvent = StatisticEvent(201560)
                // Falls back to toneCode 0 when there is no category data or no tone at the index.
                val toneCode = getCategoryData()?.tone?.let {
                    it.getOrNull(selectedTypeIndex)?.toneCode ?: 0
                } ?: 0
                statisticEvent.put(toneCode, "toneCode")
                statisticEvent.send()

            }

            is PageState.LoadingPage -> {
                currentGroup = loadingViewGroup
                actionBarTitle.setText(R.string.ai_writing_text_generator_title)
                // One full turn every 1500 ms at constant speed, repeating without end.
                if (loadingAnimator == null) {
                    loadingAnimator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 360f).apply {
                        duration = 1500
                        interpolator = LinearInterpolator()
                        repeatCount = ObjectAnimator.INFINITE
                    }
                }
                loadingAnimator?.start()
            }

            is PageState.ErrorViewPage -> {
                currentGroup = errorViewGroup
                actionBarTitle.setText(R.string.ai_writing_text_generator_title)
                errorText.text = pageState.showMsg
                val statisticEvent = StatisticEvent(201566)
                statisticEvent.put(pageState.showMsg, "showErrorMsg")
                statisticEvent.put(pageState.serverMsg, "serverErrorMsg")
                statisticEvent.send()
            }
        }
        currentGroup?.visibility = View.VISIBLE
        // Runs after the result group is shown, so copy, regenerate and apply start hidden;
        // showPage never makes them visible again.
        if (pageState is PageState.ResultPage) {
            setApplyRegionBtnVisibility(GONE)
        }
    }

    /**
     * Statistic 201558 is sent after requestGeneration returns, even when the request fails the
     * network check.
     */
    private fun onGenerateClick() {
        requestGeneration()
        val statisticEvent = StatisticEvent(201558)
        val toneCode = getCategoryData()?.tone?.let { it.getOrNull(selectedTypeIndex)?.toneCode } ?: 0
        statisticEvent.put(toneCode, "toneCode")
        statisticEvent.send()
    }

    private fun onReGenerateClick() {
        requestGeneration()
        val statisticEvent = StatisticEvent(201561)
        val toneCode = getCategoryData()?.tone?.let { it.getOrNull(selectedTypeIndex)?.toneCode } ?: 0
        statisticEvent.put(toneCode, "toneCode")
        statisticEvent.send()
    }

    /**
     * Empty result text skips the clipboard but still sends statistic 201562. A clipboard failure
     * is reported and logged, and the statistic is still sent.
     */
    private fun onCopyClick() {
        val text = resultTextView.text?.toString()
        if (!text.isNullOrEmpty()) {
            try {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData = ClipData.newPlainText(null, text)
                clipboardManager?.setPrimaryClip(clipData)
                ToastUtil.getInstance().show(R.string.ai_writing_result_copy_toast, 0)
            } catch (e: Exception) {
                ExceptionReporter.report(
                    "com/brirevel/kb/inputview/candidate/aiassistant/view/AiTextGeneratorView",
                    "copyToClipboard",
                    e
                )
                DebugFlags.logException(e)
            }
        }
        val statisticEvent = StatisticEvent(201562)
        val toneCode = getCategoryData()?.tone?.let { it.getOrNull(selectedTypeIndex)?.toneCode } ?: 0
        statisticEvent.put(toneCode, "toneCode")
        statisticEvent.send()
    }

    /**
     * Restores the IME's normal input connection first, so the commit goes to the host editor and
     * not to the wrapper that showPage installed.
     */
    private fun onApplyClick() {
        val ime = InputViewSwitcher.INSTANCE.latinIme
        ime?.restartInputWithMode(null, 0)

        val text: String? = resultTextView.text?.toString()
        if (!text.isNullOrEmpty()) {
            // Commits the whole result and removes the generator. Event 201564 records the full
            // text and tone, and event 201563 below is sent even when the text is empty.
            InputViewSwitcher.INSTANCE.latinIme?.inputController?.inputDispatcher?.commitText(text, false, true)
            InputViewSwitcher.INSTANCE.removeAiTextGenerator()
            val insertEvent = StatisticEvent(201564)
            insertEvent.put(text, "text")
            val toneCode2 = getCategoryData()?.tone?.let { it.getOrNull(selectedTypeIndex)?.toneCode } ?: 0
            insertEvent.put(toneCode2, "toneCode")
            insertEvent.send()
        }
        val statisticEvent = StatisticEvent(201563)
        val toneCode = getCategoryData()?.tone?.let { it.getOrNull(selectedTypeIndex)?.toneCode } ?: 0
        statisticEvent.put(toneCode, "toneCode")
        statisticEvent.send()
    }

    /**
     * Kept so that onDetachedFromWindow can dismiss the popup window.
     */
    private var typePopup: TypeSelectPopup? = null

    /**
     * Shows or hides the five action views together. When showing them, the scroll to the bottom
     * is posted so it runs after layout has measured the result text.
     */
    fun setApplyRegionBtnVisibility(visibility: Int) {
        copyBtn.visibility = visibility
        reGenerateBtn.visibility = visibility
        applyBtn.visibility = visibility
        applyIcon.visibility = visibility
        applyText.visibility = visibility
        if (visibility == View.VISIBLE) {
            resultTextScrollView.post {
                resultTextScrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * Needs a theme and at least one tone; without either it returns and opens nothing. It builds
     * a focusable popup as wide as typeBtn.
     */
    fun onTypeClick() {
        val t = theme ?: return
        val categoryData = getCategoryData()
        val toneList = categoryData?.tone
        if (toneList.isNullOrEmpty()) return
        val popup = TypeSelectPopup(
            context,
            toneList,
            selectedTypeIndex,
            t,
            ToneSelectCallback(this@AiTextGeneratorView)
        )
        typePopup = popup
        val anchor = typeBtn

        val popupWindow = PopupWindow(
            popup.recyclerView,
            anchor.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.popupWindow = popupWindow
        popupWindow.isOutsideTouchable = true

        val popupBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(t.settingItemIconBackgroundColor)
            cornerRadius = DisplayMetricsHelper.dpToPx(context, 16f).toFloat()
        }

        popup.popupWindow?.setBackgroundDrawable(popupBg)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.popupWindow?.elevation = DisplayMetricsHelper.dpToPx(context, 2f).toFloat()
        }

        // A vertical offset of minus the anchor height lifts the popup onto the button. For
        // example, with a 40px anchor the offset is -40, so the list starts at the button's top
        // edge.
        popup.popupWindow?.showAsDropDown(anchor, 0, -anchor.height, Gravity.TOP)
        val statisticEvent = StatisticEvent(201557)
        // Records the tone codes offered in the popup, joined by CurrentPackage.join.
        statisticEvent.put(CurrentPackage.join(toneList.map { it.toneCode }), "list")
        statisticEvent.send()
    }

    // ── 主题封装类 ─────────────────────────────────────────────────────────────

    /**
     * 封装从 ConfigItem 读取的主题颜色，onThemeChanged 时创建。
     */
    inner class ThemeStyle(val configItem: ConfigItem) {
        val backgroundColor: Int get() = if (isMiui) context.resources.getColor(R.color.miui_normal_page_background_color) else configItem.getColor("convenient", "background")
        val iconColor: Int get() {
            // Uses the selected-state color of the title or tab icon list, and falls back to black
            // when no selected state is defined; MIUI themes use a resource color instead.
            val tabIconColorNormal = if (isWhiteMiui || configItem.useTitleIconColor()) configItem.getColorStateList("convenient", "title_icon_color") else configItem.getColorStateList("convenient", "tab_icon_color")
            return if (isMiui) context.resources.getColor(R.color.miui_high_light_color) else {
                tabIconColorNormal.getColorForState(intArrayOf(android.R.attr.state_selected), Color.parseColor("#000000"))
            }
        }
        val textColor: Int get() = if (isMiui) context.resources.getColor(R.color.color_skin_title_new) else if (isWhiteMiui || configItem.useTitleIconColor()) configItem.getColor("convenient", "title_icon_color") else configItem.getColor("convenient", "tab_icon_color")
        /**
         * For non-MIUI themes the hint is textColor at alpha 153 (60%), the same alpha as the
         * disabled generate text.
         */
        val hintColor: Int get() = if (isWhiteMiui || isMiui) Color.argb(102, 0, 0, 0) else if (isBlackMiui) Color.argb(115, 255, 255, 255) else ColorBlendUtils.withAlpha(textColor, 153)
        val settingItemIconBackgroundColor: Int get() = if (isMiui) Color.WHITE else configItem.getColor("convenient", "setting_icon_background_color")
        val isMiui: Boolean = configItem is SpecialTheme
        val isWhiteMiui: Boolean = configItem.getInt("convenient", "white_miui_theme_type") == 1
        val isBlackMiui: Boolean = configItem.getInt("convenient", "black_miui_theme_type") == 1
        /**
         * The corner value is in dp and converted to pixels; null leaves the shape without
         * rounding.
         */
        fun createBackground(shape: Int, color: Int, corner: Int?): GradientDrawable =
            GradientDrawable().apply {
                this.shape = shape
                setColor(color)
                if (corner != null) cornerRadius = DisplayMetricsHelper.dpToPx(context, corner.toFloat()).toFloat()
            }
    }

    // ── 屏幕状态广播接收 ──────────────────────────────────────────────────────────

    val screenOffReceiver: BroadcastReceiver = ScreenStateReceiver(this)

    /**
     * Recomputed on every read. Each tone uses its name for the current app language or else
     * toneName, and tones where both are null are dropped, which can shift positions against the
     * raw tone list.
     */
    val typeList: List<String>
        get() = getCategoryData()?.tone?.mapNotNull { item ->
            item.toneNameLangs?.firstOrNull { it.lang == AppInfoUtil.getCurrentLanguage() }?.text ?: item.toneName
        }.orEmpty()

    /**
     * Returns null when the category list is null or holds no entry with code 300.
     */
    fun getCategoryData(): CategoryData? {
        return AiAssistantManager.getCategoryList()?.firstOrNull { it.categoryCode == 300 }
    }

    companion object {
        /**
         * Passed to ConstraintLayout as the defStyleAttr argument, so no default style attribute
         * is applied.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Dismisses the IME popup manager and clears suggestions, but only when both latinIme and
         * its inputController are non-null.
         */
        private fun hideInputBoard() {
            val latinIme = InputViewSwitcher.INSTANCE.latinIme
            if (latinIme != null) {
                latinIme.inputController?.let {
                    val keyboardWrapper = latinIme.popupManager
                    keyboardWrapper?.dismiss()
                    it.clearSuggestions()
                }
            }
        }
    }
}
