/*
 * EditText that, while AiStickerBridge has a host, takes keyboard input for itself by installing
 * its own input connection on the LatinIME, and hands input back to the host editor when it is
 * detached. Focus installs the connection. Selection changes are then passed to
 * LatinIME.onUpdateSelection, but only when the current editor's label is "aitextGenerator".
 * mCurrentStart and mCurrentEnd hold the previous selection so each update can report both the old
 * and the new range.
 */
package com.brirevel.kb.aisticker.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import app.tasks.AppContext as AppContextHolder
import app.InputSessionHolder
import bridge.AiStickerBridge
import com.brirevel.kb.LatinIME
import com.brirevel.kb.inputview.convenient.gif.TextViewInputWrapper as EditTextInputConnection
import com.brirevel.kb.util.ImeUtils
import app.tracking.DisplayMetricsHelper
import w3.InputLogicImpl as InputProcessorImpl
import app.keyboard.ui2.InputViewSwitcher

class AiStickerEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs), View.OnFocusChangeListener {

    private var inputConnection: EditTextInputConnection? = null

    var mCurrentStart: Int = 0
    var mCurrentEnd: Int = 0
    /**
     * Set when focus binds the connection and cleared only on detach; losing focus leaves it true.
     */
    private var isFocused = false

    init {
        isFocusable = true
        onFocusChangeListener = this

        // From Android Q on, the cursor becomes a black rectangle 1dp wide, which setCursorColor
        // later recolours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textCursorDrawable = ShapeDrawable(RectShape()).apply {
                paint.color = Color.BLACK
                intrinsicWidth = DisplayMetricsHelper.dpToPx(context, 1F)
            }
        }
    }

    fun bindInputConnection() {
        if (AiStickerBridge.INSTANCE.host != null) {
            // One wrapper is created lazily and reused on every later bind.
            if (inputConnection == null) {
                inputConnection = EditTextInputConnection(this)
            }
            val connection = inputConnection
            val ime: LatinIME? = InputViewSwitcher.INSTANCE.latinIme
            ime?.setCustomInputConnection(connection, 6)
        }
        // The cursor is shown even when there is no host and nothing is bound.
        isCursorVisible = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets the selection and focus state so that after reattaching, no selection updates are
        // forwarded until focus binds again.
        mCurrentEnd = 0
        mCurrentStart = 0
        isFocused = false

        if (AiStickerBridge.INSTANCE.host != null) {
            val ime: LatinIME? = InputViewSwitcher.INSTANCE.latinIme
            // Clears the custom connection and refreshes the IME with the host app's editor info.
            ime?.setCustomInputConnection(null, 0)
            ImeUtils.updateEditorInfo(AppContextHolder.APP_CONTEXT, InputSessionHolder.getHostEditorInfo())
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (AiStickerBridge.INSTANCE.host != null && hasFocus) {
            bindInputConnection()
            isFocused = true
            isCursorVisible = true
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (isFocused) {
            if (AiStickerBridge.INSTANCE.host != null && inputConnection != null
                && InputSessionHolder.getCurrentEditorInfo() != null
                && InputSessionHolder.getCurrentEditorInfo()!!.label != null
                && InputSessionHolder.getCurrentEditorInfo()!!.label == "aitextGenerator"
            ) {
                val processor = InputSessionHolder.getInputProcessor()
                // Both ends of the selection moved backwards
                if (processor != null && mCurrentStart > selStart && mCurrentEnd > selEnd) {
                    val processorImpl = processor as InputProcessorImpl
                    if (processorImpl.wordComposer().isActive()) {
                        processorImpl.cursorMovedBackward = false
                    } else {
                        processorImpl.cursorMovedBackward = true
                    }
                }
                val oldStart = mCurrentStart
                val oldEnd = mCurrentEnd
                // Returns -1 for both ends when the text has no composing span.
                val composingSpanStart = BaseInputConnection.getComposingSpanStart(text)
                val composingSpanEnd = BaseInputConnection.getComposingSpanEnd(text)
                val ime: LatinIME? = InputViewSwitcher.INSTANCE.latinIme
                ime?.onUpdateSelection(oldStart, oldEnd, selStart, selEnd, composingSpanStart, composingSpanEnd)
            }
        }
        // Always updated, even when nothing is forwarded, so the next call sees this selection as
        // the old range.
        mCurrentStart = selStart
        mCurrentEnd = selEnd
    }

    fun setCursorColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Has no effect below Q, or when the cursor drawable is not a ShapeDrawable.
            val drawable = textCursorDrawable as? ShapeDrawable
            drawable?.paint?.color = color
        }
    }
}
