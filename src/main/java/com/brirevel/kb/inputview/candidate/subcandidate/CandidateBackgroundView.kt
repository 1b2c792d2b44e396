/*
 * Paints its area with the current theme's "convenient" background, registering with ThemeManager
 * on attach and unregistering on detach.
 */
package com.brirevel.kb.inputview.candidate.subcandidate

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import theme.ConfigItem
import theme.ItemBindListener
import theme.ThemeManager
import renlavio.BackgroundListener

class CandidateBackgroundView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
), ItemBindListener, BackgroundListener {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeManager.getInstance().addListener(this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeManager.getInstance().removeListener(this)
    }

    override fun onThemeChanged(item: ConfigItem?) {
        if (item == null) return
        var background = item.getDrawable("convenient", "background")
        // A theme without this drawable leaves the current background in place.
        if (background != null) {
            // A copy from constantState keeps this view's bounds and state apart from other users
            // of the theme's drawable; drawables without one are set as is.
            if (background.constantState != null) {
                background = background.constantState?.newDrawable()
            }
            setBackground(background)
        }
    }
}
