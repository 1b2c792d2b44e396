/*
 * Only passes its constructor arguments to AppCompatEditText and adds no behaviour of its own.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the settings screens (feedback, user words); emoji typed in it are kept as text. */
public class CustomEmojiEditText extends AppCompatEditText {

    public CustomEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
