/*
 * Drives key repeat for its owner with two states. State 1 restarts the timer and moves to state
 * 2; state 2 sends key code -5 to the owner's target and restarts. Finishing runs the same step as
 * an accepted tick.
 */
package app.keyboard.ui2;

import android.os.CountDownTimer;

/**
 * 按键重复计时器
 */
public final class TimeoutTimer extends CountDownTimer {
    public final KeyRepeatListener owner;

    public TimeoutTimer(KeyRepeatListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        if (this.owner.state == 1) {
            this.owner.restartTimer();
            this.owner.state = 2;
        } else if (this.owner.state == 2) {
            this.owner.keyHandler.sendKey(-5, this.owner.keyTarget, true);
            this.owner.restartTimer();
        }
    }

    @Override
    public final void onTick(long millisUntilFinish) {
        // 未到起始延迟前忽略回调
        if (KeyRepeatListener.totalDuration - millisUntilFinish < this.owner.startDelay) {
            return;
        }
        if (this.owner.state == 1) {
            this.owner.restartTimer();
            this.owner.state = 2;
        } else if (this.owner.state == 2) {
            this.owner.keyHandler.sendKey(-5, this.owner.keyTarget, true);
            this.owner.restartTimer();
        }
    }
}
