/*
 * Works out the keyboard's pixel sizes from the screen size, the stored user heights and the
 * current display mode, and keeps them in shared mutable fields. computeBaseHeights multiplies the
 * smaller screen side by ratio tables to get min, mid and max height tiers per orientation, and
 * loads the user's input heights from preferences. recalculateHeights then derives toolbar,
 * content, total and width values, plus scaled copies for the floating, one-handed and
 * soft-key-bar modes. Two flags gate this work: needsResourceReload reruns computeBaseHeights, and
 * needsRefresh reruns the geometry pass. The getters run recalculateHeights before reading the
 * fields, and adjustInputHeight stores new heights and sets needsRefresh.
 */
package app.keyboard.ui2

import abtest.AbTestConfig
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.minovik.business.AppGlobals
import com.config.KeyboardDataFlavorConfig
import com.brirevel.kb.bean.ConvenientPageHeightConfig
import com.brirevel.kb.util.DeviceUtil
import com.brirevel.kb.util.DisplayModeUtils
import com.brirevel.kb.util.KeyboardUtil
import app.tasks.AppContext
import app.tasks.AppPrefs
import editor.EditorState
import experiment.ExperimentSwitch
import feature.FeatureRegistry
import floating.FloatingController
import app.keyboard.layout.InputTypeUtils
import app.skin.util.PrefUtils
import resize.FloatingHolder
import display.DensityUtils
import app.tracking.DisplayMetricsHelper
import screen.DeviceUtils
import sizemode.KeyboardSizeMode
import qk.SoftKeyBar
import onehand.OneHandedKeyboard
import theme.ThemeManager
import kotlin.math.max
import kotlin.math.min

/**
 * 键盘高度计算核心类
 * 管理所有键盘高度相关的计算逻辑，包括基础高度、工具栏高度和内容高度
 */
object KeyboardHeight {
    /**
     * buildResourceSuffix matches the smaller screen side to the first of these values it does not
     * exceed, and falls back to the last one.
     */
    @JvmField
    val screenSizeBreakpoints = intArrayOf(480, 540, 720, 1080)

    /**
     * Stays null until isDynamicKeyboard first reads the preference while AppGlobals.isEnabled()
     * is true. After that the cached answer is returned until something sets this back to null.
     */
    var keyboardDynamicCache: Boolean? = null

    // === 缓存的高度值 ===
    var navigationBarHeight: Float = 0f
    var reservedFlag: Int = 0
    var cachedRatio: Float? = null
    /**
     * Keyboard width in pixels. A value of 0 means it has not been measured yet, and the geometry
     * check in recalculateHeights then skips the navigation-bar comparison.
     */
    @JvmField
    var cachedWidth: Int = 0

    // === 横竖屏基准高度 ===
    @JvmField
    var portraitMinHeight: Int = 0
    /**
     * The min, mid and max tiers come from ratio entries 0, 1 and 2 times the smaller screen side.
     * adjustInputHeight clamps with the mid tier as the upper bound and the max tier as the lower
     * bound.
     */
    var portraitMidHeight: Int = 0
    @JvmField
    var landscapeMinHeight: Int = 0
    var portraitMaxHeight: Int = 0
    var landscapeMidHeight: Int = 0
    var landscapeMaxHeight: Int = 0

    /**
     * These are unscaled: totalHeight is contentHeight plus toolbarHeight, and heightRatio is
     * totalHeight divided by the current orientation's min tier.
     */
    var totalHeight: Int = 0
    var contentHeight: Int = 0
    var toolbarHeight: Int = 0
    var heightRatio: Float = 0.0f
    /**
     * Only getHeightOverride reads this here.
     */
    @JvmField
    var heightOverride: Int = 0

    /**
     * Cleared at the start of every recalculation. It is set when the default-height adjustment
     * has already set contentHeight, so the plain portrait subtraction is skipped.
     */
    var defaultHeightAdjusted: Boolean = false
    /**
     * Set by setWidthOverride. In landscape without a custom keyboard, it stops the geometry pass
     * from measuring the width again and from trimming the navigation bar width, so the overridden
     * width is kept.
     */
    @Volatile
    var heightLocked = false  // 高度锁定标志

    /**
     * Starts true, so the first recalculation builds the base heights; requestRecalculate sets it
     * again.
     */
    @Volatile
    var needsResourceReload = true
    /**
     * Gates the geometry pass in recalculateHeights. markGeometryDirty, isDirty, adjustInputHeight
     * and requestRecalculate set it.
     */
    @Volatile
    @JvmField
    var needsRefresh = true

    // === 缩放模式下的尺寸 ===
    var scaledWidth: Int = 0
    /**
     * Filled only by the mode 2, 3 and 4 branches of recalculateHeights. In other modes they keep
     * whatever was last written.
     */
    var scaledTotalHeight: Int = 0
    var scaledContentHeight: Int = 0
    var scaledToolbarHeight: Int = 0
    var scaledHeightRatio: Float = 0.0f

    /**
     * Clearing the lock lets the next geometry pass measure the landscape width again.
     */
    @JvmStatic
    fun resetHeightLock() {
        heightLocked = false
    }

