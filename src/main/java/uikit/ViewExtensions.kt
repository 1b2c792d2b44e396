/*
 * Small TextView and String helpers: a lambda-based text watcher, and color parsing through
 * Color.parseColor, which throws IllegalArgumentException on a string it cannot read.
 */
package uikit

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Calls action with the text after each change; returns the watcher added. */
fun TextView.addTextChangedListener(action: (Editable?) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the after-change hook calls action; the other two hooks are left empty.
        override fun afterTextChanged(s: Editable?) = action(s)
    }
    addTextChangedListener(watcher)
    // The watcher is returned so the caller can later pass it to removeTextChangedListener.
    return watcher
}

/** The color of a "#RRGGBB" or "#AARRGGBB" string. */
fun String.toColorInt(): Int = Color.parseColor(this)
