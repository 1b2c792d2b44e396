/*
 * A keyboard panel that walks through the phases of AI sticker generation: a spinning indicator
 * while loading, the generated image with send and download actions, or an error message with a
 * dismiss button. Callers drive it through setState, which records the state, shows exactly one of
 * three view groups and logs a statistic for that phase. Views and listeners are bound on attach,
 * and the view is registered with the app's theme manager until detach. ThemeStyler turns the
 * current theme into the text, tint and rounded background colors that applyTheme puts on those
 * views.
 */
package com.brirevel.kb.aisticker.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import uikit.toColorInt
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.emotion.R
import com.brirevel.kb.inputview.convenient.gif.widget.GlideImageView
import imageloader.ImageLoader
import stats.StatisticsLogger as StatisticsUtil
import mg.GotItClickListener
import drawable.ColorFilterUtils as ColorFilters
import nh.DefaultClickListener
import nh.DownloadClickListener
import nh.SendClickListener
import a4.StatHelper
import app.tracking.DisplayMetricsHelper as DimenUtil
import lh.StickerCategoryHolder
import theme.DarkThemeConfig as DarkTheme
import theme.ConfigItem as Theme
import theme.ItemBindListener as ThemeAware
import vr.AppEnv

class AiStickerResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ThemeAware {

    /**
     * Result carries the image url loaded into ivStickerResult, and Error carries the text shown
     * in tvError and also sent as the error statistic's parameter.
     */
    sealed class State {
        object Loading : State()
        data class Result(val url: String) : State()
        data class Error(val message: String) : State()
    }

    private lateinit var groupLoading: Group
    private lateinit var groupResult: Group
    private lateinit var groupError: Group

    private lateinit var pbLoading: ImageView
    private lateinit var tvLoading: TextView

    private lateinit var ivStickerResult: ImageView
    private lateinit var ivDownload: ImageView
    private lateinit var tvSend: TextView

    private lateinit var tvError: TextView
    private lateinit var tvGotIt: TextView

    /**
     * Starts as Loading, so the first attach shows the spinner with no outside call; only setState
     * changes it afterwards.
     */
    var currentState: State = State.Loading
        private set

    /**
     * Null whenever no spinner animation is running, because stopLoadingAnimation clears it;
     * setState then knows to build a new one.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Views are looked up here rather than at construction, so setState and applyTheme must not
     * run before the first attach or the lateinit fields are unset. An attach while loading restarts
     * the spinner; a result or error already shown is kept.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isClickable = true
        isFocusable = true
        setOnClickListener(DefaultClickListener())

        groupLoading = findViewById(R.id.group_loading)
        groupResult = findViewById(R.id.group_result)
        groupError = findViewById(R.id.group_error)
        pbLoading = findViewById(R.id.pb_loading)
        tvLoading = findViewById(R.id.tv_loading)

        ivStickerResult = findViewById(R.id.iv_sticker_result)
        ivDownload = findViewById(R.id.iv_download)
        tvSend = findViewById(R.id.tv_send)
        tvError = findViewById(R.id.tv_error)
        tvGotIt = findViewById(R.id.tv_got_it)

        tvSend.setOnClickListener(SendClickListener(this, 0))
        ivDownload.setOnClickListener(DownloadClickListener(this, 0))

        tvGotIt.setOnClickListener(GotItClickListener(this, 1))

        if (currentState is State.Loading) setState(State.Loading)

        // Paired with removeListener in onDetachedFromWindow, so only an attached view gets theme
        // updates.
        AppEnv.getInstance().themeManager.addListener(this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The spinner repeats forever, so it runs until cancelled here.
        stopLoadingAnimation()
        AppEnv.getInstance().themeManager.removeListener(this)
    }

    /**
     * Because the when is exhaustive over the sealed State, adding a State subtype requires a new
     * label here.
     */
    fun getPageDesc(): String {
        return when (currentState) {
            is State.Loading -> "loading"
            is State.Result -> "result"
            is State.Error -> "error"
        }
    }

