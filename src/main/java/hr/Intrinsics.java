package hr;

/**
 * The null and equality checks that compiled Kotlin code calls: f checks a parameter, e checks a
 * platform expression value, a compares two values.
 */
public class Intrinsics {
    public static void f(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void e(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