    /**
     * 读取当前方向后重新计算高度
     */
    @JvmStatic
    fun onConfigChanged(context: Context) {
        val currentOrientation = context.resources.configuration.orientation
        // Every getter built on this runs the full lazy recalculation, so repeated calls cost
        // little only while both dirty flags are clear.
        recalculateHeights(context)
    }

    // === 竖屏全屏时追加的边距 ===
    @JvmField
    var marginPx: Int
    /**
     * True while the portrait tiers and portraitInputHeight include marginPx. It keeps each add
     * paired with one subtract, so the margin is never added twice or removed when it was not
     * added.
     */
    var toolbarAdjusted = false

    init {
        // Computed once here from 20dp; recalculateHeights computes it again on every call.
        marginPx = DisplayMetricsHelper.dpToPx(AppGlobals.context, 20f)
    }

    // ============================================================
    // 核心计算方法
    // ============================================================

    fun recalculateHeights(context: Context) {
        // Zero with a custom keyboard, so the full-height adjustment then adds nothing.
        marginPx = if (KeyboardModeManager.hasCustomKeyboard()) 0 else DisplayMetricsHelper.dpToPx(AppGlobals.context, 20f)

        // A fresh pass must decide the default-height adjustment again.
        defaultHeightAdjusted = false

        // When the navigation bar height was just read, comparing it again cannot show a change.
        var isNavBarRecalculated = false
        // 重新计算高度：根据 needsResourceReload 标志
        if (needsResourceReload) {
            // The flag is cleared before computing, so a nested getter call does not rebuild
            // again.
            needsResourceReload = false
            computeBaseHeights(context)
            // Passes the input height just loaded, so applySplitHeight adds the full-height margin
            // on top of the stored value.
            applySplitHeight(portraitInputHeight)
            navigationBarHeight = DensityUtils.getNavigationBarHeight(context)
            isNavBarRecalculated = true
        }

        if (needsRefresh) {
            needsRefresh = false
            val resources = context.resources
            // Rebuilds only when a width was measured before, the display width has changed, and
            // the navigation bar height differs from the cached one. A resized window always
            // forces a rebuild.
            var needsGeomUpdate = (cachedWidth != 0
                    && cachedWidth != resources.displayMetrics.widthPixels
                    && !isNavBarRecalculated
                    && navigationBarHeight != DensityUtils.getNavigationBarHeight(context))
            if (DeviceUtil.isWindowResized()) {
                needsGeomUpdate = true
            }

            if (needsGeomUpdate) {
                navigationBarHeight = DensityUtils.getNavigationBarHeight(context)
                // The tiers are rebuilt from the current screen size, and then the theme is
                // refreshed so it picks up the new sizes.
                computeBaseHeights(context)
                ThemeManager.getInstance().refresh()
            }

            // === 计算键盘宽度 ===
            if (!heightLocked || resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || KeyboardModeManager.hasCustomKeyboard()) {
                // In landscape, mode 2 on a non-pad device takes the smaller screen side as the
                // width. Otherwise the display width is used.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && ((!KeyboardModeManager.overlayActive && !KeyboardUtil.isFoldableUnfolded()) || KeyboardModeManager.currentMode != 3)
                    && !DeviceUtil.isPadDevice() && KeyboardModeManager.currentMode == 2) {
                    cachedWidth = min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                } else {
                    cachedWidth = resources.displayMetrics.widthPixels
                    // If the width is 0, it falls back first to the registry context's metrics and
                    // then to the screen width.
                    if (cachedWidth == 0) {
                        FeatureRegistry.INSTANCE.contextHolder?.context?.resources?.let {
                            cachedWidth = it.displayMetrics.widthPixels
                        }
                    }
                    if (cachedWidth == 0) {
                        cachedWidth = DensityUtils.getScreenWidth()
                    }
                }
            }

            // 竖屏全屏时为各档高度追加边距，退出时撤回
            if (needsGeomUpdate) {
                // After a rebuild the tiers hold no margin, so it is added without checking
                // toolbarAdjusted.
                if (DeviceUtils.isFullHeight(EditorState.getCurrent())) {
                    portraitMinHeight += marginPx
                    portraitMidHeight += marginPx
                    portraitMaxHeight += marginPx
                    portraitInputHeight += marginPx
                    InputTypeUtils.notifyHeightChanged()
                    toolbarAdjusted = true
                } else {
                    toolbarAdjusted = false
                }
            } else if (DeviceUtils.isFullHeight(EditorState.getCurrent())) {
                // Without a rebuild the tiers may already hold the margin, so toolbarAdjusted
                // decides whether to add it.
                if (!toolbarAdjusted) {
                    portraitMinHeight += marginPx
                    portraitMidHeight += marginPx
                    portraitMaxHeight += marginPx
                    portraitInputHeight += marginPx
                    InputTypeUtils.notifyHeightChanged()
                }
                toolbarAdjusted = true
            } else {
                // The margin is subtracted only when an earlier pass added it.
                if (toolbarAdjusted) {
                    portraitMinHeight -= marginPx
                    portraitMidHeight -= marginPx
                    portraitMaxHeight -= marginPx
                    portraitInputHeight -= marginPx
                    InputTypeUtils.notifyHeightChanged()
                }
                toolbarAdjusted = false
            }

            // Persists whether the portrait heights currently include the full-height margin.
            PrefUtils.putBoolean(context, "key_keyboard_input_height_portrait_is_full", toolbarAdjusted)

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || KeyboardModeManager.isForcedPortrait()) {
                // Multi-window and floating use a fixed 40dp toolbar and pads use 36dp. A fixed
                // toolbar uses 40dp or 44dp, and any other case uses a fraction of the larger
                // screen side.
                if ((AppContext.getInstance().isMultiWindowEnabled() && DisplayModeUtils.isInMultiWindow())) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, 40f)
                } else if (KeyboardModeManager.isFloatingMode()) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, 40f)
                } else if (DeviceUtil.isPadDevice()) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, 36f)
                } else if (KeyboardUtil.isFixedToolbar()) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, if (KeyboardUtil.isCompactToolbar()) 40f else 44f)
                } else {
                    val maxDimension: Int = max(DensityUtils.getScreenHeight(), DensityUtils.getScreenWidth())
                    // Example: a larger side of 2400 times 0.055375 gives 132.9, which truncates
                    // to 132px.
                    toolbarHeight = (maxDimension * altRatios[3]).toInt()

                    // Both the toolbar and the content lose 6dp. If 6dp is 18px and
                    // portraitInputHeight is 1000, the toolbar is 132-18=114 and the content is
                    // 1000-114-18=868. The content is unchanged and the total drops by 6dp.
                    if (needsDefaultHeightAdjust()) {
                        val baseHeight: Int = (maxDimension * altRatios[3]).toInt()
                        val portraitHeight: Int = portraitInputHeight

                        toolbarHeight =
                            baseHeight - DisplayMetricsHelper.dpToPx(AppGlobals.context, 6f)
                        contentHeight =
                            portraitHeight - toolbarHeight - DisplayMetricsHelper.dpToPx(AppGlobals.context, 6f)
                        defaultHeightAdjusted = true
                    }
                }

                // The content is what the stored input height leaves after the toolbar, so the
                // total equals portraitInputHeight.
                if (!defaultHeightAdjusted) {
                    contentHeight = portraitInputHeight - toolbarHeight
                }
            } else {
                // Landscape has no pad case, and its default toolbar height scales from the
                // smaller screen side.
                val minDimension: Int = min(DensityUtils.getScreenHeight(), DensityUtils.getScreenWidth())
                if ((AppContext.getInstance().isMultiWindowEnabled() && DisplayModeUtils.isInMultiWindow())) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, 40f)
                } else if (KeyboardModeManager.isFloatingMode()) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, 40f)
                } else if (KeyboardUtil.isFixedToolbar()) {
                    toolbarHeight = DisplayMetricsHelper.dpToPx(AppGlobals.context, if (KeyboardUtil.isCompactToolbar()) 40f else 44f)
                } else {
                    toolbarHeight = (minDimension * defaultRatios[3]).toInt()
                }
                contentHeight = landscapeInputHeight - toolbarHeight

                val isNavBar =
                    DensityUtils.hasNavigationBar(AppGlobals.context)
                // The width here becomes the real display width minus the navigation bar width,
                // and it replaces the width chosen earlier. Example: 2400 minus 126 gives 2274.
                if (isNavBar && !heightLocked && !KeyboardUtil.isFixedToolbar()
                    && !(AppContext.getInstance().isMultiWindowEnabled() && DisplayModeUtils.isInMultiWindow())
                ) {
                    val windowManager =
                        AppGlobals.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val defaultDisplay: Display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    defaultDisplay.getRealMetrics(metrics)
                    cachedWidth = metrics.widthPixels - DensityUtils.getNavigationBarWidth(AppGlobals.context)
                }
            }

            // Example: a total of 1000 over a min tier of 767 gives a heightRatio of about 1.304.
            totalHeight = contentHeight + toolbarHeight
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || KeyboardModeManager.isForcedPortrait()) {
                heightRatio = totalHeight * 1.0f / portraitMinHeight
            } else {
                heightRatio = totalHeight * 1.0f / landscapeMinHeight
            }

            // Falls back to 1 on pads, and when mode 3 is active with an overlay or an unfolded
            // foldable. Mode 1 matches no scaled branch, so the scaled fields are left as they
            // are.
            val hookMode: Int =
                if (((!KeyboardModeManager.overlayActive && !KeyboardUtil.isFoldableUnfolded()) || KeyboardModeManager.currentMode != 3)
                    && !DeviceUtil.isPadDevice()
                ) {
                    KeyboardModeManager.currentMode
                } else {
                    1
                }

            // On an unfolded foldable, cachedWidth itself is first cut to 60%, and then the
            // floating scale is applied. Example: 1800 becomes 1080, and a scale of 0.8 gives
            // scaledWidth 864. The results are pushed into FloatingController.
            if (hookMode == 2) {
                val floatingRatio = FloatingController.getInstance().getScale()
                cachedWidth =
                    if (KeyboardUtil.isFoldableUnfolded()) (cachedWidth.toDouble() * 0.6).toInt() else cachedWidth
                scaledWidth = (cachedWidth * floatingRatio).toInt()
                scaledTotalHeight = (totalHeight * floatingRatio).toInt()
                scaledContentHeight = (contentHeight * floatingRatio).toInt()
                scaledToolbarHeight = (toolbarHeight * floatingRatio).toInt()
                scaledHeightRatio = heightRatio * floatingRatio

                FloatingController.getInstance().floatingWidth = scaledWidth
                FloatingController.getInstance().floatingHeight = scaledTotalHeight
            } else if (hookMode == 4) {
                // Uses a fixed factor of 0.6; only the width is passed to the soft key bar.
                // Example: 1080 gives 648.
                val skbController = SoftKeyBar.instance
                val skbRatio = 0.6f
                scaledWidth = (cachedWidth * skbRatio).toInt()
                scaledTotalHeight = (totalHeight * skbRatio).toInt()
                scaledContentHeight = (contentHeight * skbRatio).toInt()
                scaledToolbarHeight = (toolbarHeight * skbRatio).toInt()
                scaledHeightRatio = heightRatio * skbRatio
                skbController.width = scaledWidth
            } else if (hookMode == 3) {
                // Scales by the one-handed ratio config; nothing is pushed to another component.
                val splitRatio = OneHandedKeyboard.ratioConfig.ratio

                scaledWidth = (cachedWidth * splitRatio).toInt()
                scaledTotalHeight = (totalHeight * splitRatio).toInt()
                scaledContentHeight = (contentHeight * splitRatio).toInt()
                scaledToolbarHeight = (toolbarHeight * splitRatio).toInt()
                scaledHeightRatio = heightRatio * splitRatio
            }
        }
    }

    /**
     * Returns the scaled toolbar height when a custom keyboard is active, and the unscaled one
     * otherwise.
     */
    @JvmStatic
    fun getToolbarHeight(context: Context): Int {
        onConfigChanged(context)
        return if (KeyboardModeManager.hasCustomKeyboard()) scaledToolbarHeight else toolbarHeight
    }

    /**
     * Returns the current theme's text-size ratio. It returns 1.0 when the theme has none or
     * AppGlobals is disabled.
     */
    fun getTextSizeRatio(): Float {
        if (AppGlobals.isEnabled()) {
            return ThemeManager.getInstance().currentTheme?.getFloat("key_text_size_ratio") ?: 1.0f
        }
        return 1.0f
    }

    /**
     * When bottom padding, scaling, the enlarged mode or the dynamic height applies, the total is
     * rebuilt from computeBaseHeight plus the toolbar, so those adjustments are included.
     * Otherwise the cached total is used. The registry's extra height is always added.
     */
    @JvmStatic
    fun getKeyboardTotalHeight(context: Context): Int {
        onConfigChanged(context)
        val dynamicHeightEnabled = isDynamicKeyboard()
        val adjustedHeight =
            if (InputViewSwitcher.INSTANCE.needsBottomPadding(InputViewSwitcher.INSTANCE.currentViewType)
                || FeatureRegistry.isScaleEnabled()
                || KeyboardSizeMode.isEnlarged(AppGlobals.context)
                || dynamicHeightEnabled
            ) {
                getBaseHeight(context) + getToolbarHeight(context)
            } else if (KeyboardModeManager.hasCustomKeyboard()) {
                scaledTotalHeight
            } else {
                totalHeight
            }
        return FeatureRegistry.getExtraHeight() + adjustedHeight
    }

    /**
     * reserve is passed as the enlarged argument, so true adds the 10% increase unless a custom
     * keyboard is active.
     */
    fun getKeyboardHeightWithOffset(context: Context, reserve : Boolean): Int {
        onConfigChanged(context)
        return computeBaseHeight(context, reserve, false) + getToolbarHeight(context)
    }

    @JvmStatic
    fun getKeyboardHeight(context: Context, reserve: Boolean): Int {
        // Here reserve reaches computeBaseHeight as skipScale. The scaled value is chosen by
        // whether the keyboard is floating or the soft key bar is showing, rather than by
        // hasCustomKeyboard.
        recalculateHeights(context)
        val dynamicHeightEnabled = isDynamicKeyboard()
        return if (KeyboardSizeMode.isEnlarged(AppGlobals.context) || dynamicHeightEnabled) {
            getBaseHeightWithFlag(reserve, context) + getToolbarHeight(context)
        } else if (FloatingController.getInstance().isFloating() || SoftKeyBar.instance.isShowing()) {
            scaledTotalHeight
        } else {
            totalHeight
        }
    }

    /**
     * Picks the scaled width the same way getKeyboardHeight picks the scaled height.
     */
    fun getInputWidth(context: Context): Int {
        recalculateHeights(context)
        return if (FloatingController.getInstance().isFloating() || SoftKeyBar.instance.isShowing()) {
            scaledWidth
        } else {
            cachedWidth
        }
    }

    /**
     * Returns the scaled width with a custom keyboard, otherwise the measured width.
     */
    @JvmStatic
    fun getWidthForMode(context: Context): Int {
        onConfigChanged(context)
        return if (KeyboardModeManager.hasCustomKeyboard()) scaledWidth else cachedWidth
    }

    /**
     * Content height without the toolbar; the enlarged flag comes from the size-mode setting.
     */
    @JvmStatic
    fun getBaseHeight(context: Context): Int {
        return computeBaseHeight(context, KeyboardSizeMode.isEnlarged(AppGlobals.context), false)
    }

    /**
     * Steps: content height, then 1.1x for enlarged or dynamic, then the resize scale, then bottom
     * padding. Example: 800 becomes 880, a scale of 0.9 gives 792, and padding at 0.16 on a 2400
     * screen gives 792+(2400-792)*0.16, which is 1049.
     */
    fun computeBaseHeight(context: Context, enlarged: Boolean, skipScale: Boolean): Int {
        onConfigChanged(context)
        val dynamicHeightEnabled = isDynamicKeyboard()
        val hasCustomKeyboard = KeyboardModeManager.hasCustomKeyboard()
        var baseHeight = if (hasCustomKeyboard) scaledContentHeight else contentHeight
        if ((enlarged || dynamicHeightEnabled) && !hasCustomKeyboard) {
            baseHeight = (baseHeight * 1.1f).toInt()
        }

        if (!skipScale && FeatureRegistry.isScaleEnabled()) {
            baseHeight = (baseHeight * FloatingHolder.heightScale).toInt()
        }

        if (InputViewSwitcher.INSTANCE.needsBottomPadding(InputViewSwitcher.INSTANCE.currentViewType)) {
            // The config is loaded once. enabled is set even when the config is null, and 0.16 is
            // then used.
            if (!PageHeightHolder.enabled) {
                PageHeightHolder.pageHeightConfig = AppPrefs.getConfig(ConvenientPageHeightConfig::class.java, "key_convenient_page_height_config")
                PageHeightHolder.enabled = true
            }
            val config = PageHeightHolder.pageHeightConfig
            // The larger ratio applies only when a config exists and useNewStyle is false.
            val ratio = if (config != null && !config.useNewStyle) 0.24f else 0.16f
            val screenHeight = DensityUtils.getScreenHeight()
            baseHeight = (baseHeight + (screenHeight - baseHeight) * ratio).toInt()
        }
        return baseHeight
    }

    /**
     * Same as getBaseHeight, but the caller can skip the resize scale.
     */
    fun getBaseHeightWithFlag(skipScale: Boolean, context: Context): Int {
        return computeBaseHeight(context, KeyboardSizeMode.isEnlarged(AppGlobals.context), skipScale)
    }

    fun getHeightOverride(): Int {
        return heightOverride
    }

    /**
     * 计算皮肤资源后缀
     * 格式: _{port|land}_{屏幕尺寸档}
     */
    fun getResourceSuffix(context: Context): String {
        // Landscape here means the overlay is active and the keyboard is not floating; the device
        // orientation is not consulted.
        return buildResourceSuffix(
            context,
            KeyboardModeManager.overlayActive && !FloatingController.getInstance().isFloating()
        )
    }

    fun buildResourceSuffix(context: Context, isLandscape: Boolean): String {
        val r = context.resources
        // Example: on 1080x2400 the smaller side is 1080, giving "_port_1080". 700 gives
        // "_port_720", and 1440 exceeds every breakpoint and also gives 1080.
        val minDim = min(r.displayMetrics.widthPixels, r.displayMetrics.heightPixels)

        var idx = 3 // default
        for (i in 0..3) {
            if (minDim <= screenSizeBreakpoints[i]) {
                idx = i
                break
            }
        }
        val tag = if (isLandscape) "_land_" else "_port_"
        return "$tag${screenSizeBreakpoints[idx]}"
    }

    /**
     * Returns "_land" only with the overlay active and not floating. Unlike buildResourceSuffix it
     * has no size part.
     */
    fun getOrientationSuffix(): String {
        return if (!KeyboardModeManager.overlayActive)
            "_port"
        else if (FloatingController.getInstance().isFloating())
            "_port"
        else
            "_land"
    }

    /**
     * Makes the next recalculation reload the base heights and also run the geometry pass.
     */
    fun requestRecalculate() {
        needsResourceReload = true
        needsRefresh = true
    }

    /**
     * Takes the screen size, from the window metrics in multi-window with a fallback when they are
     * zero, and builds the tiers from the smaller side. It then loads the input heights, with the
     * min tier as the default, and a stored ratio above zero overrides the stored height.
     */
    @JvmStatic
    fun computeBaseHeights(context: Context) {
        val width: Int
        val height: Int

        if (AppContext.getInstance().isMultiWindowEnabled() && DisplayModeUtils.isInMultiWindow()) {
            width = context.resources?.displayMetrics?.widthPixels?.takeIf { it != 0 } ?: DensityUtils.getScreenWidth()
            height = context.resources?.displayMetrics?.heightPixels?.takeIf { it != 0 } ?: DensityUtils.getScreenHeight()
        } else {
            width = DensityUtils.getScreenWidth()
            height = DensityUtils.getScreenHeight()
        }

        val maxDimension: Int = max(width, height)
        val minDimension: Int = min(width, height)
        val screenHeight: Int = DensityUtils.getRealScreenHeight()
        val wm: WindowManager? = AppContext.getContext().getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager?
        val pt: Point = Point()
        wm?.defaultDisplay?.getSize(pt)

        // Taking the larger of the real height and the display size, testHeight only selects the
        // experiment tables.
        val testHeight: Int = max(screenHeight, pt.y)

        // 实验组在特定分辨率下使用专用比例
        val ratios: FloatArray =
            if (ExperimentSwitch.isDisabled() || "dynamicHeight" != AbTestConfig.testKey || "yes" != AbTestConfig.testPlan
                || (minDimension != 720 || testHeight != 1184)
                && (minDimension != 480 || testHeight != 800)
                && (minDimension != 1080 || testHeight != 1920)
            ) {
                // The normal tables apply unless the experiment switch is on, both test values
                // match, and the screen is exactly one of three width and height pairs.
                if (KeyboardUtil.isFoldableUnfolded()) foldablePortraitRatios else portraitRatios
            } else if (minDimension == 720 && testHeight == 1184) {
                floatArrayOf(0.6222f, 0.7708f, 0.5498f, 0.1225f)
            } else if (minDimension == 480 && testHeight == 800) {
                floatArrayOf(0.6888f, 0.7833f, 0.5587f, 0.1225f)
            } else if (minDimension == 1080 && testHeight == 1920) {
                floatArrayOf(0.7000f, 0.7954f, 0.5674f, 0.1225f)
            } else {
                floatArrayOf(0.7333f, 0.8333f, 0.5944f, 0.1225f)
            }

        // Example with the default portrait table and a smaller side of 1080: min 767, mid 899,
        // max 641.
        portraitMinHeight = (ratios[0] * minDimension).toInt()
        portraitMidHeight = (ratios[1] * minDimension).toInt()

        // Screens whose larger side is under 961 get a max tier equal to the min tier.
        portraitMaxHeight =
            if (maxDimension >= 961) (minDimension * ratios[2]).toInt() else portraitMinHeight

        // The landscape tiers also scale from the smaller screen side.
        val landRatios: FloatArray =
            if (KeyboardUtil.isFoldableUnfolded()) foldableRatios else defaultRatios
        landscapeMinHeight = (landRatios[0] * minDimension).toInt()
        landscapeMidHeight = (landRatios[1] * minDimension).toInt()

        landscapeMaxHeight =
            if (maxDimension >= 961) (minDimension * landRatios[2]).toInt() else landscapeMinHeight

        val portraitRatio: Float
        val landscapeRatio: Float

        // Pads ignore the stored heights. For example, a display 2000 high gives 958. The ratios
        // of 0 skip the override step.
        if (DeviceUtil.isPadDevice()) {
            val wm2: WindowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val pt2: Point = Point()
            wm2.defaultDisplay.getSize(pt2)

            portraitInputHeight = (pt2.y * 0.479f).toInt()
            landscapeInputHeight = landscapeMinHeight
            landscapeRatio = 0.0f
            portraitRatio = 0.0f
        } else if (KeyboardUtil.isFoldableUnfolded()) {
            // Foldables use separate keys, so the unfolded posture keeps its own sizes.
            portraitInputHeight = PrefUtils.getInt(
                context, portraitMinHeight,
                "key_foldable_device_unfold_keyboard_input_height_portrait"
            )
            landscapeInputHeight =
                PrefUtils.getInt(
                    context, landscapeMinHeight,
                    "key_foldable_device_unfold_keyboard_input_height_landscape"
                )

            portraitRatio =
                PrefUtils.getFloat(
                    context,
                    "key_foldable_device_unfold_keyboard_input_height_ratio_portrait",
                    -1.0f
                )
            landscapeRatio =
                PrefUtils.getFloat(
                    context,
                    "key_foldable_device_unfold_keyboard_input_height_ratio_landscape",
                    -1.0f
                )
        } else {
            // The min tier is passed as the default for when nothing has been stored.
            portraitInputHeight = PrefUtils.getInt(
                context, portraitMinHeight,
                "key_keyboard_input_height_portrait"
            )
            landscapeInputHeight =
                PrefUtils.getInt(
                    context, landscapeMinHeight,
                    "key_keyboard_input_height_landscape"
                )

            portraitRatio =
                PrefUtils.getFloat(context, "key_keyboard_input_height_ratio_portrait", -1.0f)
            landscapeRatio =
                PrefUtils.getFloat(context, "key_keyboard_input_height_ratio_landscape", -1.0f)
        }

        // The -1 default means no ratio is stored. A stored ratio scales with the new tiers: 1.2
        // times 767 gives 920.
        if (landscapeRatio > 0.0f) {
            landscapeInputHeight = (landscapeMinHeight * landscapeRatio).toInt()
        }

        if (portraitRatio > 0.0f) {
            portraitInputHeight = (portraitMinHeight * portraitRatio).toInt()
        }
    }

    @JvmStatic
    fun applySplitHeight(baseHeight: Int) {
        if (!DeviceUtils.isFullHeight(EditorState.getCurrent())) {
            toolbarAdjusted = false
            return
        }
        portraitMinHeight += marginPx
        portraitMidHeight += marginPx
        portraitMaxHeight += marginPx
        portraitInputHeight = baseHeight + marginPx
        toolbarAdjusted = true
    }

    /**
     * The value is cached only while AppGlobals is enabled; otherwise the preference is read on
     * every call.
     */
    fun isDynamicKeyboard(): Boolean {
        if (AppGlobals.isEnabled()) {
            if (keyboardDynamicCache == null) {
                keyboardDynamicCache = PrefUtils.getBoolean(AppGlobals.context, "key_keyboard_dynamic", false)
            }
            return keyboardDynamicCache!!
        }
        return PrefUtils.getBoolean(AppGlobals.context, "key_keyboard_dynamic", false)
    }

    /**
     * Requires the flavor flag and one of two channel strings, each with its own minimum install
     * version code. A missing code reads as 0, which gives false.
     */
    fun needsDefaultHeightAdjust(): Boolean {
        if (!KeyboardDataFlavorConfig.IS_NEED_ADJUST_DEFAULT_HEIGHT) {
            return false
        }
        val launchCode: Int = PrefUtils.getInt(
            AppGlobals.context,
            0, "key_install_version_code"
        )
        return TextUtils.equals(AppContext.channel, "Pre_transsion") && launchCode > 571
                || TextUtils.equals(AppContext.channel, "android_global_mi_gp") && launchCode > 811
    }

    /**
     * Only the geometry pass reruns; the base heights are kept.
     */
    @JvmStatic
    fun markGeometryDirty() {
        needsRefresh = true
    }

    /**
     * Writes to the foldable or normal keys to match the reads in computeBaseHeights.
     */
    @JvmStatic
    fun saveInputHeights() {
        if (KeyboardUtil.isFoldableUnfolded()) {
            PrefUtils.putInt(
                AppGlobals.context,
                portraitInputHeight, "key_foldable_device_unfold_keyboard_input_height_portrait"
            )
            PrefUtils.putInt(
                AppGlobals.context,
                landscapeInputHeight, "key_foldable_device_unfold_keyboard_input_height_landscape"
            )
        } else {
            PrefUtils.putInt(
                AppGlobals.context,
                portraitInputHeight, "key_keyboard_input_height_portrait"
            )
            PrefUtils.putInt(
                AppGlobals.context,
                landscapeInputHeight, "key_keyboard_input_height_landscape"
            )
        }
    }

    /**
     * Ratios are relative to the min tiers, which computeBaseHeights multiplies back. Example: 920
     * over 767 is about 1.1995.
     */
    @JvmStatic
    fun saveInputHeightRatios() {
        val portraitRatio = portraitInputHeight.toFloat() / portraitMinHeight
        val landscapeRatio = landscapeInputHeight.toFloat() / landscapeMinHeight

        if (KeyboardUtil.isFoldableUnfolded()) {
            PrefUtils.putFloat(
                AppGlobals.context,
                "key_foldable_device_unfold_keyboard_input_height_ratio_portrait", portraitRatio
            )
            PrefUtils.putFloat(
                AppGlobals.context,
                "key_foldable_device_unfold_keyboard_input_height_ratio_landscape", landscapeRatio
            )
        } else {
            PrefUtils.putFloat(
                AppGlobals.context,
                "key_keyboard_input_height_ratio_portrait", portraitRatio
            )
            PrefUtils.putFloat(
                AppGlobals.context,
                "key_keyboard_input_height_ratio_landscape", landscapeRatio
            )
        }
    }

    /**
     * Takes a total height including the toolbar. In enlarged or dynamic mode the 10% is undone:
     * 1000 with a 132 toolbar gives 868/1.1=789, plus 1, plus 132, which is 922. The +1 makes up
     * for the truncation.
     */
    @JvmStatic
    fun adjustInputHeight(newHeight: Int, context: Context) {
        var targetHeight = newHeight
        val dynamicHeightEnabled = isDynamicKeyboard()
        if (KeyboardSizeMode.isEnlarged(AppGlobals.context)
            || dynamicHeightEnabled
        ) {
            targetHeight =
                ((targetHeight - getToolbarHeight(context)) / 1.1f).toInt() + 1 + getToolbarHeight(context)
        }

        if (!KeyboardModeManager.hasCustomKeyboard()) {
            // Landscape applies when not portrait and not floating; the other orientation follows
            // by the same ratio.
            if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT && !FloatingController.getInstance().isFloating()) {
                targetHeight =
                    if (targetHeight > landscapeMidHeight) landscapeMidHeight else if (targetHeight < landscapeMaxHeight) landscapeMaxHeight else targetHeight

                // The ratio must be read before landscapeInputHeight is overwritten.
                val heightRatio: Float = targetHeight.toFloat() / landscapeInputHeight
                landscapeInputHeight = targetHeight

                var newPortraitHeight = (portraitInputHeight * heightRatio).toInt()
                newPortraitHeight =
                    if (newPortraitHeight > portraitMidHeight) portraitMidHeight else if (newPortraitHeight < portraitMaxHeight) portraitMaxHeight else newPortraitHeight
                portraitInputHeight = newPortraitHeight
            } else {
                targetHeight =
                    if (targetHeight > portraitMidHeight) portraitMidHeight else if (targetHeight < portraitMaxHeight) portraitMaxHeight else targetHeight

                val heightRatio: Float = targetHeight.toFloat() / portraitInputHeight
                portraitInputHeight = targetHeight

                var newLandscapeHeight = (landscapeInputHeight * heightRatio).toInt()
                newLandscapeHeight =
                    if (newLandscapeHeight > landscapeMidHeight) landscapeMidHeight else if (newLandscapeHeight < landscapeMaxHeight) landscapeMaxHeight else newLandscapeHeight
                landscapeInputHeight = newLandscapeHeight
            }

            // Both forms are persisted. With a custom keyboard nothing is changed or saved, but a
            // refresh is still requested.
            saveInputHeightRatios()
            saveInputHeights()
        }

        needsRefresh = true
    }

    /**
     * Only applies without a custom keyboard. The lock keeps the width in landscape.
     */
    @JvmStatic
    fun setWidthOverride(width: Int) {
        if (!KeyboardModeManager.hasCustomKeyboard()) {
            cachedWidth = width
            heightLocked = true
        }
    }

    /** The keyboard's width for the current mode. */
    @JvmStatic
    fun getKeyboardWidth(context: Context): Int = getWidthForMode(context)

    /** The height of the keys' area, without the toolbar. */
    @JvmStatic
    fun getKeyboardHeight(context: Context): Int = getBaseHeight(context)

    /** The whole keyboard height, toolbar included. */
    @JvmStatic
    fun getHeight(context: Context): Int = getKeyboardTotalHeight(context)

    /** Set to have the sizes worked out again on the next read. */
    var isDirty: Boolean
        get() = needsRefresh
        set(value) {
            needsRefresh = value
        }

    /** The unscaled keyboard height, toolbar included, as of the last measure. */
    var keyboardHeight: Int = 0

    /**
     * Runs the recalculation, then copies the unscaled total.
     */
    fun measure(context: Context) {
        recalculateHeights(context)
        keyboardHeight = totalHeight
    }

    /** The landscape heights as of the last update: the normal one and the floating/desk one. */
    @JvmField
    var landscapeHeight: Int = 0
    @JvmField
    var landscapeCompactHeight: Int = 0

    /** Works the sizes out again and keeps the landscape heights. */
    @JvmStatic
    fun update(context: Context) {
        recalculateHeights(context)
        landscapeHeight = landscapeInputHeight
        // Copies whatever the last scaled branch wrote, whatever the mode.
        landscapeCompactHeight = scaledTotalHeight
    }

    /** The window is at least 600 dp wide. */
    @JvmStatic
    fun isLargeScreen(): Boolean = AppGlobals.context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Returns the stored input height, including the full-height margin when it applies.
     */
    @JvmStatic
    fun getPortraitHeight(context: Context): Int {
        recalculateHeights(context)
        return portraitInputHeight
    }

    // === 用户设置的输入高度 ===
    @JvmField
    var portraitInputHeight: Int = 0
    /**
     * These input heights include the toolbar. computeBaseHeights loads them, and
     * adjustInputHeight and the margin logic change them.
     */
    @JvmField
    var landscapeInputHeight: Int = 0

    /**
     * In every table, entries 0 to 2 are the min, mid and max tiers, and entry 3 is the toolbar
     * fraction. Here entry 3 sets the default landscape toolbar.
     */
    val defaultRatios = floatArrayOf(0.5444f, 0.5989f, 0.4628f, 0.1111f)

    val foldableRatios = floatArrayOf(0.353f, 0.455f, 0.372f, 0.1111f)

    /**
     * Chosen once when the object is initialized, so later experiment changes do not affect it.
     */
    val portraitRatios: FloatArray =
        if (!ExperimentSwitch.isDisabled() && "keyboardHeight" == AbTestConfig.testKey && "B" == AbTestConfig.testPlan) {
            floatArrayOf(0.661323f, 0.774969f, 0.552792f, 0.113925f)
        } else {
            floatArrayOf(0.7111f, 0.8333f, 0.5944f, 0.1225f)
        }

    val foldablePortraitRatios =
        floatArrayOf(0.414f, 0.455f, 0.372f, 0.059375f)

    /**
     * Only entry 3 is read here, for the portrait toolbar scaled by the larger screen side.
     */
    val altRatios = floatArrayOf(0.3896f, 0.4427f, 0.315798f, 0.055375f)

}
