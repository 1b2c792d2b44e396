/*
 * Holds one static, mutable float that starts at 1.0; nothing here changes it.
 */
package resize;

/**
 * The height factor of the keys' area while keyboard scaling is on (feature.FeatureRegistry).
 */
public final class FloatingHolder {
    public static float heightScale = 1.0f;

    private FloatingHolder() {
    }
}
