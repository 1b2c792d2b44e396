/*
 * Listens for clicks on the one-handed controller, holding its target as a plain Object with a
 * type tag.
 */
package controls;

import android.view.View;

import com.brirevel.kb.inputview.onehanded.OneHandedManager;

import onehand.OneHandedConfig;

/**
 * The reset button of the one-handed controller (type 2): the saved layout goes back to its
 * defaults and the keyboard is laid out at them.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ResetClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The target must be a OneHandedManager, otherwise the cast throws on the click.
        OneHandedManager manager = (OneHandedManager) target;
        // The defaults are written before restoreLayout so the layout is rebuilt from them, and
        // the bounds are updated last, once the keyboard has its new size.
        OneHandedConfig.reset();
        manager.restoreLayout();
        manager.updateControllerBounds();
    }
}
