/*
 * Represents one snackbar. It inflates its layout for a parent and registers with XSnackbarManager
 * through a callback, and a shared main-looper Handler shows and dismisses it. enqueue hands the
 * callback to the manager. The manager's show and dismiss calls post MSG_SHOW or MSG_DISMISS.
 * MSG_SHOW attaches the layout, and show() starts the timeout once the layout is laid out.
 * dismiss2 clears this bar from the manager under its lock, promotes any queued bar, and detaches
 * the layout.
 */
package app.snackbar

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gclub.global.android.xsnackbar.R
import com.gclub.global.android.xsnackbar.XSnackbarLayout

class XSnackbar(jParent: ViewGroup, layoutId: Int) {
    val layout: XSnackbarLayout
    var location: IntArray? = null
    var parent: ViewGroup? = null
    var flags = 0

    class ParentFinder {
        companion object {
            @JvmStatic
            fun findSuitableParent(view: View?, isRootFinder: Boolean): ViewGroup? {
                if (view == null) return null
                var content: ViewGroup? = null
                if (isRootFinder) {
                    if (view.rootView is ViewGroup) {
                        return view.rootView as ViewGroup
                    }
                } else {
                    content = view.rootView.findViewById(android.R.id.content)
                }
                if (content == null) {
                    // Walk up to the topmost ViewGroup ancestor
                    var group = view.parent as? ViewGroup
                    while (group != null) {
                        // Returns the first ancestor whose own parent is not a ViewGroup.
                        val next = group.parent as? ViewGroup ?: return group
                        group = next
                    }
                    // Reached only when the view has no ViewGroup parent, because the loop above
                    // always returns once it starts.
                    if (view is ViewGroup) {
                        return view
                    }
                }
                return content
            }
        }
    }

    /**
     * Both methods only post messages, so view work runs on the main looper whatever thread the
     * manager calls from.
     */
    val callback = object : XSnackbarManager.Callback {
        override fun show() {
            handler.sendMessage(handler.obtainMessage(MSG_SHOW, this@XSnackbar))
        }

        override fun dismiss() {
            handler.sendMessage(handler.obtainMessage(MSG_DISMISS, this@XSnackbar))
        }
    }


    /**
     * Read in enqueue, so set it before enqueue is called; its codes are decoded in
     * XSnackbarManager.scheduleDismiss.
     */
    var duration: Int = 0

    init {
        this.parent = jParent
        // A layoutId of 0 selects the default layout. The view is inflated without attaching so
        // that MSG_SHOW can add it later, and its root must be an XSnackbarLayout or the cast
        // throws.
        this.layout =
            LayoutInflater.from(jParent.context)
                .inflate(
                    if (layoutId == 0) R.layout.xsnackbar_layout else layoutId, parent,
                    false
                ) as XSnackbarLayout
        this.layout.setXSnackbar(this)
    }

    /** Queues this bar; it shows when no other bar is current and is dismissed after its duration. */
    fun enqueue() {
        XSnackbarManager.instance.enqueue(duration, callback)
    }

    // Called once the layout is shown: starts the timeout if this bar is the current one
    fun show() {
        val manager = XSnackbarManager.instance
        synchronized(manager.lock) {
            val record = manager.current
            // Identity comparison with the weakly held callback keeps a replaced or dismissed bar
            // from starting a timer.
            if (record != null && record.callbackRef.get() === callback) {
                manager.scheduleDismiss(manager.current)
            }
        }
    }

    /**
     * The view is removed even when this bar is no longer current, so a late dismiss still
     * detaches it.
     */
    fun dismiss2() {
        val manager = XSnackbarManager.instance
        synchronized(manager.lock) {
            val record = manager.current
            if (record != null && record.callbackRef.get() === callback) {
                manager.current = null
                // Current is cleared before the single queued bar is promoted.
                if (manager.next != null) {
                    manager.showNext()
                }
            }
        }
        if (this.layout.parent is ViewGroup) {
            (this.layout.parent as ViewGroup).removeView(this.layout)
        }
    }

    companion object {
        @JvmField
        val parentFinder = ParentFinder()
        private val MSG_SHOW = 0
        private val MSG_DISMISS = 1

        @JvmField
        val handler = Handler(Looper.getMainLooper()) { message ->
            when (message.what) {
                MSG_SHOW -> {
                    var bar = message.obj as XSnackbar
                    // Skips addView when the layout already has a parent, since adding a view that
                    // already has one throws.
                    if (bar.layout.parent == null) {
                        bar.parent?.addView(bar.layout)
                    }
                    bar.layout.setOnAttachStateChangeListener(AttachStateListener(bar))
                    // If layout has already happened, the timeout starts now; otherwise a
                    // LayoutChangeListener is installed instead.
                    if (bar.layout.isLaidOut) {
                        bar.show()
                    } else {
                        bar.layout.setOnLayoutChangeListener(LayoutChangeListener(bar))
                    }
                }
                MSG_DISMISS -> {
                    (message.obj as XSnackbar).dismiss2()
                }
                else -> return@Handler false
            }
            return@Handler true
        }
    }
}
