/*
 * Lazily created, process-wide singleton that holds an enabled flag. A static setter stores the
 * CCPA switch in preferences under the key ccpa_switch.
 */
package app.privacy;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

public final class CcpaManager {
    public static volatile CcpaManager instance;

    /** True until the CCPA notice has been queued in this process; DialogManager clears it. */
    public boolean enabled = true;

    /**
     * Double-checked locking on the volatile field creates at most one instance; any error during
     * creation is reported and then rethrown.
     */
    public static CcpaManager getInstance() {
        if (null == instance) {
            synchronized (CcpaManager.class) {
                try {
                    if (null == instance)
                        instance = new CcpaManager();
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/ccpa/CCPAManager", "getInstance", e);
                    throw e;
                }
            }
        }
        return instance;
    }

    /**
     * Writes straight to preferences and does not touch the singleton or its enabled flag.
     */
    public static void setCcpaSwitch(boolean value) {
        PrefUtils.putBoolean(AppContext.getContext(), "ccpa_switch", value);
    }
}
