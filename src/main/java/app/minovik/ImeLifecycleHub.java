/*
 * Gives the keyboard one shared object to report lifecycle events to. It keeps the last
 * full-screen switch value in a field and holds a slot for a host messenger.
 */
package app.minovik;

/**
 * Tells the minovik plugin about the keyboard's life: input view created, language switched,
 * voice started, suggestions to hide, and the full-screen recommendation switch. No plugin is
 * loaded in this build, so only the switch state is kept.
 */
public final class ImeLifecycleHub {
    /**
     * Created eagerly with the class, so every getInstance call returns this same object.
     */
    private static final ImeLifecycleHub INSTANCE = new ImeLifecycleHub();

    /** The plugin host's messenger; null while no plugin host is attached, as in this build. */
    public HostMessenger messenger;

    /** The "key_full_screen_gp_recommened_enabled" switch as last changed. */
    public boolean gpFullScreenEnabled;

    public static ImeLifecycleHub getInstance() {
        return INSTANCE;
    }

    public void onCreateInputView() {
    }

    public void onSubtypeChanged() {
    }

    public void onVoiceServiceStart() {
    }

    public void hideSug() {
    }

    /**
     * Overwrites the field on every call; nothing here reacts to the change.
     */
    public void gpFullScreenSwitchChange(boolean enabled) {
        gpFullScreenEnabled = enabled;
    }

    /** The plugin host's side: its own messenger (owner) and the advertising id it knows. */
    public abstract static class HostMessenger {
        public plugin.PluginMessenger owner;

        public abstract String getGaid(android.content.Context context);
    }
}
