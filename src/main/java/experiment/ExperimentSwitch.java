/*
 * A mutable static flag, false by default, that ExperimentManager reads through isDisabled.
 */
package experiment;

/**
 * Turns every A/B experiment off, so all users get the default values.
 */
public final class ExperimentSwitch {
    public static boolean disabled = false;

    private ExperimentSwitch() {
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