    /**
     * Every branch makes one group visible and the other two GONE, and the Result and Error
     * branches stop the spinner, so no state leaves it turning behind a hidden group.
     */
    fun setState(state: State) {
        currentState = state
        when (state) {
            is State.Loading -> {
                groupLoading.visibility = View.VISIBLE
                groupResult.visibility = View.GONE
                groupError.visibility = View.GONE
                // A second Loading while the animator runs keeps it, so rotations never stack.
                // After a detach the field is null, so reattaching builds a fresh one.
                if (loadingAnimator == null || loadingAnimator?.isRunning != true) {
                    loadingAnimator =
                        ObjectAnimator.ofFloat(pbLoading, View.ROTATION, 0f, 360f).apply {
                            duration = 1000
                            repeatCount = ObjectAnimator.INFINITE
                            repeatMode = ObjectAnimator.RESTART
                            interpolator = LinearInterpolator()
                            start()
                        }
                }
                // This is recorded on every switch to Loading, including the one made on an
                // attach while loading.
                StatHelper.record(201614)
            }

            is State.Result -> {
                stopLoadingAnimation()
                groupLoading.visibility = View.GONE
                groupResult.visibility = View.VISIBLE
                groupError.visibility = View.GONE
                // The rounded transform is added to the request before into binds it to
                // ivStickerResult.
                val request = ImageLoader.instance.with(context).load(state.url)
                request.transform(
                    GlideImageView.RoundedTransform(
                        context, 6
                    )
                )
                request.into(ivStickerResult)

                StatisticEvent(201606).run {
                    // -1 when no category is selected
                    StatisticsUtil.reportWithParam(
                        StickerCategoryHolder.category?.id ?: -1,
                        this,
                        "category"
                    )
                }
            }

            is State.Error -> {
                stopLoadingAnimation()
                groupLoading.visibility = View.GONE
                groupResult.visibility = View.GONE
                groupError.visibility = View.VISIBLE
                tvError.text = state.message

                // The message goes in as the "error" parameter and the event is sent at once.
                StatisticEvent(201607).run {
                    put(state.message, "error")
                    send()
                }
            }
        }
    }

    /**
     * cancel leaves the view at whatever angle it had reached, so the rotation is reset to 0 to
     * show the indicator upright next time.
     */
    private fun stopLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        pbLoading.rotation = 0f
    }

    /**
     * A null theme leaves all colors as they are. The dark theme uses fixed colors, and any other
     * theme reads its "convenient" entries.
     */
    override fun applyTheme(theme: Theme?) {
        if (theme == null) return
        val styler = ThemeStyler(theme)

        setBackgroundColor(
            if (styler.isDarkTheme()) "#EEF1F6".toColorInt() else theme.getColor(
                "convenient", "background"
            )
        )
        tvLoading.setTextColor(styler.textColor)
        tvError.setTextColor(styler.textColor)
        pbLoading.colorFilter = ColorFilters.create(styler.tintColor)
        tvSend.background = styler.createRoundedBackground(styler.tintColor, 100)
        // Send text is white if either theme-type int equals 1 or the theme is dark. Otherwise it
        // uses setting_icon_background_color, for example when both ints are 0 on a non-dark
        // theme.
        tvSend.setTextColor(
            if (theme.getInt("convenient", "white_miui_theme_type") == 1 ||
                theme.getInt("convenient", "black_miui_theme_type") == 1 ||
                styler.isDarkTheme()
            ) Color.WHITE
            else theme.getColor("convenient", "setting_icon_background_color")
        )
        ivDownload.colorFilter = ColorFilters.create(styler.textColor)
        // The download button gets an 18 dp corner, while send and got-it use 100 dp.
        // GradientDrawable caps the radius at half the shorter side, which makes those two buttons
        // pill-shaped.
        ivDownload.background = styler.createRoundedBackground(
            if (styler.isDarkTheme()) Color.WHITE else theme.getColor(
                "convenient", "setting_icon_background_color"
            ), 18
        )

        tvGotIt.background = styler.createRoundedBackground(styler.tintColor, 100)
        tvGotIt.setTextColor(Color.WHITE)
    }

    /**
     * Declared inner so createRoundedBackground can reach the view's context. Both color getters
     * recompute from the theme on every read.
     */
    private inner class ThemeStyler(private val theme: Theme) {
        val tintColor: Int
            get() {
                // White theme type 1 or night mode selects title_icon_color, and otherwise
                // tab_icon_color is used. Its selected-state color is taken, with black when the
                // list has none for that state, and a dark theme overrides it with a fixed blue.
                val colorStateList = if (theme.getInt("convenient", "white_miui_theme_type") == 1 || theme.isNightMode()) {
                    theme.getColorStateList("convenient", "title_icon_color")
                } else {
                    theme.getColorStateList("convenient", "tab_icon_color")
                }

                return if (isDarkTheme()) "#0A69FE".toColorInt()
                else colorStateList.getColorForState(
                    intArrayOf(android.R.attr.state_selected), "#000000".toColorInt()
                )
            }

        val textColor: Int
            get() = if (isDarkTheme()) "#161C27".toColorInt()
            else theme.getColor("convenient", "tab_icon_color")

        /**
         * Darkness comes from the runtime type of the theme object, not from a setting inside it.
         */
        fun isDarkTheme(): Boolean {
            return theme is DarkTheme
        }

        /**
         * A null radius leaves square corners. A non-null radius is treated as dp and converted to
         * pixels with DimenUtil.
         */
        fun createRoundedBackground(color: Int, radius: Int?): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                radius?.let { cornerRadius = DimenUtil.dpToPx(context, it.toFloat()).toFloat() }
            }
        }
    }
}
