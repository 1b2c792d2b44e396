/*
 * Holds the switch that MonkeyBarrier and ServerEnvironment read to turn their debug behavior on.
 */
package app.debug;

public final class DebugConfig {

    public static boolean enabled = true;

}
