/*
 * Holds one global, mutable switch that starts on; nothing here changes it.
 */
package remote;

/**
 * Switch of the cloud config component: while on, values the cloud config delivered override the
 * local settings.
 */
public final class CloudComponent {
    public static boolean enabled = true;
}
