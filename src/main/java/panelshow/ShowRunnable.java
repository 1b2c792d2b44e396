/*
 * A Runnable that folds the half-screen panel if it is open and then clears GardaTecUtils.visible.
 */
package panelshow;

import com.minovik.scene.gp.halfsugv2.GardaTecUtils;

import app.gardatec.ui.HalfSugPanel;

/**
 * Kind 1: the user started typing while the half-screen panel was open, so it folds to its strip
 * and the typed-text suggestions (the app chips) may show.
 */
public final class ShowRunnable implements Runnable {
    public final HalfSugPanel panel;
    public final int kind;

    public ShowRunnable(HalfSugPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The check comes first so that a panel that is already folded is not collapsed again.
        if (!panel.collapsed) {
            panel.collapse(false);
        }
        // This flag is cleared whether or not the panel was open.
        GardaTecUtils.visible = false;
    }
}
