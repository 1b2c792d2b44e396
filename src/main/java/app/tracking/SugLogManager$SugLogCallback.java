/*
 * Passes each result message to AppSettings.logEvent under event id 220186.
 */
package app.tracking;

public final class SugLogManager$SugLogCallback implements ImeHolder.Callback {
    @Override
    public final void onResult(String message) {
        AppSettings.logEvent(220186, message);
    }
}
