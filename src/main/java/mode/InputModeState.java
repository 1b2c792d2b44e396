/*
 * A singleton that answers whether voice input is disabled by reading a boolean preference on
 * every call, so a settings change applies at once.
 */
package mode;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Input mode switches read by the keyboard. */
public final class InputModeState {
    public static final InputModeState instance = new InputModeState();

    /** Voice typing is off while the voice key is turned off in the settings. */
    public boolean isVoiceDisabled() {
        // The preference defaults to true, so with nothing stored voice typing is enabled.
        return !PrefUtils.getBoolean(AppContext.getContext(), "key_voice_audio_should_shown", true);
    }
}
