/*
 * Runs one of several jobs picked by type, with obj and obj2 cast to whatever that job needs. Type
 * 0 hands a provider to a LazyValueSet under its lock, and type 1 passes a string to a request
 * listener. The default branch builds the prediction popup. It normalises the typed text, skips it
 * if it matches the last input, and gathers sticker shortcuts and text-art beans from two managers
 * keyed by that text. It puts a recorded favourite first and caps the list at ten items. It then
 * inflates and themes a horizontal scroll view, sizes a PopupWindow to the item count, shows it
 * and scales it up from zero.
 */
package predict

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import app.tasks.AppContext
import gj.CollectionUtils
import com.brirevel.kb.R
import com.brirevel.kb.inputview.convenient.aa.AABean
import com.brirevel.kb.predict.TextArtPredictManager as AaPredictManager
import com.brirevel.kb.predict.PredictHelper
import com.brirevel.kb.predict.StickerPredictManager
import com.brirevel.kb.widget.ScrollChangeHorizontalScrollView
import component.InstanceProvider
import app.keyboard.ui2.InputViewSwitcher
import request.RequestHandler
import app.sticker.CompatUtils
import stickerpopup.PopupScrollListener
import app.sticker.PredictStickerView as StickerPredictPopup
import app.sticker.SystemCompatUtils
import stickerpredict.PredictStickerShortcut
import app.predict.PredictEntry as StickerShortcut
import theme.ThemeManager

