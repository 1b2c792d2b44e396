package app.keyboard.dictionary;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * Task 0 queues BlockMonitorOffCallable through z7.h_2. Every other id calls hideSelf on the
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
                z7.h_2.a(new BlockMonitorOffCallable(), z7.h_2.i, null);
                return;
            default:
                LatinIME latinIME = InputViewSwitcher.instance.latinIme;
                if (latinIME != null) {
                    latinIME.hideSelf();
                    return;
                }
                return;
        }
    }
}
