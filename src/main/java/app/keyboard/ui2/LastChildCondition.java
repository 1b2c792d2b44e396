package app.keyboard.ui2;

import android.view.ViewGroup;

import gr.a_2;

/**
 * 判断键盘是否为键盘容器中的最后一个子view
 */
public final class LastChildCondition implements a_2 {
    public final InputViewSwitcher controller;

    public LastChildCondition(InputViewSwitcher controller) {
        this.controller = controller;
    }

    /**
     * True only when mainKeyboardView is the last child. The count check prevents a getChildAt(-1)
     * call on an empty container.
     */
    @Override
    public final Object y() {
        boolean isLastChild = false;
        ViewGroup keyboardContainer = controller.keyboardContainer;
        if (keyboardContainer != null) {
            int childCount = keyboardContainer.getChildCount();
            isLastChild = childCount >= 1 && controller.keyboardContainer.getChildAt(childCount - 1) == controller.keyboardView;
        }
        return isLastChild;
    }
}
