/*
 * Holds two process-wide static strings, testKey and testPlan, that any code may overwrite.
 */
package abtest;

/**
 * The A/B test this install takes part in and its group; empty while none is assigned.
 */
public final class AbTestConfig {
    public static String testKey = "";
    public static String testPlan = "";

    private AbTestConfig() {
    }
}
