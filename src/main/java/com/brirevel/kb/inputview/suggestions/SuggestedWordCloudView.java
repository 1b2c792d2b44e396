/*
 * setWord binds the word and applies its text, highlight, width limit and colours in one call; the
 * two colour setters store a list and apply the colours again. applyColors picks the emoji list
 * when the word holds at least one emoji and the normal list otherwise. When the chosen list is
 * not yet set, it keeps the current colour.
 */
package com.brirevel.kb.inputview.suggestions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import emoji.EmojiUtils;
import latin.SuggestedWords.SuggestedWordInfo;

/**
 * Shows a cloud word in slot 0, beside the cloud icon. Emoji words use the emoji colours, other
 * words the normal ones. With a side button (search, gif or back) beside the strip the word gets
 * less room and is cut shorter.
 */
public class SuggestedWordCloudView extends AppCompatTextView {
    public SuggestedWordInfo word;
    /** Set when a search, gif or back button shows beside the strip. */
    public boolean hasSideButton;
    private ColorStateList normalColors;
    private ColorStateList emojiColors;

    public SuggestedWordCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWord(SuggestedWordInfo info, boolean highlight) {
        this.word = info;
        setText(info != null ? info.word : null);
        setSelected(highlight);
        // hasSideButton is read only here, so it must be set before setWord to take effect.
        setMaxEms(this.hasSideButton ? 6 : 9);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        applyColors();
    }

    public void setNormalColorStateList(ColorStateList colors) {
        this.normalColors = colors;
        applyColors();
    }

    public void setEmojiColorStateList(ColorStateList colors) {
        this.emojiColors = colors;
        applyColors();
    }

    private void applyColors() {
        // A null word counts as not emoji.
        boolean emoji = this.word != null && EmojiUtils.countEmoji(this.word.word) > 0;
        ColorStateList colors = emoji ? this.emojiColors : this.normalColors;
        if (colors != null) {
            setTextColor(colors);
        }
    }
}
