package floating;

/**
 * Process-wide static switches; both start false.
 */
public final class FloatingFlags {
    public static boolean flagA = false;
    public static boolean flagB = false;
}
