/*
 * Click handler shared by two views, switched by the type fixed at construction: type 0 maps one
 * of three AI text assistant cards to its category, and any other type puts the one-handed panel
 * into editing mode and reports event 201291. The target is cast to the class its type expects, so
 * a mismatched pair throws ClassCastException on the first click.
 */
package renlavio;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateAITextAssistantView;
import com.brirevel.kb.inputview.onehanded.OneHandedManager;

import app.keyboard.ui2.InputViewSwitcher;
import theme.ItemBindListener;
import onehand.OneHandedConfig;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final ItemBindListener target;

    public ActionClickListener(ItemBindListener holder, int typeInt){
        type = typeInt;
        target = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (type){
            case 0:
                CandidateAITextAssistantView assistantView = (CandidateAITextAssistantView) target;
                int id = v.getId();
                // Cards a, b and c map to category positions 0, 1 and 2; any other view id is
                // ignored.
                if (id == R.id.ai_text_assistant_entry_a_card) {
                    CandidateAITextAssistantView.onCategoryClick(assistantView.getCategoryAt(0));
                } else if (id == R.id.ai_text_assistant_entry_b_card) {
                    CandidateAITextAssistantView.onCategoryClick(assistantView.getCategoryAt(1));
                } else if (id == R.id.ai_text_assistant_entry_c_card) {
                    CandidateAITextAssistantView.onCategoryClick(assistantView.getCategoryAt(2));
                }
                break;
            default:
                OneHandedManager panel = (OneHandedManager) target;
                // The flag is set before applyOneHandedState, so that call already sees editing
                // on.
                OneHandedConfig.isEditing = true;
                panel.applyOneHandedState();
                String packageName = InputViewSwitcher.INSTANCE.latinIme.getCurrentInputEditorInfo().packageName;
                StatisticEvent statisticEvent = new StatisticEvent(201291);
                // put takes the value first and the key second: the editor's package name is
                // stored under "scene", and "setting" under "action".
                statisticEvent.put(packageName, "scene");
                statisticEvent.put("setting", "action");
                statisticEvent.send();
                break;
        }
    }
}
