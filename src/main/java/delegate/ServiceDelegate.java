/*
 * Passes questions through: translation state comes from AudioSettings and errors go to
 * ExceptionReporter.
 */
package delegate;

import app.errorlog.ExceptionReporter;
import translate.AudioSettings;

/** What the keyboard's views ask of the service: whether translation is open; error reports. */
public class ServiceDelegate {
    /** True while the translate bar is open above the keyboard. */
    public boolean isTranslateOpen() {
        return AudioSettings.INSTANCE.isEnabled();
    }

    public void reportError(Throwable throwable) {
        // The fixed tag names this class and method so reports from here can be told apart.
        ExceptionReporter.report("delegate/ServiceDelegate", "reportError", throwable);
    }
}
