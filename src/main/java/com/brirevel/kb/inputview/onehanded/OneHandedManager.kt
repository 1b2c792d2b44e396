/*
 * Lays the keyboard out as a narrowed, movable panel inside the input view, and keeps its
 * position, scale, side option bar and colours in step with OneHandedConfig. Views are looked up
 * lazily by id, but the container's layout params are taken once at construction and shared with
 * the touch-dispatch view, so margins written through setLeftMargin and setBottomMargin move both;
 * the drag-scale controller keeps its own params. When a drag or scale gesture on the controller
 * ends, its left-bottom corner is turned into margins, saved, used to place the option bar and
 * reported to the config listeners. enableOneHanded and disableOneHanded attach and detach the
 * layout and theme listeners, exit also puts the container back to full width, and theme changes
 * recolour the background, bar icons and controller.
 */
package com.brirevel.kb.inputview.onehanded

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.brirevel.kb.R
import com.brirevel.kb.inputview.InputView
import com.brirevel.kb.inputview.KeyboardParentView
import com.brirevel.kb.inputview.floating.FloatingKbdShell
import com.brirevel.kb.latin.CNMgr
import com.brirevel.kb.util.ColorUtils
import com.brirevel.kb.util.LayoutDirectionUtil
import renlavio.ActionClickListener
import app.click.ActionClickListener as ConfirmClickListener
import controls.ResetClickListener
import drawable.TintedDrawable
import app.keyboard.ui2.InputViewSwitcher
import app.keyboard.ui2.KeyboardHeight
import app.keyboard.ui2.KeyboardModeManager
import app.DividerLookup
import onehand.ExitClickListener
import onehand.OneHandedConfig
import zk.OneHandedController
import zk.OneHandedRegistry
import app.keyboard.ui.KeyboardRefresher
import androidx.core.content.ContextCompat as ResourceUtils
import theme.ConfigItem
import theme.DarkThemeConfig
import theme.ItemBindListener
import theme.SkinConfig
import theme.SpecialTheme
import theme.ThemeManager
import utils.ColorBlendUtils
import display.DensityUtils
import app.tracking.DisplayMetricsHelper
import app.gardatec.ui.DispatchClickListener

