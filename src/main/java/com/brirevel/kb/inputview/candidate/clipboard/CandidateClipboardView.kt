/*
 * Shows the clipboard history as a vertical RecyclerView list inside the candidate area and
 * handles taps and long presses on its rows. The view registers itself as the listener of
 * ClipManager.instance and loads the clips. The manager's loaded, added and reset callbacks are
 * posted to the main thread, where the adapter is updated. A tap on a pin icon moves an entry
 * between the provider's pinned and normal lists, and moveItem mirrors that move in the adapter's
 * own list. A tap on the add-new row opens the clipboard pop view, a tap on any other row commits
 * its text, and a long press opens a delete dialog. Adapter positions include headerCount header
 * rows, so every list index is the adapter position minus headerCount.
 */
package com.brirevel.kb.inputview.candidate.clipboard

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirevel.kb.LatinIME
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.CountStatistics
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.common.statistic.StatisticReporter
import com.brirevel.kb.inputview.candidate.CandidateMenuView
import com.brirevel.kb.util.ClickThrottle
import com.brirevel.kb.util.ColorUtils
import com.brirevel.kb.util.DeviceUtil
import com.brirevel.kb.util.MainThreadUtil
import com.brirevel.kb.util.KeyboardUtil as OrientationUtil
import com.brirevel.kb.util.SplitKeyboardUtils
import com.brirevel.kb.util.ToastUtil

import widget.DeviceInfo
import widget.HotWordPanel
import drawable.TintedDrawable

import anim.ClipAnimator
import app.tasks.AppContext
import clipaction.ClipCancelListener
import clipaction.ClipDataTask
import clipaction.ClipDeleteListener
import clipaction.ClipListTask
import clipadapter.ClipboardAdapter
import common.Globals
import dialog.DialogFactory
import floating.FloatingController
import app.keyboard.ui2.InputViewSwitcher
import app.keyboard.ui2.KeyboardHeight
import app.keyboard.ui2.KeyboardModeManager
import app.keyboard.ui2.MultiActionClickListener
import app.keyboard.layout.KeyboardLayout
import app.sync.SyncHelper
import popup.PopupManager
import session.ImeSessionReset
import split.SplitModeState
import nh.StatisticSwitch
import translate.AudioSettings

import utils.ColorBlendUtils
import display.DensityUtils
import app.tracking.DisplayMetricsHelper
import com.brirevel.kb.util.ViewUtils

import theme.ConfigItem
import theme.ItemBindListener
import theme.ThemeManager

import java.lang.ref.WeakReference

class CandidateClipboardView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener, ItemBindListener, DeviceInfo, HotWordPanel, ClipCallback {

    var recyclerView: RecyclerView? = null
    var adapter: ClipboardAdapter? = null

    /**
     * Set in onFinishInflate, reacquired in onAttachedToWindow only when it is null, and cleared
     * to null in onDetachedFromWindow so that the next attach registers and loads again.
     */
    var clipManager: ClipManager? = null

    /**
     * Refreshed from InputViewSwitcher on every attach; the add-new and commit paths dereference
     * it with !!.
     */
    var latinIme: LatinIME? = null
    /**
     * Starts at 1 but onFinishInflate sets it to 2; addClip, moveItem, removeClip and the click
     * bounds all subtract it to turn an adapter position into a list index.
     */
    var headerCount = 1
    /**
     * Weak, so this view does not keep the delete dialog alive after it is gone.
     */
    var dialogRef: WeakReference<Dialog>? = null

    /**
     * The constructor context, kept for building the adapter and loading the delete icon in
     * onThemeChanged.
     */
    val hostContext: Context = context

    /**
     * Each callback only posts work to the main thread, so the adapter's list and its notify calls
     * change there.
     */
    override fun onClipsLoaded(clips: java.util.ArrayList<ClipManager.ClipData>) {
        MainThreadUtil.post(ClipListTask(this, clips))
    }

    override fun onClipAdded(clip: ClipManager.ClipData) {
        MainThreadUtil.post(ClipDataTask(clip, this))
    }

    /**
     * Redraws every row; the unpin path also triggers this through the manager's listener when it
     * trims the normal list.
     */
    override fun onClipsReset() {
        MainThreadUtil.post { adapter?.notifyDataSetChanged() }
    }

