/*
 * Opens the language settings for the language candidate view on click, but only when
 * AccessChecker allows it for the app context; otherwise the click is dropped without feedback.
 */
package renlavio;

import android.view.View;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomLanguageView;

import app.access.AccessChecker;
import app.tasks.AppContext;

public final class MushroomLanguageClickListener implements View.OnClickListener {
    public final CandidateMushroomLanguageView view;

    public MushroomLanguageClickListener(CandidateMushroomLanguageView view){
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        boolean isSkip = !AccessChecker.isAllowed(AppContext.getContext());
        if (isSkip) {
            return;
        }
        CandidateMushroomLanguageView.openLanguageSettings(this.view);
    }
}
