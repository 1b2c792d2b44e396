/*
 * One-shot layout listener that rereads the floating keyboard setting. getPrefKey supplies the
 * preference key and a flag that chooses the default. The fresh value is stored on the controller,
 * and applySetting runs when the key or the value differs from before. The key is then remembered.
 */
package floating;

import android.util.Pair;
import android.view.ViewTreeObserver;

import app.tasks.AppContext;
import app.skin.util.PrefUtils;

public final class KbdLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingController controller;

    public KbdLayoutChangeListener(FloatingController FloatingControllerimpl) {
        controller = FloatingControllerimpl;
    }

    @Override
    public final void onGlobalLayout() {
        FloatingController controller = this.controller;
        controller.containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Pair pair = FloatingController.getPrefKey();
        String s = (String) pair.first;
        boolean flag1 = ((Boolean) pair.second).booleanValue();
        boolean flag2 = controller.settingValue;
        controller.settingValue = PrefUtils.getBoolean(AppContext.context, s, controller.getDefaultEnabled(flag1));
        if (!controller.settingKey.equals(s) || flag2 != controller.settingValue) {
            controller.applySetting(controller.settingValue, false);
            controller.settingKey = s;
        }
    }
}
