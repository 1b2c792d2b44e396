package sq;

/** A result that holds either a value or the failure that replaced it. */
public final class n_2 {
    /** The failure form of a result. */
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    private n_2() {
    }

    /** Wraps a throwable as a failed result. */
    public static Object a(Throwable exception) {
        return new Failure(exception);
    }

    /** Throws the failure that a result holds; a plain value passes. */
    public static void b(Object result) {
        if (result instanceof Failure) {
            n_2.<RuntimeException>rethrow(((Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable exception) throws E {
        throw (E) exception;
    }
}
