package app.keyboard.ui;

import android.view.View;

/** Lays out overlays over the keyboard: in landscape they keep the keyboard's side padding. */
public interface ImageHelper {
    void applyLandPadding(View view);
}
