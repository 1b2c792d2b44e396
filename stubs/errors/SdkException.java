package errors;

/** Stand-in for the Facebook SDK's exception. */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
