/*
 * A popup view over the keyboard lets the user type a new clipboard entry and save it as a pinned
 * clip. When the view is attached to a window, it finds its child views and picks backgrounds and
 * colors from the current theme. It then wires click and touch handlers and resets the edit field
 * under a length filter. onClick routes the delete, cancel and save buttons: delete clears the
 * text, cancel hides the popup, and save inserts the text at the head of the pinned list and
 * notifies the clip controller. Hiding removes the view and restarts input so the keyboard comes
 * back, and detaching restarts input again.
 */
package com.brirevel.kb.inputview.candidate.clipboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.CountStatistics
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.common.statistic.StatisticReporter
import com.brirevel.kb.util.ColorUtils
import com.brirevel.kb.util.ConditionUtils
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.util.LayoutDirectionUtil
import com.brirevel.kb.util.NightModeUtil
import com.brirevel.kb.widget.ScaleTextView
import drawable.TintedDrawable
import app.keyboard.ui.ImageCacheHelper as ClipboardPluginImpl
import utils.ColorBlendUtils
import display.DensityUtils
import com.brirevel.kb.util.ViewUtils
import app.tasks.AppContext
import jj.ClipEditTextWatcher
import jj.ClipEditTouchListener
import theme.DarkThemeConfig
import theme.ThemeManager
import session.AccountSession
import app.keyboard.ui2.InputViewSwitcher

/**
 * JvmOverloads generates one constructor taking only a context and one that also takes XML
 * attributes. The default style attribute passed to FrameLayout is always 0.
 */
class ClipboardPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0), View.OnClickListener {

    /**
     * These child views stay null until onAttachedToWindow looks them up, and most later code
     * dereferences them with !!, so it must run after attach.
     */
    var clickArea: FrameLayout? = null
    var editArea: ClipPopEditText? = null
    var deleteView: ImageView? = null
    var saveView: TextView? = null
    var cancelView: TextView? = null
    var addNewView: ScaleTextView? = null

    var editScrollView: View? = null
    /**
     * Both drawables are loaded on attach and may be replaced by theme variants there.
     * setEditBackground then switches between them.
     */
    var editBackground: Drawable? = null
    var outOfMaxBackground: Drawable? = null

    /**
     * The save click does nothing unless this is true. It is reset to false on every attach, and
     * JvmField exposes it to Java as a plain field.
     */
    @JvmField var saveEnabled = false

    /**
     * This gray is the default; the black and dynamic themes overwrite it on attach, and it colors
     * the disabled save text.
     */
    var disabledTextColor: Int = Color.parseColor("#C1C1C1")

    /**
     * The watcher and touch listener are built once with this view and are hooked onto editArea
     * during attach.
     */
    val textWatcher = ClipEditTextWatcher(this)

    val editTouchListener = ClipEditTouchListener(this)

    /**
     * This is the constructor context, kept for resource lookups and for the top inset in
     * updateLayout.
     */
    val hostContext: Context? = context

    // 主动隐藏剪切板pop窗
    fun hide() {
        // The popup is hidden and detached first, then the clipboard view and its menu item are
        // shown as selected.
        visibility = View.GONE
        ViewUtils.removeFromParent(this)
        val switcher = InputViewSwitcher.INSTANCE
        switcher.showClipboardView()
        switcher.notifyMenuItemSelected(AppContext.getContext().resources.getString(R.string.item_text_clipboard), true, false)

        // 重新开始输入以恢复键盘
        val latinIME = switcher.latinIme
        // Input is restarted only when the IME has a current editor. The sequence is restart,
        // clear suggestions, reset the controller, then restart again. Otherwise the popup is just
        // removed.
        if (latinIME?.currentInputEditorInfo != null) {
            latinIME.restartInputWithMode(null, 0)
            closeInputView()
            latinIME.inputController.reset()
            latinIME.restartInputWithMode(null, 0)
        }
    }


