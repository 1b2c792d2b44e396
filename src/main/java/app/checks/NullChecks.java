package app.checks;

import hr.Intrinsics;

/** The parameter null check of compiled Kotlin code, under the name the sticker classes use. */
public final class NullChecks {
    private NullChecks() {
    }

    /** Throws a NullPointerException naming paramName when value is null. */
    public static void requireParam(Object value, String paramName) {
        Intrinsics.f(value, paramName);
    }
}
