/*
 * Reads the saved monkey-barrier mode, reporting 0 whenever the debug switch is off.
 */
package app.debug;

import app.tasks.AppContext;

public final class MonkeyBarrier {
    public static final boolean enabled = DebugConfig.enabled;
    public static final String[] barrierNames = {"None", "Keyboard", "Container"};
    public static final int[] barrierValues = {0, 1, 2};

    public static int loadBarrier() {
        if (!enabled) {
            return 0;
        }
        int saved = DebugPreferences.getInstance(AppContext.getInstance()).prefs.getInt("key_monkey_barrier", 0);
        // Only a listed value is returned; for example, a stored 5 matches none and gives 0.
        // Because the values equal their indices, the result can index barrierNames.
        for (int i : barrierValues) {
            if (saved == i) {
                return saved;
            }
        }
        return 0;
    }
}
