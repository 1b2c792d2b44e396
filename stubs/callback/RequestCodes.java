package callback;

/** Stand-in for the Facebook SDK's request codes: the SDK's activity-result codes, one per offset. */
public final class RequestCodes {
    private static final int BASE = 0xface;

    private RequestCodes() {
    }

    public static int toRequestCode(int offset) {
        // The base is fixed here, while the Facebook SDK lets it be set at initialisation.
        return BASE + offset;
    }
}
