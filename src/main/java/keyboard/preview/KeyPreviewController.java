/*
 * Fills a KeyPreview from a Key and shows it at once. It sets the text, then the optional theme
 * color, then the position, and the animation runs last.
 */
package keyboard.preview;

import android.view.View;

import com.android.inputmethod.keyboard.Key;

import theme.ConfigItem;

/** Shows a key's preview bubble above the key. */
public final class KeyPreviewController {

    /**
     * Puts the key's label in the preview, in the theme's preview text color when it has one,
     * and shows it above the key; with animate the bubble grows in, otherwise it appears at once.
     */
    public void showPreview(Key key, KeyPreview preview, ConfigItem theme, boolean animate) {
        preview.setText(key.getLabel());
        if (theme != null) {
            int color = theme.getColor("keyboard", "key_preview_text_color");
            // A color of 0 is treated as absent, so the view keeps its current text color. A fully
            // transparent black entry is skipped as well.
            if (color != 0) {
                preview.setTextColor(color);
            }
        }
        // Positioned by translation: the left edge sits at the key's x, and the top sits one key
        // height above the key's top.
        preview.setTranslationX(key.getX());
        preview.setTranslationY(key.getY() - key.getHeight());
        preview.setVisibility(View.VISIBLE);
        if (animate) {
            // Starts at half size and scales to full size with the default animator duration.
            preview.setScaleX(0.5f);
            preview.setScaleY(0.5f);
            preview.animate().scaleX(1f).scaleY(1f).start();
        }
    }
}
