/*
 * Acts only after each edit of the prompt, using the full new text. It updates the count label and
 * enables or disables Generate.
 */
package generator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;

/** Keeps the generator's character count current and enables Generate only for a non-blank prompt. */
public final class GeneratorTextWatcher implements TextWatcher {
    public final AiTextGeneratorView view;

    public GeneratorTextWatcher(AiTextGeneratorView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is the raw length with spaces included, so "hi " shows 3.
        view.getCountText().setText(view.getResources().getString(R.string.ai_writing_text_generator_count, s.length()));
        // trim drops whitespace, so a prompt of only spaces or newlines keeps Generate disabled,
        // while " a" enables it.
        boolean enabled = s.toString().trim().length() > 0;
        // The background view and the button are toggled together so their states always match.
        view.getGenerateBtnBgView().setEnabled(enabled);
        view.getGenerateBtn().setEnabled(enabled);
    }
}
