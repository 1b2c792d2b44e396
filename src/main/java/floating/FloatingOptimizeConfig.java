/*
 * Holds the optimize switch, read once at class load, and a cached move-hint flag that is read
 * lazily.
 */
package floating;

import app.tasks.AppPrefs;

import org.jetbrains.annotations.Nullable;

public final class FloatingOptimizeConfig {
    public static final boolean optimizeSwitch = AppPrefs.getBoolean("key_floating_kbd_optimize_switch", false);
    public static @Nullable Boolean optimizeTextShown = null;
}
