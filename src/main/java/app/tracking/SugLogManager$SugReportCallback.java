/*
 * Logs each result message through AppSettings.logEvent with event id 220186, as SugLogCallback
 * does.
 */
package app.tracking;

public final class SugLogManager$SugReportCallback implements ImeHolder.Callback {
    @Override
    public final void onResult(String message) {
        AppSettings.logEvent(220186, message);
    }
}
