package er;

import java.io.Closeable;
import java.io.IOException;

/** Closing helper of the Kotlin runtime (use {}), under its renamed form. */
public final class a_2 {
    private a_2() {
    }

    /** Closes the resource; a failure to close is added to cause when there is one, else thrown. */
    public static void a(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            cause.addSuppressed(e);
        }
    }
}