    /**
     * The bottom margin becomes min(bottomOffset, keyboardHeight). For example, a display of 2400
     * with a top inset of 100 gives 2300, and a click area of 1500 leaves 800. So a bottomOffset
     * of 900 yields a margin of 800, while 600 stays 600. The cast needs FrameLayout.LayoutParams,
     * and a null clickArea counts as height 0.
     */
    fun updateLayout(leftOffset: Int, bottomOffset: Int) {
        val lp = layoutParams as LayoutParams
        //键盘安全区域高度
        val safeAreaHeight = DensityUtils.getDisplayHeight() - DensityUtils.getTopInset(hostContext)
        //真正的键盘高度
        val keyboardHeight = safeAreaHeight - (clickArea?.layoutParams?.height ?: 0)
        if (bottomOffset >= keyboardHeight) {
            // 对齐键盘时使用真正的键盘高度
            LayoutDirectionUtil.setMargins(lp, leftOffset, 0, 0, keyboardHeight)
        } else {
            LayoutDirectionUtil.setMargins(lp, leftOffset, 0, 0, bottomOffset)
        }
        layoutParams = lp
    }

    // Change the background of edit while the text has reached maximum.
    fun setEditBackground(textReachesMaximum: Boolean) {
        // This is a no-op before attach, when both drawables are still null.
        if (outOfMaxBackground == null || editBackground == null) {
            return
        }
        this.editScrollView!!.background = if (textReachesMaximum) outOfMaxBackground else editBackground
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These drawables are reloaded on every attach, so theme overrides below always start
        // again from the defaults.
        outOfMaxBackground = hostContext!!.resources.getDrawable(R.drawable.background_clip_board_edit_out_of_max)
        editBackground = hostContext!!.resources.getDrawable(R.drawable.background_clip_board_edit_text)

        // the color of clipboard may be light or dark, depending on the current skin.
        var editHintTextColor: Int = R.color.miui_clip_edit_hint_text_color
        var addNewClipTextColor: Int = R.color.clip_pop_add_new_clip_text_color
        var cancelTextColor: Int = R.color.clip_pop_cancel_text_color

        clickArea = findViewById(R.id.click_area)
        clickArea?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        editArea = findViewById(R.id.edit_area)
        deleteView = findViewById(R.id.clip_pop_delete)
        cancelView = findViewById(R.id.clip_pop_cancel)
        saveView = findViewById(R.id.clip_pop_save)
        addNewView = findViewById(R.id.add_new_clip)
        editScrollView = findViewById(R.id.edit_scroll_view)

        // The cast throws if imageHelper is not a ClipboardPluginImpl.
        val pluginApi = AccountSession.getInstance().imageHelper as ClipboardPluginImpl
        pluginApi.applyLandPadding(clickArea)
        val themeConfig = ThemeManager.getInstance().currentTheme
        if (themeConfig != null) {
            // 主题指定的颜色，动态主题下不使用
            var themeAddNewClipTextColor: Int = addNewClipTextColor
            var themeCancelTextColor: Int = cancelTextColor
            // When the black flag in the convenient section equals 1, it swaps the hint color, the
            // theme text colors, both edit backgrounds and the disabled color.
            if (themeConfig.getInt("convenient", "black_miui_theme_type") == 1) {
                editHintTextColor = R.color.black_miui_clip_pop_edit_text_color
                themeAddNewClipTextColor = R.color.clip_board_black_add_new_clip_text_color
                themeCancelTextColor = R.color.black_miui_language_sub_title_cancel_text_color
                editBackground = hostContext!!.resources.getDrawable(R.drawable.black_miui_background_clip_board_edit_text)
                outOfMaxBackground = hostContext!!.resources.getDrawable(R.drawable.black_background_clip_board_edit_out_of_max)
                disabledTextColor = Color.parseColor("#B5B5B5")
            }
            // The white flag restores only the two theme text colors. The hint color, backgrounds
            // and disabled color chosen by the black flag stay in place.
            if (themeConfig.getInt("convenient", "white_miui_theme_type") == 1) {
                themeAddNewClipTextColor = addNewClipTextColor
                themeCancelTextColor = cancelTextColor
            }
            // A dynamic theme keeps the default text colors and drops the theme ones, but replaces
            // the backgrounds, hint color, disabled color and button backgrounds. A non-dynamic
            // theme copies the theme text colors into the locals used below.
            if (themeConfig.isDynamic()) {
                val isLight = themeConfig.isLightStyle()
                clickArea!!.setBackgroundResource( if (isLight) R.drawable.background_clip_board_edit_area else R.drawable.dynamic_background_clip_board_edit_area)
                editBackground = ResourcesCompat.getDrawable(hostContext!!.resources, if (isLight) R.drawable.dynamic_miui_background_clip_board_edit_text else R.drawable.dynamic_background_clip_board_edit_text, null)
                outOfMaxBackground = ResourcesCompat.getDrawable(hostContext!!.resources, if (isLight) R.drawable.dynamic_miui_background_clip_board_edit_out_of_max else R.drawable.dynamic_background_clip_board_edit_out_of_max, null)
                disabledTextColor = ResourcesCompat.getColor(hostContext!!.resources, R.color.base_neutral_variant_80, null)

                editHintTextColor=R.color.base_neutral_30
                cancelView!!.background = ResourcesCompat.getDrawable(hostContext!!.resources, R.drawable.dialog_button_cancel_bg, null)
                saveView!!.background = ResourcesCompat.getDrawable(hostContext!!.resources, R.drawable.dynamic_background_clip_pop_save_bg, null)
            } else {
                addNewClipTextColor = themeAddNewClipTextColor
                cancelTextColor = themeCancelTextColor
            }
        }
        // 将 editScrollView 背景设为 editBackground
        setEditBackground(false)

        deleteView!!.setOnClickListener(this)
        cancelView!!.setOnClickListener(this)
        // The typed text reuses the add-new-clip color.
        editArea!!.setHintTextColor(resources.getColor(editHintTextColor))
        editArea!!.setTextColor(resources.getColor(addNewClipTextColor))
        addNewView!!.setTextColor(resources.getColor(addNewClipTextColor))
        cancelView!!.setTextColor(resources.getColor(cancelTextColor))

        saveView!!.setOnClickListener(this)
        // Save starts disabled and grayed; nothing in this class turns it back on.
        saveView!!.isEnabled = false
        saveView!!.setTextColor(disabledTextColor)

        clickArea!!.setOnClickListener(this)

        //default text is empty
        editArea!!.setText("")
        editArea!!.requestFocus()
        saveEnabled = false
        editArea!!.reset()
        // 限制最大文字长度
        editArea!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_TEXT_LENGTH))
        editArea!!.addTextChangedListener(textWatcher)
        editArea!!.isReset = true

        val config=themeConfig
        val bgColor:Int
        val textColor:Int
        // The delete icon gets a two-color tint. Dark configs and night mode use the dark-skin
        // base (or the light base when isDarkSkin is false) at full strength with text at alpha
        // 128. Otherwise the light base is used with alphas 102 and 204.
        if (config is DarkThemeConfig) {
            val baseColor: Int
            if (config.isDarkSkin) {
                baseColor = context.getResources().getColor(R.color.pop_view_delete_dark_skin_base_color)
            } else {
                baseColor = context.getResources().getColor(R.color.pop_view_delete_base_color)
            }
            bgColor = baseColor
            textColor = ColorBlendUtils.withAlpha(baseColor, 128)
        } else if (NightModeUtil.isNightModeOn(context)) {
            val baseColor = context.getResources().getColor(R.color.pop_view_delete_dark_skin_base_color)
            bgColor = baseColor
            textColor = ColorBlendUtils.withAlpha(baseColor, 128)
        } else {
            val baseColor = getResources().getColor(R.color.pop_view_delete_base_color)
            bgColor = ColorBlendUtils.withAlpha(baseColor, 102)
            textColor = ColorBlendUtils.withAlpha(baseColor, 204)
        }
        val deleteIcon=hostContext!!.resources.getDrawable(R.drawable.clip_pop_delete)
        val iconDrawable:Drawable=TintedDrawable(deleteIcon, ColorUtils.createColorStateList(bgColor, textColor))
        deleteView!!.setImageDrawable(iconDrawable)
        editArea!!.setOnTouchListener(editTouchListener)
        if (themeConfig != null) {
            val cursor = themeConfig.getDrawable("convenient", "emoji_search_preview_text_cursor")
            // The theme cursor is applied only on API 29 and above, where the textCursorDrawable
            // setter exists.
            if (cursor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editArea!!.textCursorDrawable =cursor
            }
        }
    }

    override fun onClick(view: View) {
        //click trigger
        StatisticReporter.report(201123, (AccountSession.getInstance().imageHelper as ClipboardPluginImpl).getImeName() + "|" + "Clipboard")

        if (view.id == R.id.clip_pop_delete) {
            //重新获取获取焦点弹出键盘
            editArea!!.requestFocus()
            editArea!!.reset()
            editArea!!.setText("")
            editArea!!.setSelection(0)
            editArea!!.isReset = true
            // 关闭键盘
            closeInputView()
        } else if (view.id == R.id.clip_pop_cancel) {
            // 隐藏ClipboardPopWindow，不修改内容
            hide()
        } else if (view.id == R.id.clip_pop_save) {
            // When saveEnabled is false, the save click neither saves nor hides.
            if (saveEnabled) {
                val content = editArea!!.getText().toString()
                var addedClip : ClipManager.ClipData? = null
                val clipManager = ClipManager.instance
                val clipDataProvider = clipManager.dataProvider
                ClipDataProvider.log("addPinStr begin, size: " + content.length)
                // 置顶的剪贴内容最多50条
                if (clipDataProvider.pinnedList!!.size < 50 && !TextUtils.isEmpty(content)) {
                    addedClip = ClipManager.ClipData(content, 2)
                    // Inserting at index 0 puts the newest pinned clip first.
                    clipDataProvider.pinnedList!!.add(0, addedClip)
                    // A normal list of exactly 100 reports 100. For example, 40 normal and 5
                    // pinned clips report the getAllClips count instead.
                    val totalSize = if (clipDataProvider.normalList.size != 100) clipDataProvider.getAllClips().size else 100
                    val event = StatisticEvent(201259)
                    event.put(clipDataProvider.pinnedList?.size ?: 0, "pinedClipData")
                    event.put(totalSize, "totalSize")
                    event.send()
                    ClipDataProvider.log("addPinStr end, pin size: " + clipDataProvider.pinnedSize())
                }
                // The controller is told only when a clip was actually added, and it may be null.
                if (addedClip != null) {
                    clipManager.controller?.onClipAdded(addedClip)
                }
                hide()
                // 上报用户修改并保存内容行为
                CountStatistics.count(101398, null)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This runs on any detach, restarting input and re-running the start-input conditions for
        // the current editor.
        InputViewSwitcher.INSTANCE.latinIme?.let {
            it.restartInputWithMode(null, 0)
            ConditionUtils.onStartInput(AppContext.getContext(), it.getCurrentInputEditorInfo())
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //点击弹窗区域时关闭弹窗
        val x = event.x
        val y = event.y
        // The bounds check is inclusive, and only touches the children did not consume reach this
        // method. Any in-bounds touch is consumed, and lifting the finger hides the popup.
        if (x >= 0 && x <= width && y >= 0 && y <= height) {
            if (event.action == MotionEvent.ACTION_UP) {
                hide()
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        // debug 模式下最大字数限制为150，默认为500
        @JvmField
        val MAX_TEXT_LENGTH: Int = if (DebugFlags.isDebug) 150 else 500

        @JvmStatic
        fun closeInputView() {
            // Nothing happens when there is no IME or no input controller.
            InputViewSwitcher.INSTANCE.latinIme?.apply {
                inputController?.let {
                    it.reset()
                    it.clearSuggestions()
                }
            }
        }
    }
}
