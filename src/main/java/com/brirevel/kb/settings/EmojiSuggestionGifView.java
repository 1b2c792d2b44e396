/*
 * Configures the scalable GIF view to play the emoji tutorial animation from a raw resource,
 * showing a still frame drawable while it loads, with both the placeholder and the loaded image
 * fit-centred.
 */
package com.brirevel.kb.settings;

import settingshelper.ScalableGifView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.brirevel.kb.R;

public class EmojiSuggestionGifView extends ScalableGifView {

    public EmojiSuggestionGifView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final ScalingUtils.ScaleType getPlaceholderScaleType() {
        return ScalingUtils.ScaleType.FIT_CENTER;
    }

    @Override
    public final String getImageUri() {
        // The res scheme addresses an app resource by its id, so the raw animation is loaded
        // without a file path.
        return "res:///" + R.raw.emoji_tutorial;
    }

    @Override
    public final ScalingUtils.ScaleType getActualScaleType() {
        return ScalingUtils.ScaleType.FIT_CENTER;
    }

    @Override
    public final int getPlaceholderResId() {
        return R.drawable.emoji_tutorial_frame;
    }
}
