/*
 * Holds the key-sound switch for the process. updateRingerMode combines the user setting with the
 * ringer mode into soundOn, and playKeySound checks it before mapping the key code to a platform
 * click effect. Changing soundEnabled alone leaves soundOn as it was until updateRingerMode runs
 * again.
 */
package v3;

import android.content.Context;
import android.media.AudioManager;

import app.tasks.AppContext;

/**
 * The key sound of the input session: on when the user's setting asks for it and the ringer is
 * in normal mode (not silent, not vibrate).
 */
public final class InputSessionManager {
    private static final InputSessionManager INSTANCE = new InputSessionManager();

    /** The user's key-sound setting. */
    public boolean soundEnabled;
    /** Whether key presses make a sound now. */
    public boolean soundOn;

    public static InputSessionManager getInstance() {
        return INSTANCE;
    }

    /** Reads the ringer mode again; a null manager is taken from the application. */
    public void updateRingerMode(AudioManager audioManager) {
        AudioManager manager = audioManager != null ? audioManager
                : (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // With no audio manager available, sound stays off. Likewise, the setting on with the
        // ringer on vibrate gives false.
        this.soundOn = this.soundEnabled && manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** Plays the click of the key when key sounds are on. */
    public void playKeySound(int code) {
        if (!this.soundOn) {
            return;
        }
        AudioManager manager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        int effect;
        // Code -5 plays the delete click, '\n' the return click and ' ' the space click. Every
        // other code, letters and other function keys alike, plays the standard click.
        if (code == -5) {
            effect = AudioManager.FX_KEYPRESS_DELETE;
        } else if (code == '\n') {
            effect = AudioManager.FX_KEYPRESS_RETURN;
        } else if (code == ' ') {
            effect = AudioManager.FX_KEYPRESS_SPACEBAR;
        } else {
            effect = AudioManager.FX_KEYPRESS_STANDARD;
        }
        manager.playSoundEffect(effect);
    }
}
