/*
 * Gives the language view's button a pressed look while touched and its normal look on release or
 * cancel, counting event 100230 on release.
 */
package renlavio;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomLanguageView;
import com.brirevel.kb.util.ViewUtils;
import com.brirevel.kb.common.statistic.CountStatistics;

public final class MushroomLanguageTouchListener implements View.OnTouchListener {
    public final CandidateMushroomLanguageView view;

    public MushroomLanguageTouchListener(CandidateMushroomLanguageView view){
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The cast assumes this listener is set only on a Button.
        Button button = (Button) v;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ViewUtils.setPressedState(button);
        } else {
            // Only ACTION_UP logs 100230, even if the finger moved off the button; the button's
            // click (MushroomLanguageClickListener) opens settings. ACTION_CANCEL only restores the style.
            if (action == MotionEvent.ACTION_UP) {
                ViewUtils.setNormalState(button);
                CountStatistics.count(100230, null);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                ViewUtils.setNormalState(button);
            }
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
