/*
 * A plain mutable flag holder; enabled starts false.
 */
package f2;

/** Whether key presses make a sound. */
public final class SoundConfig {
    public boolean enabled;
}
