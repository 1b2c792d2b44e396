/*
 * Persists the mixed-input switch of the language view and applies it at once: the checked state
 * goes to the view's field, then to the "key_language_mixed_input" preference, then either sets
 * the mixed languages derived from the current ones or clears them.
 */
package renlavio;

import android.widget.CompoundButton;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomLanguageView;

import language.EmotionConfigUtil;
import app.skin.util.PrefUtils;

public final class LanguageMixedCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CandidateMushroomLanguageView view;

    public LanguageMixedCheckListener(CandidateMushroomLanguageView view){
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CandidateMushroomLanguageView languageView = this.view;
        languageView.mixedInputEnabled = isChecked;
        // The field is written before it is read back, so the stored and applied value always
        // equals isChecked.
        PrefUtils.putBoolean(languageView.getContext(), "key_language_mixed_input", this.view.mixedInputEnabled);
        if (this.view.mixedInputEnabled) {
            EmotionConfigUtil.applyMixedLanguages(EmotionConfigUtil.getMixedLanguages(EmotionConfigUtil.getCurrentLanguages()));
        } else {
            EmotionConfigUtil.clearMixedLanguages();
        }
    }
}
