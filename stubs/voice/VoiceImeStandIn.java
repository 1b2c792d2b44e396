package voice;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Collections;

/**
 * Stand-in for the device's voice typing input method (a com.google.android voice IME): the
 * description the system lists among the enabled input methods, with one subtype of mode "voice".
 * A host that lists it lets the keyboard switch to voice typing; a host without it has none.
 */
public final class VoiceImeStandIn {
    public static final String PACKAGE = "com.google.android.voice.standin";

    private VoiceImeStandIn() {
    }

    /** The input method's description as the input method manager gives it. */
    public static InputMethodInfo info() {
        InputMethodSubtype voice = new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeMode("voice")
                .setSubtypeLocale("en_US")
                .build();
        InputMethodInfo plain = new InputMethodInfo(PACKAGE, PACKAGE + ".VoiceInputService", "Voice typing", null);
        return new InputMethodInfo(plain, Collections.singletonList(voice));
    }
}
