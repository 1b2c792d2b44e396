/*
 * A text slot that keeps the bound SuggestedWordInfo for getWord, and decides through
 * isUndeletable whether a word may be blocked. onTouchEvent hands each event to trashView's own
 * onTouchEvent while that view is visible, and to the default handling otherwise.
 */
package com.brirevel.kb.inputview.suggestions;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import latin.SuggestedWords.SuggestedWordInfo;

/**
 * One slot of the suggestion strip: shows a suggested word, bold while it is the highlighted
 * (current) word. While a word is dragged to the trash, the touches the strip forwards to the
 * slot go on to the trash overlay.
 */
public class SuggestedWordView extends AppCompatTextView {
    /** The kind of a clipboard text offered as a suggestion. */
    private static final int KIND_CLIPBOARD = 16;

    private SuggestedWordInfo word;
    private View trashView;

    public SuggestedWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds info (null clears the slot). A highlighted word is drawn bold. In list view the word
     * is shown whole; in the strip it is cut at the end when too long.
     */
    public void setWord(SuggestedWordInfo info, boolean highlight, boolean listType) {
        this.word = info;
        // A null word only clears the text; the typeface, single-line and ellipsize settings keep
        // their last values.
        if (info == null) {
            setText(null);
            return;
        }
        setText(info.word);
        // A null typeface with a style sets that style on the default family.
        setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
        setSingleLine(true);
        setEllipsize(listType ? null : android.text.TextUtils.TruncateAt.END);
    }

    public SuggestedWordInfo getWord() {
        return this.word;
    }

    /**
     * Words that cannot be put into the block list: the typed word itself and clipboard text, and
     * every word in list view.
     */
    public static boolean isUndeletable(SuggestedWordInfo info, boolean listType) {
        // The checks run in order, so listType alone decides, and info is tested for null before
        // its fields are read.
        return listType || info == null || info.isTyped || info.hasFlag(KIND_CLIPBOARD);
    }

    /** The trash overlay that receives this slot's touches during a drag. */
    public void setTrashView(View trashView) {
        this.trashView = trashView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View trash = this.trashView;
        // The trash view handles the whole event only while it is visible, and its return value
        // becomes this view's.
        if (trash != null && trash.getVisibility() == View.VISIBLE) {
            return trash.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