    /**
     * Dropped when there is no adapter or when a click follows too closely (500 ms throttle);
     * every accepted click is reported before the view id or position picks one of three branches.
     */
    override fun onItemClick(pos: Int, view: View) {
        if (adapter == null) return
        if (ClickThrottle.isFastClick(500L)) return

        reportClick()
        if (view.id == R.id.pin_icon) {
            clipManager?.let { manager ->
                val itemCount = adapter!!.itemCount
                // Header rows and out-of-range positions are ignored; with headerCount 2 and 6
                // items, only positions 2 to 5 act.
                if (pos >= headerCount && pos < itemCount) {
                    val data = adapter!!.getItem(pos)
                    if (data.isPinned) {
                        // 执行 unpin 逻辑
                        val provider = manager.dataProvider
                        ClipDataProvider.ClipLogger.log("unpin begin")

                        // The normal list is capped at 50: when full, its last entry is dropped
                        // and the whole list redrawn before the unpinned item goes in at index 0.
                        if (provider.normalSize() >= 50) {
                            provider.normalList.removeAt(provider.normalSize() - 1)
                            manager.listener?.onClipsReset()
                        }

                        // Pin type 1 marks a normal entry and 2 a pinned one, the same values
                        // moveItem writes.
                        data.setPinType(1)
                        provider.normalList.add(DEFAULT_VALUE, data)
                        provider.pinnedList.remove(data)

                        ClipDataProvider.ClipLogger.log("unpin, normal size: ${provider.normalSize()}, pin size: ${provider.pinnedSize()}")
                        // The target is computed after removal from the pinned list, so the row
                        // lands right after the remaining pinned rows. Example: 3 pinned and
                        // headerCount 2 gives pinnedSize 2, target position 4, list index 2.
                        moveItem(pos, clipManager!!.dataProvider.pinnedSize() + headerCount, false)
                        CountStatistics.count(201075, "unpin")
                    } else {
                        // 执行 pin 逻辑
                        if (clipManager!!.dataProvider.pinnedList.size >= 50) {
                            ToastUtil.getInstance().show(R.string.clip_board_pined_upper_limit, 0)
                            StatisticEvent(201518).send()
                            return
                        }
                        val provider = clipManager!!.dataProvider
                        ClipDataProvider.ClipLogger.log("pin begin")
                        if (provider.pinnedList.size < 50) {
                            provider.pinnedList.add(DEFAULT_VALUE, data.also { it.setPinType(2) })
                            provider.normalList.remove(data)
                            ClipDataProvider.ClipLogger.log("pin, normal size: ${provider.normalSize()}, pin size: ${provider.pinnedSize()}")
                            // A newly pinned row goes to the first position after the headers,
                            // matching index 0 of the pinned list.
                            moveItem(pos, headerCount, true)
                            CountStatistics.count(201075, "pin")
                        }
                    }
                }
            }
        } else if (view.id == R.id.add_new_clip_layout) {
            // The add-new row is refused under the same 50-pinned limit before any animation or
            // key event.
            if (clipManager!!.dataProvider.pinnedList.size >= 50) {
                ToastUtil.getInstance().show(R.string.clip_board_pined_upper_limit, 0)
                StatisticEvent(201518).send()
                return
            }

            val clipBoardText = view.findViewById<TextView>(R.id.clip_board_add_new_clip_text)
            clipBoardText.startAnimation(ClipAnimator.create(clipBoardText.text.toString()))

            // A press and a release of the same key code are sent through the input dispatcher
            // before the pop view is built.
            latinIme!!.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false)
            latinIme!!.inputController.inputDispatcher.onReleaseKey(-16, false)

            // 调用单例切换器
            val switcher = InputViewSwitcher.INSTANCE
            // While AudioSettings is enabled only a toast appears and the pop view is not shown.
            if (AudioSettings.INSTANCE.isEnabled()) {
                ToastUtil.getInstance().show(R.string.translate_is_open_text, 0)
            } else {
                switcher.removeAiTextGenerator()
                val defaultLayoutId = R.layout.miui_layout_clipboard_pop_view
                // Any existing pop view is detached and dropped, so the following null check
                // always inflates a fresh one.
                if (switcher.clipboardPopView != null) {
                    ViewUtils.removeFromParent(switcher.clipboardPopView)
                    switcher.clipboardPopView = null
                }

                if (switcher.clipboardPopView == null) {
                    val configAfterApplying = ThemeManager.getInstance().currentTheme
                    // A theme whose black_miui_theme_type is 1 picks the black layout; night mode
                    // forces it regardless of theme.
                    val isBlackMiui = configAfterApplying != null && configAfterApplying.getInt("convenient", "black_miui_theme_type") == 1
                    var finalLayoutId = if (isBlackMiui) R.layout.black_miui_layout_clipboard_pop_view else defaultLayoutId

                    if (DeviceUtil.isNightMode(switcher.themedContext)) {
                        finalLayoutId = R.layout.black_miui_layout_clipboard_pop_view
                    }

                    switcher.clipboardPopView = LayoutInflater.from(switcher.themedContext).inflate(finalLayoutId, null) as ClipboardPopView
                    // When docked the pop view fills its parent; in floating or split mode its
                    // width comes from KeyboardHeight, its height wraps and its background is
                    // removed.
                    val width = if (!FloatingController.getInstance().isFloating() && !SplitModeState.instance.isSplit()) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        KeyboardHeight.getWidthForMode(switcher.themedContext)
                    }
                    val height = if (FloatingController.getInstance().isFloating() || SplitModeState.instance.isSplit()) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    if (FloatingController.getInstance().isFloating() || SplitModeState.instance.isSplit()) {
                        switcher.clipboardPopView!!.background = null
                    }
                    val lp = FrameLayout.LayoutParams(width, height)
                    switcher.clipboardPopView!!.layoutParams = lp
                }

                switcher.clipboardPopView!!.visibility = View.VISIBLE
                // The top is clamped to screen height minus status bar minus 275 dp. Example:
                // screen 2400 px, status bar 80 px, 275 dp as 825 px gives maxY 1495, so a topY of
                // 1600 becomes 1495.
                val topY = if (!FloatingController.getInstance().isFloating() && !SplitModeState.instance.isSplit()) {
                    switcher.keyboardTopY
                } else {
                    switcher.keyboardBottomY
                }
                // Floating mode places the view at x 0; otherwise it uses the switcher's window x.
                val x = if (FloatingController.getInstance().isFloating()) DEFAULT_VALUE else switcher.windowX
                val maxY = DensityUtils.getScreenHeight() - DensityUtils.getStatusBarHeight(switcher.clipboardPopView!!.hostContext) - DisplayMetricsHelper.dpToPx(switcher.clipboardPopView!!.hostContext, 275f)
                switcher.placeView(switcher.clipboardPopView!!, switcher.drawingPreview, x, if (topY >= maxY) maxY else topY, true)

                // 调用位置校准
                if ((KeyboardModeManager.overlayActive || SplitKeyboardUtils.canShowSplit()) && KeyboardModeManager.currentMode == 3 || OrientationUtil.isLandscape() || KeyboardModeManager.currentMode == 1) {
                    if (KeyboardLayout.isEnabled(null)) {
                        switcher.adjustClipboardPosition()
                    }
                }

                // 隐藏其他面板
                switcher.hideHashTagBar()
                switcher.hideTranslationView()
                ImeSessionReset.reset()

                // 隐藏键盘上方的其他视图
                val ime = switcher.latinIme
                if (ime != null) {
                    PopupManager.getInstance().dismiss()
                    switcher.keyboardView?.closeAllPopups()
                }
                switcher.hideEmojiTranslation()
                val searchView = switcher.lorneLio
                if (searchView != null && searchView.isShowing()) searchView.dismiss()

                StatisticSwitch.getInstance().refresh()
                switcher.hideQuickTranslate()
                // Sync runs only when enabled, and candidates reload only if the menu controller
                // is a CandidateMenuView.
                if (SyncHelper.isSyncEnabled()) SyncHelper.sync()
                val candidateController = switcher.candidateController
                if (candidateController != null) {
                    val cms = candidateController.menuController
                    if (cms != null && cms is CandidateMenuView) {
                        cms.loadCandidates()
                    }
                }
            }
            // Counted whether the pop view opened or the translate toast was shown.
            CountStatistics.count(101397, null)
        } else if (pos in headerCount until adapter!!.itemCount) {
            // 点击了普通剪切板项目
            val text = adapter!!.getItem(pos).text
            val type = adapter!!.getItem(pos).type
            val pinned = clipManager!!.dataProvider.pinnedSize()
            // Key format is type|index|pinned count, where type 1 subtracts the pinned count from
            // the position. Example: type 1, pos 6, 3 pinned gives 1|3|3.
            val statKey = java.lang.StringBuilder().append(type).append("|").append(if (type == 1) pos - pinned else pos).append("|").append(pinned)
            // The usage counts so far go to the statistics store (what 2 commits them).
            CountStatistics.handler.sendEmptyMessage(2)
            // Null or empty text commits nothing and skips the counts and the animation, though
            // the message above has already been sent.
            if (!text.isNullOrEmpty()) {
                latinIme!!.inputController.inputDispatcher.commitText(text, false, true)
                CountStatistics.count(100533, null)
                CountStatistics.count(201073, statKey.toString())
                val textView = view.findViewById<TextView>(R.id.text_view)
                textView.startAnimation(ClipAnimator.create(text))
            }
        }
    }

    /**
     * The dialog layout follows the same black theme check; nothing happens unless the IME's input
     * view is shown.
     */
    override fun onItemLongClick(holder: RecyclerView.ViewHolder) {
        val defaultLayout = R.layout.item_clipboard_delete_dialog
        val configAfterApplying = ThemeManager.getInstance().currentTheme
        val isBlackMiui = configAfterApplying != null && configAfterApplying.getInt("convenient", "black_miui_theme_type") == 1
        val dialogLayoutId = if (isBlackMiui) R.layout.black_item_clipboard_delete_dialog else defaultLayout
        val dialogView = LayoutInflater.from(AppContext.getContext()).inflate(dialogLayoutId, null)
        val viewSwitcher = InputViewSwitcher.INSTANCE
        val imeContext = viewSwitcher.latinIme
        if (imeContext != null && imeContext.isInputViewShown) {
            // The dialog fills the window and is attached through the input view's window token.
            // If there is no input view, the return leaves this method and the dialog is never
            // shown.
            val dialog = DialogFactory(imeContext).create(true)
            dialogRef = WeakReference(dialog)
            dialog.setContentView(dialogView)
            dialog.window!!.apply {
                val params = attributes
                params.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    token = (viewSwitcher.inputView ?: return).windowToken
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                }
                attributes = params
                addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }

            // The mask, cancel and delete views get their listeners; only the delete listener
            // receives the long-pressed holder.
            if (dialogView != null) {
                val mask = dialogView.findViewById<View>(R.id.mask)
                val cancelTxt = dialogView.findViewById<TextView>(R.id.txt_cancel)
                val deleteTxt = dialogView.findViewById<TextView>(R.id.txt_delete)
                mask.setOnClickListener(MultiActionClickListener(this, 1))
                cancelTxt.setOnClickListener(ClipCancelListener(this, 0))
                deleteTxt.setOnClickListener(ClipDeleteListener(this, holder))
            }
            ImeSessionReset.reset()
            // The dialog is shown through the IME settings only when this view's latinIme is set.
            latinIme?.let { ime ->
                ime.imeSettings?.showDialog(dialog)
            }
        }
    }

    /**
     * position is an adapter position, so position 2 with headerCount 2 inserts at list index 0.
     * The list changes even while RecyclerView is computing layout, but the notify is skipped
     * then.
     */
    fun addClip(data: ClipManager.ClipData, position: Int) {
        adapter!!.items?.add(position - headerCount, data)
        if (recyclerView?.isComputingLayout == false) adapter!!.notifyItemRangeInserted(position, 1)
    }

    /**
     * The list item is removed and reinserted with the given pin type. Example: from 5 to 2
     * refreshes 4 rows starting at position 2, and pinning then scrolls to the first row after the
     * headers.
     */
    fun moveItem(from: Int, to: Int, isPin: Boolean) {
        adapter!!.items?.let { list ->
            val item = list.removeAt(from - headerCount)
            item.setPinType(if (isPin) 2 else 1)
            list.add(to - headerCount, item)
        }
        if (recyclerView?.isComputingLayout == false) {
            adapter!!.notifyItemMoved(from, to)
            adapter!!.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1)
            if (isPin) recyclerView!!.scrollToPosition(headerCount)
        }
    }

    /**
     * Same offset and layout guard as addClip: the list always shrinks, but the notify runs only
     * outside layout.
     */
    fun removeClip(position: Int) {
        if (adapter!!.items != null) adapter!!.items!!.removeAt(position - headerCount)
        if (recyclerView?.isComputingLayout == false) adapter!!.notifyItemRemoved(position)
    }

    /**
     * A theme colour of 0 counts as unset, and later keys override earlier ones. The icon colour
     * comes from sub_candidate_normal_text_color or setting_icon_color, the highlight from
     * normal_highlight_color or candidate highlight_color, and the text colour from
     * candidate_clip_tips_text_color or normal_icon_text_color. The page background set here is
     * replaced by sub_candidate_item_page_bg when that drawable exists.
     */
    override fun onThemeChanged(configItem: ConfigItem) {
        val bg = configItem.getDrawable("convenient", "background")
        if (bg != null) {
            if (Globals.isAttached(this)) setBackgroundDrawable(bg) else setBackgroundDrawable(null)
        }
        adapter?.theme = configItem
        val isColorful = configItem.getInt("convenient", "miui_theme_type") == 1
        adapter!!.isMiuiTheme = isColorful
        val subBg = configItem.getDrawable("convenient", "sub_candidate_item_page_bg")
        if (subBg != null) background = subBg
        var iconColor = configItem.getColor("convenient", "setting_icon_color")
        val sNormalTextColor = configItem.getColor("convenient", "sub_candidate_normal_text_color")
        if (sNormalTextColor != 0) iconColor = sNormalTextColor
        var textColor = configItem.getColor("candidate", "highlight_color")
        val normalHighlightColor = configItem.getColor("convenient", "normal_highlight_color")
        if (normalHighlightColor != 0) textColor = normalHighlightColor
        val text = configItem.getColor("convenient", "normal_icon_text_color")
        if (text != 0) adapter!!.textColor = text
        val clipTipsTextColor = configItem.getColor("convenient", "candidate_clip_tips_text_color")
        if (clipTipsTextColor != 0) adapter!!.textColor = clipTipsTextColor
        adapter!!.iconColor = iconColor
        adapter!!.highlightColor = textColor
        val dividerColor = configItem.getColor("convenient", "divider_color")
        adapter!!.dividerColor = dividerColor
        // The pin tint is a two-colour state list: the icon colour at alpha 153 and the highlight
        // colour.
        val pinSelectableColor = ColorUtils.createColorStateList(ColorBlendUtils.withAlpha(iconColor, 153), textColor)
        adapter!!.pinTint = pinSelectableColor
        // The row background uses the theme background in colourful mode or the setting icon
        // background otherwise; the second colour is that one darkened by 0.12.
        val bgDefColor = if (isColorful) {
            configItem.getColor("convenient", "background")
        } else {
            configItem.getColor("convenient", "setting_icon_background_color")
        }
        val bgSelectedColor = ColorUtils.darken(0.12f, bgDefColor)
        val bgTint = ColorUtils.createColorStateList(bgDefColor, bgSelectedColor)
        adapter!!.bgTint = bgTint
        // The delete icon is tinted between the icon colour at alpha 102 and at alpha 204, and its
        // drawable depends on the colourful flag.
        val popClearColor = ColorBlendUtils.withAlpha(iconColor, 102)
        val popDeleteColor = ColorBlendUtils.withAlpha(iconColor, 204)
        val popClearColorSelector = ColorUtils.createColorStateList(popClearColor, popDeleteColor)
        val deleteIcon = hostContext.resources.getDrawable(if (isColorful) R.drawable.miui_clip_pop_delete else R.drawable.clip_pop_delete)
        val tintedDeleteIcon = TintedDrawable(deleteIcon, popClearColorSelector)
        adapter!!.deleteIcon = tintedDeleteIcon
    }

    /**
     * After a detach, clipManager is null again, so attaching reloads the clips; the first attach
     * after inflation does not reload.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (clipManager == null) {
            clipManager = ClipManager.instance
            clipManager!!.listener = this
            clipManager!!.load()
        }
        latinIme = InputViewSwitcher.INSTANCE.latinIme
        StatisticReporter.report(101395, null)
        ThemeManager.getInstance().addListener(this, true)
    }

    override fun onClick(v: View) {}
    /**
     * Unregisters and clears the manager and nulls the field so the next attach starts fresh; also
     * stops theme updates.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clipManager!!.listener = null
        clipManager!!.clear()
        clipManager = null
        ThemeManager.getInstance().removeListener(this)
    }

    /**
     * Builds the list and adapter, sets headerCount to 2, and starts the first clip load, all
     * before any attach.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.clip_board_recycle_view)
        adapter = ClipboardAdapter(hostContext)
        adapter!!.onItemClickListener = this
        adapter!!.onItemBindListener = this
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        headerCount = 2

        clipManager = ClipManager.instance

        clipManager!!.listener = this
        clipManager!!.load()
    }

    companion object {
        /**
         * Used as index 0 for list insertions and as the x origin of the floating pop view.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun reportClick() {
            // Sends layoutSetName|Clipboard|landscape flag; a missing keyboard or info puts null
            // into the string.
            StatisticReporter.report(201123, InputViewSwitcher.INSTANCE.currentKeyboard?.info?.layoutSetName + "|Clipboard|" + OrientationUtil.isLandscape())
        }
    }
}
