package app.tasks;

import android.text.TextUtils;

import app.keyboard.ui2.RegionShowRunnable;
import app.keyboard.ui2.GrammarCheckSession;

import com.brirevel.kb.util.MainThreadUtil;

import session.ImeSessionReset;

/**
 * A null or empty task result shows the region only if the callback is active; any other result resets
 * the session.
 */
public final class ResultCheckTask implements bolts.Continuation {
    public final GrammarCheckSession callback;

    public ResultCheckTask(GrammarCheckSession callback) {
        this.callback = callback;
    }

    @Override
    public Object then(bolts.Task b) {
        if (TextUtils.isEmpty((CharSequence) b.getResult())) {
            if (callback.isActive()) {
                MainThreadUtil.post(new RegionShowRunnable(callback, true));
            }
        } else {
            ImeSessionReset.reset();
        }
        return null;
    }
}
