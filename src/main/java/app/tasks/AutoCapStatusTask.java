package app.tasks;

import app.errorlog.ExceptionReporter;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;

import java.util.concurrent.Callable;

/**
 * Sends one event holding the auto-cap setting, whether the keyboard mode index is non-zero, and
 * committedText under "pkg"; errors are reported.
 */
public final class AutoCapStatusTask implements Callable {
    public final LatinIME ime;

    public AutoCapStatusTask(LatinIME ime) {
        this.ime = ime;
    }

    @Override
    public Object call() {
        try {
            StatisticEvent event = new StatisticEvent(201525);
            event.put(ime.inputController.settings.values.autoCapitalizationEnabled, "autoCapSwitch");
            event.put(ime.getKeyboardModeIndex() != 0, "realSwitchStatus");
            event.put(ime.committedText, "pkg");
            event.send();
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/LatinIME", "lambda$reportAutoCapStatus$7", e);
        }
        return null;
    }
}
