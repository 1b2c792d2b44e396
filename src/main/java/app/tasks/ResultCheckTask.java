package app.tasks;

import android.text.TextUtils;

import app.keyboard.ui2.RegionShowRunnable;
import app.keyboard.ui2.GrammarCheckSession;

import com.brirevel.kb.util.MainThreadUtil;

import session.ImeSessionReset;

/**
 * A null or empty b.i() shows the region only if the callback is active; any other result resets
 * the session.
 */
public final class ResultCheckTask implements z7.f_2 {
    public final GrammarCheckSession callback;

    public ResultCheckTask(GrammarCheckSession callback) {
        this.callback = callback;
    }

    @Override
    public Object a(z7.h_2 b) {
        if (TextUtils.isEmpty((CharSequence) b.i())) {
            if (callback.isActive()) {
                MainThreadUtil.post(new RegionShowRunnable(callback, true));
            }
        } else {
            ImeSessionReset.reset();
        }
        return null;
    }
}