@SuppressLint("ClickableViewAccessibility")
class OneHandedManager(
    private val inputView: InputView,
    @JvmField val context: Context
) : ItemBindListener, OneHandedController {
    /**
     * Each view is resolved by id on first access, so the ids must exist in the inflated input
     * view before any getter or the init block runs.
     */
    private val kbdParent = lazy { inputView.findViewById<KeyboardParentView>(R.id.keyboard_parent) }
    private val kbdContainer = lazy { inputView.findViewById<FloatingKbdShell>(R.id.kbd_floating_shell) }
    private val kbdController = lazy { inputView.findViewById<FloatingKbdDragScaleView>(R.id.one_handed_kbd_drag_scale_view) }
    private val optionBar = lazy { inputView.findViewById<LinearLayout>(R.id.kbd_one_handed_option_bar) }
    private val btnChangeKbdPosition = lazy { inputView.findViewById<FrameLayout>(R.id.bar_btn_one_handed_change_direction) }
    private val btnSetKbd = lazy { inputView.findViewById<FrameLayout>(R.id.bar_btn_one_handed_set_kbd) }
    private val btnExitOneHanded = lazy { inputView.findViewById<FrameLayout>(R.id.bar_btn_one_handed_exit) }
    private val btnOneHandedReset = lazy { inputView.findViewById<View>(R.id.btn_one_handed_controller_reset) }
    private val btnOneHandedConfirm = lazy { inputView.findViewById<View>(R.id.btn_one_handed_controller_confirm) }

    private val movingBtn = lazy { inputView.findViewById<ImageView>(R.id.btn_one_handed_controller_moving) }
    private val movingBtnBg = lazy { inputView.findViewById<View>(R.id.ll_one_handed_controller_moving) }
    private val kbdDispatchTouchView = lazy { inputView.findViewById<View>(R.id.kbd_one_handed_dispatch_touch_view) }

    fun getBtnChangeKbdPosition(): FrameLayout = btnChangeKbdPosition.value
    fun getKbdContainer(): FloatingKbdShell = kbdContainer.value
    fun getKbdController(): FloatingKbdDragScaleView = kbdController.value
    fun getKbdDispatchTouchView(): View = kbdDispatchTouchView.value
    fun getKbdParent(): KeyboardParentView = kbdParent.value
    fun getMovingBtn(): ImageView = movingBtn.value
    fun getOptionBar(): LinearLayout = optionBar.value

    /**
     * Reading this forces the container lookup during construction. The same params object is
     * assigned to both the container and the dispatch-touch view, so a change to it applies to
     * both once reassigned.
     */
    @JvmField val kbdLayoutParams = kbdContainer.value.layoutParams as FrameLayout.LayoutParams
    /**
     * Fallback bottom offset for restoreLayout, used only when the saved bottom is 0 and was never
     * set explicitly.
     */
    private val defaultBottomY = DisplayMetricsHelper.dpToPx(context, 52.0f)

    private var themeColor: Int = Color.parseColor("#0D84FF")
    /**
     * Registered on the keyboard parent only between enableOneHanded and disableOneHanded, so
     * controller limits track every relayout of the parent while one-handed mode is on.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateControllerBounds() }
    private val setKbdIcon: Drawable? = ResourceUtils.getDrawable(context, R.drawable.bar_btn_one_handed_set_kbd)
    private val changeLeftIcon: Drawable? = ResourceUtils.getDrawable(context, R.drawable.bar_btn_one_handed_change_left)
    private val exitIcon: Drawable? = ResourceUtils.getDrawable(context, R.drawable.bar_btn_one_handed_exit)

    /**
     * Hands the container and touch view to the parent, wires the five bar and controller buttons,
     * and installs the gesture callbacks that turn the controller's final position into keyboard
     * margins.
     */
    init {
        getKbdParent().setFloatingKbdShell(getKbdContainer())
        getKbdParent().setKbdDispatchTouchView(getKbdDispatchTouchView())
        getBtnChangeKbdPosition().setOnClickListener(DispatchClickListener(this, 1))
        btnSetKbd.value.setOnClickListener(ActionClickListener(this, 1))
        btnExitOneHanded.value.setOnClickListener(ExitClickListener())
        btnOneHandedReset.value.setOnClickListener(ResetClickListener(this, 2))
        btnOneHandedConfirm.value.setOnClickListener(ConfirmClickListener(this, 3))

        getKbdController().setOnScaleViewSizeChangedListener(object : FloatingKbdDragScaleView.OnScaleViewSizeChangedListener {
            override fun onScaling() { }

            override fun onMoving() { }

            // The controller is laid out in the parent's coordinates, so the bottom margin is the
            // parent height minus the y of the controller's left-bottom corner; with parent height
            // 800 and corner y 700 the margin is 100.
            override fun onScaleEnd(newWidth: Int, newHeight: Int, newKbdWidth: Int, newScale: Float) {
                // Keep the scale within 0.7..0.9
                val clampedScale = newScale.let { oldScale ->
                    if (oldScale <= 0.7f) 0.7f else if (oldScale >= 0.9f) 0.9f else oldScale
                }
                // Example: a gesture ending at scale 0.65 is stored as 0.7, 0.95 as 0.9, and 0.8
                // unchanged.
                OneHandedConfig.update(scale = clampedScale)
                // KeyboardHeight is marked dirty and updated before any width is read, so
                // getKeyboardWidth below reflects the new scale.
                KeyboardHeight.isDirty = true

                KeyboardHeight.update(context)
                setLeftMargin(getKbdController().getLeftBottomLocation()[0])
                setBottomMargin(getKbdParent().getHeight() - getKbdController().getLeftBottomLocation()[1])
                OneHandedConfig.update(left = kbdLayoutParams.leftMargin, bottom = kbdLayoutParams.bottomMargin)
                setControllerSize(newWidth, newHeight)

                kbdLayoutParams.apply {
                    width = KeyboardHeight.getKeyboardWidth(context)
                }
                getKbdContainer().layoutParams = kbdLayoutParams
                getKbdDispatchTouchView().layoutParams = kbdLayoutParams
                updateOptionBarPosition()
                // Show controller
                getKbdController().findViewById<View>(R.id.ll_one_handed_controller_moving).visibility = View.VISIBLE
                getKbdController().findViewById<View>(R.id.ll_one_handed_controller_option).visibility = View.VISIBLE
                // Every listener gets the new keyboard width and the controller's y on screen,
                // read after the margins were applied.
                val listeners = OneHandedConfig.listeners
                if (listeners.isNotEmpty()) {
                    for (listener in listeners) {
                        val location = IntArray(2)
                        getKbdController().getLocationOnScreen(location)
                        listener.onMoveEnd(newKbdWidth, location[1])
                    }
                }
            }

            // Hides the handle and option strip while scaling so they are not drawn over the
            // resizing frame.
            override fun onScaleStart() {
                getKbdController().findViewById<View>(R.id.ll_one_handed_controller_moving).visibility = View.GONE
                getKbdController().findViewById<View>(R.id.ll_one_handed_controller_option).visibility = View.GONE
            }

            // Undoes the highlight set in onMoveStart, then applies and saves the new margins and
            // option bar position like onScaleEnd, without changing the size.
            override fun onMoveEnd(newKbdWidth: Int) {
                // Moving controller to new position
                getMovingBtn().setColorFilter(themeColor)
                movingBtnBg.value.setBackground(null)
                setLeftMargin(getKbdController().getLeftBottomLocation()[0])
                setBottomMargin(getKbdParent().getHeight() - getKbdController().getLeftBottomLocation()[1])
                OneHandedConfig.update(left = kbdLayoutParams.leftMargin, bottom = kbdLayoutParams.bottomMargin)
                updateOptionBarPosition()

                val listeners = OneHandedConfig.listeners
                if (listeners.isNotEmpty()) {
                    for (listener in listeners) {
                        val location = IntArray(2)
                        getKbdController().getLocationOnScreen(location)
                        listener.onMoveEnd(newKbdWidth, location[1])
                    }
                }
            }

            // While dragging, the handle icon is tinted -1 and its background gets a drawable
            // filled with the theme colour; the fill is set only when that drawable is a
            // GradientDrawable.
            override fun onMoveStart() {
                getMovingBtn().setColorFilter(-1)
                movingBtnBg.value.background = ResourceUtils.getDrawable(context, R.drawable.background_one_handed_kbd_controller_moving)
                val background = movingBtnBg.value.background
                if (background is GradientDrawable) {
                    background.setColor(themeColor)
                }
            }
        })
    }

    /**
     * Each branch sets themeColor and yields the background colour for the one-handed area; a
     * theme that asks for its divider colour overrides that value. A null theme changes nothing.
     */
    override fun onThemeChanged(theme: ConfigItem?) {
        theme?.let { cur ->
            var bgColor = when (cur) {
                is SpecialTheme -> {
                    this.themeColor = Color.parseColor("#ffbf00")
                    // The keyboard background drawable decides the tone: a plain colour or a
                    // colour taken from a bitmap is blended with the fixed colour at fraction 0.3,
                    // and any other drawable falls back to a fixed grey.
                    cur.getDrawable("keyboard", "background").let { imgBg ->
                        if (imgBg is ColorDrawable) {
                            ColorBlendUtils.blend(0.3f, (imgBg).color, -16777216)
                        } else if (imgBg is BitmapDrawable) {
                            ColorBlendUtils.blend(0.3f, ThemeManager.getInstance().extractColor(imgBg.bitmap, true, Color.parseColor("#292E33")), -16777216)
                        } else {
                            Color.parseColor("#292E33")
                        }
                    }
                }
                is DarkThemeConfig -> {
                    this.themeColor = Color.parseColor("#0D84FF")
                    if (cur.isWhite || cur.isLight) {
                        Color.parseColor("#C9CCD1")
                    } else {
                        Color.parseColor("#111111")
                    }
                }
                is SkinConfig -> {
                    this.themeColor = cur.getColor("keyboard", "pressed_shift_key_color")
                    ColorBlendUtils.blend(0.05f, cur.getColor("convenient", "background"), themeColor)
                }
                else -> {
                    this.themeColor = Color.parseColor("#0D84FF")
                    Color.parseColor("#111111")
                }
            }
            if (cur.useDividerColor()) {
                bgColor = cur.getColor("convenient", "divider_color")
            }
            getKbdParent().setOneHandedBgColor(bgColor)

            cur.getColorStateList("convenient", "tab_icon_color").let { normalStateList ->
                val activated = normalStateList.getColorForState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), -1)
                val normalColor = normalStateList.getColorForState(intArrayOf(), -1)
                val icon = ColorUtils.createColorStateList(normalColor, activated)
                // Only a first child that is an ImageView gets the tinted icon; other layouts keep
                // theirs.
                btnSetKbd.value.getChildAt(0).let { view ->
                    if (view is ImageView) view else null
                }?.setImageDrawable(TintedDrawable(setKbdIcon, icon))
                getBtnChangeKbdPosition().getChildAt(0).let { view ->
                    if (view is ImageView) view else null
                }?.setImageDrawable(TintedDrawable(changeLeftIcon, icon))
                btnExitOneHanded.value.getChildAt(0).let { view ->
                    if (view is ImageView) view else null
                }?.setImageDrawable(TintedDrawable(exitIcon, icon))

                getKbdController().invalidate()
                getOptionBar().invalidate()
                getMovingBtn().setColorFilter(themeColor)
            }

            val controller = getKbdController()
            // The mask uses the background colour at alpha 204 of 255, so content behind the
            // controller frame stays faintly visible while editing.
            val maskColor = ColorBlendUtils.withAlpha(bgColor, 204)
            controller.handleColor = themeColor
            controller.frameColor = themeColor
            controller.maskColor = maskColor
            controller.invalidate()
        }
    }

    /**
     * The option bar sits on the side opposite the keyboard; with the keyboard on the left the bar
     * goes bottom-right and the direction icon is turned 180 degrees. The choice is also saved in
     * OneHandedConfig.
     */
    @SuppressLint("RtlHardcoded")
    fun updateDirection(isKbdLeft: Boolean) {
        (getOptionBar().layoutParams as FrameLayout.LayoutParams).apply {
            val img = getBtnChangeKbdPosition().getChildAt(0) as ImageView
            if (isKbdLeft) {
                gravity = Gravity.BOTTOM or Gravity.RIGHT
                img.rotation = 180f
                OneHandedConfig.update(isKbdLeft = true)
            } else {
                gravity = Gravity.BOTTOM or Gravity.LEFT
                img.rotation = 0f
                OneHandedConfig.update(isKbdLeft = false)
            }
            getOptionBar().layoutParams = this
        }
    }

    /**
     * Puts the bar in the space beside the keyboard on the wider side. Example: screen 1080, left
     * margin 100, keyboard width 800 gives right space 180, so the keyboard counts as left and the
     * bar is 180 wide at the right; with left margin 200 the right space is 80 and the bar is 200
     * wide at the left.
     */
    fun updateOptionBarPosition() {
        if (getOptionBar().visibility == View.GONE) getOptionBar().visibility = View.VISIBLE
        val left = kbdLayoutParams.leftMargin
        val right = DensityUtils.getScreenWidth() - left - KeyboardHeight.getKeyboardWidth(context)
        (getOptionBar().layoutParams as FrameLayout.LayoutParams).apply {
            OneHandedConfig.update(isKbdLeft = left < right)
            // The bar shares the keyboard's bottom margin so both sit at the same height.
            bottomMargin = kbdLayoutParams.bottomMargin
            val model = OneHandedConfig.model
            updateDirection(model.isKbdLeft)
            // Set option bar layout
            (getOptionBar().layoutParams as FrameLayout.LayoutParams).apply {
                width = if (model.isKbdLeft) {
                    DensityUtils.getScreenWidth() - kbdLayoutParams.leftMargin - KeyboardHeight.getKeyboardWidth(context)
                } else {
                    kbdLayoutParams.leftMargin
                }
                height = KeyboardHeight.getToolbarHeight(context)
                getOptionBar().layoutParams = this
            }
        }
    }

    /**
     * Skipped while a drag is in progress or the controller is hidden, so a relayout during a
     * gesture does not reset the limits in use.
     */
    fun updateControllerBounds() {
        if (!getKbdController().isDragging && getKbdController().visibility != View.GONE) {
            // Container height minus toolbar height is the part above the keys; with container 900
            // and toolbar 120 this is 780, and limitHeight becomes the keyboard height plus 780.
            val maxLimit = getKbdContainer().height - KeyboardHeight.getToolbarHeight(context)
            val parentWidth = getKbdParent().width
            val parentHeight = getKbdParent().height
            KeyboardHeight.measure(context)
            val height = KeyboardHeight.keyboardHeight + maxLimit
            getKbdController().parentWidth = parentWidth
            getKbdController().parentHeight = parentHeight
            getKbdController().limitHeight = height
            getKbdController().setTopContainerHeight(maxLimit)
            val top = getKbdContainer().top
            // The horizontal limits span exactly the keyboard: from the left margin to the left
            // margin plus the keyboard width.
            getKbdController().limitLeft = kbdLayoutParams.leftMargin
            getKbdController().limitTop = top
            getKbdController().limitRight = KeyboardHeight.getKeyboardWidth(context) + kbdLayoutParams.leftMargin
            getKbdController().limitBottom = getKbdContainer().bottom
            getKbdController().currentTop = top
            setControllerSize(KeyboardHeight.getKeyboardWidth(context), getKbdContainer().height)
        }
    }

    /**
     * The controller's left margin is updated only when its params are FrameLayout params; the
     * container and touch view always get it through the shared params.
     */
    fun setLeftMargin(left: Int) {
        kbdLayoutParams.leftMargin = left
        getKbdContainer().layoutParams = kbdLayoutParams
        getKbdDispatchTouchView().layoutParams = kbdLayoutParams
        getKbdController().layoutParams.let {
            if (it is FrameLayout.LayoutParams) it else null
        }?.apply {
            leftMargin = left
            getKbdController().layoutParams = this
        }
    }

    fun setBottomMargin(bottom: Int) {
        kbdLayoutParams.bottomMargin = bottom
        getKbdContainer().layoutParams = kbdLayoutParams
        getKbdDispatchTouchView().layoutParams = kbdLayoutParams
        getKbdController().layoutParams.let {
            if (it is FrameLayout.LayoutParams) it else null
        }?.apply {
            bottomMargin = bottom
            getKbdController().layoutParams = this
        }
    }

    /**
     * The params are reassigned only when the size really changes, since assigning them requests a
     * new layout and this runs from the layout-change listener.
     */
    fun setControllerSize(width: Int, height: Int) {
        getKbdController().layoutParams?.let {
            if (it.width != width || it.height != height) {
                it.width = width
                it.height = height
                getKbdController().layoutParams = it
            }
        }
    }

    /**
     * Reverses enableOneHanded: stops listening to layout and theme changes, hides the bar and
     * controller, and ends editing. Margins and width are left as they are.
     */
    fun disableOneHanded() {
        getKbdParent().removeOnLayoutChangeListener(layoutChangeListener)
        getKbdParent().setNeedDrawOneHandedBg(false)
        getOptionBar().visibility = View.GONE

        getKbdController().visibility = View.GONE
        OneHandedConfig.isEditing = false

        ThemeManager.getInstance().removeListener(this)
    }

    fun enableOneHanded() {
        getKbdParent().addOnLayoutChangeListener(layoutChangeListener)
        getKbdParent().setNeedDrawOneHandedBg(true)
        // Bottom-start gravity makes the left and bottom margins place the keyboard from the lower
        // corner.
        kbdLayoutParams.gravity = Gravity.BOTTOM or Gravity.START
        getKbdContainer().layoutParams = kbdLayoutParams
        restoreLayout()
        // Registering with the theme manager here, with true as the second argument, is what makes
        // onThemeChanged recolour this panel.
        ThemeManager.getInstance().addListener(this, true)
    }

    /**
     * Re-applies the saved position and current scale after one-handed mode is turned on.
     */
    fun restoreLayout() {
        getKbdParent().also {
            // The parent is forced left-to-right so margins always count from the left edge, while
            // the container and controller follow the locale's direction.
            it.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        getKbdContainer().layoutDirection = if (LayoutDirectionUtil.isRtlLayout())  View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        getKbdController().layoutDirection = if (LayoutDirectionUtil.isRtlLayout())  View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        KeyboardHeight.isDirty = true
        KeyboardHeight.update(context)

        kbdLayoutParams.apply {
            width = KeyboardHeight.getKeyboardWidth(context)
        }

        getKbdContainer().layoutParams = kbdLayoutParams
        getKbdDispatchTouchView().layoutParams = kbdLayoutParams
        val model = OneHandedConfig.model
        // A saved bottom of 0 that was never set explicitly means no saved position, so
        // defaultBottomY is used instead.
        val newXY = model.run { transX to if (bottomTransY == 0 && !isHasSetBottomTransY) defaultBottomY else bottomTransY }
        KeyboardHeight.measure(context)
        // The bottom is kept between 0 and keyboard height minus toolbar height. With keyboard
        // height 700 and toolbar 120 the limit is 580: a saved 650 becomes 580, -20 becomes 0, and
        // 300 stays. The clamped value is saved back.
        val bottom = (KeyboardHeight.keyboardHeight - KeyboardHeight.getToolbarHeight(context)).let { limit ->
            if (newXY.second > limit) limit else if (newXY.second >= 0) newXY.second else 0
        }
        OneHandedConfig.update(bottom = bottom)

        setLeftMargin(newXY.first)
        setBottomMargin(bottom)
        updateOptionBarPosition()
    }

    /** Lays the input view out one-handed; the controller shows only while editing. */
    override fun show() {
        enableOneHanded()
        getKbdController().visibility = if (OneHandedConfig.isEditing) View.VISIBLE else View.GONE
        getKbdDispatchTouchView().visibility = if (OneHandedConfig.isEditing) View.VISIBLE else View.GONE
    }

    /** Puts the keyboard back to full width at the bottom and uninstalls this panel. */
    override fun exit() {
        disableOneHanded()
        getKbdDispatchTouchView().visibility = View.GONE
        kbdLayoutParams.leftMargin = 0
        kbdLayoutParams.bottomMargin = 0
        kbdLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        getKbdContainer().layoutParams = kbdLayoutParams
        // The registry entry is cleared only if it still points to this instance, so a newer
        // controller that was registered is left in place.
        if (OneHandedRegistry.controller === this) {
            OneHandedRegistry.controller = null
        }
    }

    /**
     * Resets and redraws the keyboard through the switcher, then shows or hides the controller by
     * the editing flag.
     */
    fun applyOneHandedState() {
        // Throws when no keyboard refresher is registered
        DividerLookup.holder.refresher as KeyboardRefresher
        val inputViewSwitcher = InputViewSwitcher.INSTANCE
        inputViewSwitcher.setInputMode(0)
        inputViewSwitcher.resetState()
        inputViewSwitcher.resetViews()
        inputViewSwitcher.refreshKeyboard(true)

        // A showing lorneLio is dismissed, and the candidate and CNMgr state are reset with it.
        if (inputViewSwitcher.lorneLio?.isShowing() == true) {
            inputViewSwitcher.lorneLio.dismiss()
            if (inputViewSwitcher.candidateController != null) inputViewSwitcher.candidateController.updateState(0, true)
            if (CNMgr.isActive()) CNMgr.reset()
        }
        inputViewSwitcher.updateDisplay()

        getKbdController().visibility = if (OneHandedConfig.isEditing) View.VISIBLE else View.GONE
        getKbdDispatchTouchView().visibility = if (OneHandedConfig.isEditing) View.VISIBLE else View.GONE
        // While editing, the three option bar buttons stop reacting to clicks, leaving the
        // controller's reset and confirm buttons as the active ones.
        getBtnChangeKbdPosition().isClickable = !OneHandedConfig.isEditing
        btnExitOneHanded.value.isClickable = !OneHandedConfig.isEditing
        btnSetKbd.value.isClickable = !OneHandedConfig.isEditing
        if (OneHandedConfig.isEditing) {
            // The dragging flag is cleared first because updateControllerBounds does nothing while
            // it is set.
            getKbdController().isDragging = false
            updateControllerBounds()
        }
    }

    companion object {
        /** The one-handed keyboard is in use (effective mode 3). */
        @JvmStatic
        fun isOneHanded(): Boolean = KeyboardModeManager.currentMode() == 3
    }
}
