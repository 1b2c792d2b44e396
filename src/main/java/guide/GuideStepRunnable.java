/*
 * When run, shows step 2 through the guiding activity's skinHelper, and keeps the activity
 * referenced until it runs.
 */
package guide;

import com.brirevel.kb.settings.guide.GuidingForUserActivity;

public final class GuideStepRunnable implements Runnable {

    public final GuidingForUserActivity activity;

    public GuideStepRunnable(GuidingForUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.skinHelper.showStep(2);
    }
}
