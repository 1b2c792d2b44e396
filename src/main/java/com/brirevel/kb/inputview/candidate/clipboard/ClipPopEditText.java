/*
 * An EditText for the new-clip popup that carries a reset flag for its owner. The class only
 * stores the flag. reset() clears the composing text and the scroll position but does not touch
 * the text or the flag.
 */
package com.brirevel.kb.inputview.candidate.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the new-clip popup. {@code reset} is set while the field holds the text it was
 * reset to and nothing has been typed since.
 */
public class ClipPopEditText extends EditText {
    private boolean reset;

    public ClipPopEditText(Context context) {
        super(context);
    }

    public ClipPopEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /** Drops any composing text and scrolls back to the start. */
    public void reset() {
        clearComposingText();
        scrollTo(0, 0);
    }
}
