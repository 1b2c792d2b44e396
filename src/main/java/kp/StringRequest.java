/*
 * Holds only the StringListener callback type; the private constructor keeps the class from being
 * made.
 */
package kp;

/** A request whose answer is a string (such as the path of a fetched file). */
public final class StringRequest {
    private StringRequest() {
    }

    /** Told of the request's answer. */
    public interface StringListener {
        void onResult(String result);
    }
}
