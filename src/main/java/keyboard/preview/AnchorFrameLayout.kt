/*
 * Positions a single child view inside this frame at a spot worked out from an anchor view's
 * window position, so the child looks attached to the anchor. placeNearAnchor reads both window
 * positions into the two shared arrays, turns their difference plus the caller's offsets into
 * margins, then replaces whatever child was there before.
 */
package keyboard.preview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.brirevel.kb.util.ViewUtils

class AnchorFrameLayout(context: Context) : FrameLayout(context, null) {

    /**
     * Reusable buffer for this layout's own window position, overwritten on each placeNearAnchor
     * call and read right after.
     */
    @JvmField
    val windowLocation = IntArray(2)
    @JvmField
    val anchorLocation = IntArray(2)

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    fun hasVisibleChild(): Boolean {
        if (childCount < 0) {
            return false
        }
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            if (child.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    fun placeNearAnchor(
        child: View,
        anchor: View?,
        offsetX: Int,
        offsetY: Int,
        alignBottom: Boolean
    ) {
        ViewUtils.removeFromParent(child)
        // The margins are relative to this layout, so its window origin is subtracted from the
        // anchor's. With a null anchor both arrays get the same point, the difference is zero, and
        // the margins equal the offsets.
        getLocationInWindow(windowLocation)
        if (anchor == null) {
            getLocationInWindow(anchorLocation)
        } else {
            anchor.getLocationInWindow(anchorLocation)
        }

        // An existing FrameLayout.LayoutParams is changed in place, a missing one is replaced by
        // defaults, and any other kind is converted.
        val params = child.layoutParams.let { layoutParams ->
            when (layoutParams) {
                is LayoutParams -> layoutParams
                null -> generateDefaultLayoutParams()
                else -> generateLayoutParams(layoutParams) as LayoutParams
            }
        }

        // Example: layout at x 10, anchor at x 50, offsetX 5 gives a start margin of 45.
        params.marginStart = offsetX + anchorLocation[0] - windowLocation[0]
        if (alignBottom) {
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = offsetY
        } else {
            params.gravity = Gravity.TOP or Gravity.START
            params.topMargin = offsetY + anchorLocation[1] - windowLocation[1]
        }

        // Only one child is kept, so each placement replaces the previous one.
        removeAllViews()
        addView(child, params)
    }
}
