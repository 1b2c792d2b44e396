/*
 * Reports the lite edition by comparing AppContext.edition with "lite"; a null edition counts as
 * not lite.
 */
package lite;

import app.tasks.AppContext;

/** The lite edition of the keyboard, which leaves out some decoration (e.g. rounded highlights). */
public final class LiteMode {
    private LiteMode() {
    }

    public static boolean isEnabled() {
        return "lite".equals(AppContext.edition);
    }
}
