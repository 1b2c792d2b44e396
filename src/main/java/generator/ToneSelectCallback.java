/*
 * Handles a tone picked by index. It stores the index on the view, shows the tone's name, and
 * saves the matching tone code when category data has one.
 */
package generator;

import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;

import java.util.List;

import app.skin.util.PrefUtils;

/** A tone picked in the generator's type popup: it becomes the selection, is shown and is saved by code. */
public final class ToneSelectCallback {
    public final AiTextGeneratorView view;

    public ToneSelectCallback(AiTextGeneratorView view) {
        this.view = view;
    }

    public void onToneSelected(int index) {
        view.setSelectedTypeIndex(index);
        List<String> names = view.getTypeList();
        // An index past the names list clears the label instead of throwing. With names ["Formal",
        // "Casual"], index 2 shows "".
        view.getTypeText().setText(index < names.size() ? names.get(index) : "");
        CategoryData data = view.getCategoryData();
        List<ToneData> tones = data != null ? data.getTone() : null;
        // Saving needs category data with a tone at the same index; otherwise the pick is shown
        // but nothing is stored.
        if (tones != null && index < tones.size()) {
            // The tone's code is stored, not the index, under key_text_generator_type.
            PrefUtils.putInt(view.getContext(), tones.get(index).getToneCode(), "key_text_generator_type");
        }
    }
}
