package graphics;

public final class ColorBlendUtils {
    private ColorBlendUtils() {
    }

    /** The color with its alpha replaced by the given one (0-255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
