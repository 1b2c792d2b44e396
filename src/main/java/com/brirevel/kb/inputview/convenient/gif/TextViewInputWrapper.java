/*
 * Points a BaseInputConnection at a TextView owned by the keyboard, so text the keyboard commits
 * edits that view's text.
 */
package com.brirevel.kb.inputview.convenient.gif;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

/**
 * An input connection that edits a text view of the keyboard's own (e.g. a search or prompt
 * field), so keys typed go there instead of the host editor.
 */
public class TextViewInputWrapper extends BaseInputConnection {
    public final TextView textView;

    public TextViewInputWrapper(TextView textView) {
        // The true argument asks BaseInputConnection for full-editor behaviour.
        super(textView, true);
        this.textView = textView;
    }

    /** The text view's own text when it is editable, else a scratch buffer. */
    @Override
    public Editable getEditable() {
        Editable editable = textView.getEditableText();
        // getEditableText is null when the view's text is not editable; edits then land in the
        // base class's own buffer and never reach the view.
        return editable != null ? editable : super.getEditable();
    }
}
