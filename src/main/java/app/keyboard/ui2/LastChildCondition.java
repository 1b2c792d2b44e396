/*
 * Reports whether the keyboard view is the last child of the keyboard container; a null or empty
 * container gives false.
 */
package app.keyboard.ui2;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

/**
 * 判断键盘是否为键盘容器中的最后一个子view
 */
public final class LastChildCondition implements Function0 {
    public final InputViewSwitcher controller;

    public LastChildCondition(InputViewSwitcher controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        boolean isLastChild = false;
        ViewGroup keyboardContainer = controller.keyboardContainer;
        if (keyboardContainer != null) {
            int childCount = keyboardContainer.getChildCount();
            // Only the last child is compared, so a keyboard view placed earlier in the container
            // still gives false.
            isLastChild = childCount >= 1 && controller.keyboardContainer.getChildAt(childCount - 1) == controller.keyboardView;
        }
        return isLastChild;
    }
}
