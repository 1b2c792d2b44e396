/*
 * Makes the same platform check as VoiceHelper.isVoiceSupported, but uses the app-wide context so
 * callers need none.
 */
package speech;

import android.speech.SpeechRecognizer;

import app.tasks.AppContext;

/** Whether the device offers speech recognition, which the keyboard's own search uses. */
public final class VoiceSupport {
    private VoiceSupport() {
    }

    public static boolean isAvailable() {
        return SpeechRecognizer.isRecognitionAvailable(AppContext.getInstance());
    }
}
