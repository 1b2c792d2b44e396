/*
 * Three separate checks that callers combine to decide on voice input: device support, the app
 * being typed into, and the user's setting.
 */
package speech;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import app.skin.util.PrefUtils;

/**
 * Whether the toolbar's voice button may offer voice input.
 */
public final class VoiceHelper {
    public static final String KEY_VOICE_ENABLED = "key_voice_input_enabled";

    /** The device has speech recognition. */
    public static boolean isVoiceSupported(Context context) {
        // Asks the platform whether any speech recognition service is present.
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    /** Voice input is off in the keyboard's own app and where no app is known. */
    public static boolean isPackageBlocked(String packageName) {
        // A null or empty package name counts as blocked, and so does the app's own package.
        return TextUtils.isEmpty(packageName) || packageName.equals(app.tasks.AppContext.getInstance().getPackageName());
    }

    /** The user's voice input setting, on by default. */
    public static boolean isVoiceEnabled(Context context) {
        // Read under the key above; a user who never changed the setting gets true.
        return PrefUtils.getBoolean(context, KEY_VOICE_ENABLED, true);
    }
}
