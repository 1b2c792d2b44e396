/*
 * Only a holder for the Callback interface. The private constructor stops instances, and callers
 * supply their own checks.
 */
package validation;

import app.bigdata.JsonData;

/** Checks loaded data before it is used. */
public final class DataValidator {
    private DataValidator() {
    }

    /** Judges loaded data: 0 accepts it, any other code rejects it. */
    public interface Callback {
        int validate(JsonData data);
    }
}
