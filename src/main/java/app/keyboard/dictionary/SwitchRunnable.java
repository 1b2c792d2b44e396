package app.keyboard.dictionary;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * Task 0 queues BlockMonitorOffCallable on the background executor. Every other id calls hideSelf on the
 * current LatinIME, if there is one.
 */
public final class SwitchRunnable implements Runnable {
    public final int taskId;

    public SwitchRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                bolts.Task.call(new BlockMonitorOffCallable(), bolts.Task.BACKGROUND_EXECUTOR, null);
                return;
            default:
                LatinIME latinIME = InputViewSwitcher.INSTANCE.latinIme;
                if (latinIME != null) {
                    latinIME.hideSelf();
                    return;
                }
                return;
        }
    }
}
