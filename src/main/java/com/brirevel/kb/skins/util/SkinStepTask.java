/*
 * Binds a helper and a step number so the step's hint can be posted and shown later.
 */
package com.brirevel.kb.skins.util;

/** Shows a guide step's hint when run. */
public final class SkinStepTask implements Runnable {
    public final SkinHelper helper;
    public final int step;

    public SkinStepTask(SkinHelper helper, int step) {
        this.helper = helper;
        this.step = step;
    }

    @Override
    public void run() {
        helper.showStep(step);
    }
}
