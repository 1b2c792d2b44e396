/*
 * A theme feature whose isEnabled tells whether tilt sensing runs.
 */
package dynamictheme;

/** A theme whose look follows the device's tilt; sensing runs while it is enabled. */
public interface TiltFeature {
    boolean isEnabled();
}