class PredictTask(
    @JvmField val type: Int,
    @JvmField val obj: Any?,
    @JvmField val obj2: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val manager = obj as LazyValueSet
                val param = obj2 as InstanceProvider
                // Code that locks the same manager sees the null check and the add as one step.
                synchronized(manager) {
                    val mHandler = manager.values
                    // While values is still null the provider is queued without calling get(), so
                    // the value is only produced once there is a set to hold it.
                    if (mHandler == null) {
                        manager.pendingProviders.add(param)
                    } else {
                        mHandler.add(param.get())
                    }
                }
            }
            1 -> {
                val callback = obj as RequestHandler.Listener
                val triggerString = obj2 as String
                callback.onRequest(triggerString)
            }
            2 -> {
                StringBuilder().append(obj)
            }
            else -> {
                val helper = obj as PredictHelper
                val text = obj2 as CharSequence
                // Trims chars <= ' ', lower-cases and strips apostrophes
                val str: String = Regex("'").replace(text.toString().trim { it <= ' ' }.lowercase(), "")
                // TextUtils.equals also copes with a null lastInput; repeating the last input
                // leaves the popup as it is.
                if (TextUtils.equals(str, helper.lastInput)) return
                // Updated before any lookup, so an input with no suggestions is still remembered.
                helper.lastInput = str

                val stickerShortCuts: ArrayList<StickerShortcut> = arrayListOf()
                val beans: ArrayList<AABean> = arrayListOf()
                if (helper.enabled) {
                    val list = StickerPredictManager.instance.stickerMap[str]
                    if (list != null) {
                        for (item in list) {
                            val shortcut = PredictStickerShortcut()
                            shortcut.input = str
                            shortcut.sticker = item
                            // Duplicates, as judged by equals, are dropped and the first
                            // occurrence keeps its place.
                            if (!stickerShortCuts.contains(shortcut)) {
                                stickerShortCuts.add(shortcut)
                            }
                        }
                    }
                }

                if (helper.dirty) {
                    val list2 = AaPredictManager.instance.cache[str]
                    if (list2 != null) {
                        for (item2 in list2) {
                            if (!beans.contains(item2)) {
                                beans.add(item2)
                            }
                        }
                    }
                }

                // Nothing to suggest: hide the popup
                if (CollectionUtils.isNullOrEmpty(stickerShortCuts) && CollectionUtils.isNullOrEmpty(beans)) {
                    InputViewSwitcher.INSTANCE.dismissTranslation(true)
                    return
                }

                val inputViewSwitcher = InputViewSwitcher.INSTANCE

                // One popup object is reused across runs, created lazily from the input view's
                // context and stored back on the switcher.
                val popup: StickerPredictPopup = inputViewSwitcher.translationController
                    ?: StickerPredictPopup(inputViewSwitcher.inputView.context).also {
                        inputViewSwitcher.translationController = it
                    }

                if (stickerShortCuts.isEmpty() && beans.isEmpty()) return

                // Same suggestions already on screen
                if (popup.stickerShortcuts == stickerShortCuts && popup.aaBeans == beans) {
                    val window = popup.popupWindow
                    if (window != null && window.isShowing) {
                        return
                    }
                }

                popup.stickerShortcuts.clear()
                popup.aaBeans.clear()

                val predictHelper: PredictHelper? = inputViewSwitcher.predictHelper
                // The record is looked up on the switcher's helper, not necessarily the one passed
                // in obj.
                val record = predictHelper?.predictRecord?.get(str)

                // The item recorded for this input is taken out and shown first
                var stickerShortcutM: StickerShortcut? = null
                var beanM: AABean? = null
                if (record != null) {
                    // No early exit, so when several items match, the last one wins.
                    var matchIndex = -1
                    if (record.type == "sticker") {
                        stickerShortCuts.forEachIndexed { index, item ->
                            if (item.content() == record.content) {
                                matchIndex = index
                            }
                        }
                        if (matchIndex >= 0) {
                            stickerShortcutM = stickerShortCuts.removeAt(matchIndex)
                        }
                    } else {
                        beans.forEachIndexed { index, item ->
                            if (item.text == record.value) {
                                matchIndex = index
                            }
                        }
                        if (matchIndex >= 0) {
                            beanM = beans.removeAt(matchIndex)
                        }
                    }
                }

                // Ten items in all: when a recorded item is pulled out, one slot is kept for it.
                val count = if (stickerShortcutM == null && beanM == null) 10 else 9

                stickerShortCuts.forEachIndexed { index, item ->
                    if (index < count) {
                        popup.stickerShortcuts.add(item)
                    }
                }

                // Stickers fill first and text art takes what is left. Example: a recorded match
                // plus 7 stickers gives count 9, so 7 stickers and 2 beans are shown; 12 stickers
                // with no match shows 10 stickers and no beans.
                val remaining = count - popup.stickerShortcuts.size
                if (remaining > 0) {
                    beans.forEachIndexed { index, item ->
                        if (index < remaining) {
                            popup.aaBeans.add(item)
                        }
                    }
                }

                // The old window is closed before the new view replaces it.
                popup.dismiss(false)

                val view = LayoutInflater.from(popup.context)
                    .inflate(R.layout.layout_sticker_predict_popup, null) as ScrollChangeHorizontalScrollView

                val content = view.findViewById<View>(R.id.popup_content) as ViewGroup
                val isDark = (AppContext.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

                val theme = ThemeManager.getInstance().currentTheme
                // A dynamic theme takes priority over night mode.
                if (theme?.isDynamic() == true) {
                    val drawable = popup.context.resources.getDrawable(R.drawable.background_sticker_popup) as GradientDrawable
                    drawable.setColor(popup.context.resources.getColor(R.color.material_dynamic_primary100))
                    view.background = drawable
                } else if (isDark) {
                    view.setBackgroundResource(R.drawable.background_sticker_popup_dark_mode)
                } else {
                    view.setBackgroundResource(R.drawable.background_sticker_popup)
                }

                // Added before the others so the recorded item comes first in the row.
                if (stickerShortcutM != null) {
                    popup.addStickerView(content, str, stickerShortcutM)
                } else if (beanM != null) {
                    popup.addAaView(content, str, beanM)
                }

                if (popup.stickerShortcuts.isNotEmpty()) {
                    for (item in popup.stickerShortcuts) {
                        // Shortcuts with null content get no view but still count toward
                        // itemCount.
                        if (item.content() == null) continue
                        popup.addStickerView(content, str, item)
                    }
                }

                if (popup.aaBeans.isNotEmpty()) {
                    for (item in popup.aaBeans) {
                        popup.addAaView(content, str, item)
                    }
                }

                view.setScrollChangeListener(PopupScrollListener(popup))

                // Example: a recorded item plus 3 stickers and 1 bean gives 5.
                val itemCount = (if (stickerShortcutM == null && beanM == null) 0 else 1) +
                    popup.stickerShortcuts.size + popup.aaBeans.size

                // One item uses itemWidth, two use double that, and more than two use maxWidth.
                var finalWidth = StickerPredictPopup.itemWidth
                if (itemCount == 2) {
                    finalWidth *= 2
                } else if (itemCount > 2) {
                    finalWidth = StickerPredictPopup.maxWidth
                }

                val padding = AppContext.get().resources.getDimensionPixelOffset(R.dimen.predict_sticker_padding)
                val baseHeight = StickerPredictPopup.itemHeight

                // Padding is added on both sides of each dimension.
                val window = PopupWindow(view, finalWidth + padding * 2, padding * 2 + baseHeight)
                popup.popupWindow = window
                if (Build.VERSION.SDK_INT >= 21) {
                    CompatUtils.setPopupElevation(window)
                    SystemCompatUtils.enableClipToOutline(view)
                }
                // The window is shown first; the view then starts at zero scale and grows into
                // place.
                popup.show()

                view.scaleX = 0f
                view.scaleY = 0f
                // The pivot is the point at finalWidth and itemHeight, so the view grows from
                // there.
                view.pivotX = finalWidth.toFloat()
                view.pivotY = baseHeight.toFloat()
                // animate() starts on its own, so no start() call is needed.
                view.animate().scaleX(1f).scaleY(1f).setDuration(100L).setInterpolator(DecelerateInterpolator())
            }
        }
    }
}
