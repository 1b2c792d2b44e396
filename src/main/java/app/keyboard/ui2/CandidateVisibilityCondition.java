/*
 * Decides whether the candidate area counts as visible. It checks in order: a shown menu, then a
 * shown suggestion view that has suggestions, then a shown toolbar. Without a session controller
 * the result is false.
 */
package app.keyboard.ui2;

import app.keyboard.toolbar.CandidateMenuController;

import kotlin.jvm.functions.Function0;

import v3.SpellingManager;

/**
 * 判断候选栏是否展示
 */
public final class CandidateVisibilityCondition implements Function0 {
    public final InputViewSwitcher controller;

    public CandidateVisibilityCondition(InputViewSwitcher controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        boolean isVisible = false;
        GrammarCheckSession candidateController = controller.candidateController;
        if (candidateController != null) {
            CandidateMenuController menuController = candidateController.menuController;
            if (menuController != null && menuController.isShown()) {
                isVisible = true;
            } else if (candidateController.suggestionView != null && candidateController.suggestionView.isShown()) {
                // A shown suggestion view counts only if the SpellingManager built over the
                // session's suggestions reports hasSuggestions. A shown menu is accepted before
                // this check is reached.
                SpellingManager spellingManager = new SpellingManager(candidateController.suggestions);
                isVisible = spellingManager == null || spellingManager.hasSuggestions();
            } else if (candidateController.toolbarView != null && candidateController.toolbarView.isShown()) {
                isVisible = true;
            }
        }
        return isVisible;
    }
}
