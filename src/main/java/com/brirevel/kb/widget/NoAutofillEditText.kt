/*
 * An EditText that reports AUTOFILL_TYPE_NONE on Android O and later, so autofill treats it as not
 * fillable. It keeps the platform editTextStyle as its default style.
 */
package com.brirevel.kb.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText

class NoAutofillEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(
    context, attrs, android.R.attr.editTextStyle
) {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_NONE
    }
}
