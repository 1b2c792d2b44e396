/*
 * A singleton holding view references and a nested chain of Host and Settings. The static Features
 * box is filled with the singleton in the static initializer.
 */
package q2;

import android.view.View;

/**
 * Holds the views of the current input view for the keyboard features, and the feature host with
 * its settings (the key-sound settings among them).
 */
public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    /** The registry once it exists; null before. */
    public static final Features features = new Features();

    static {
        // Static initializers run in declaration order, after INSTANCE and features are built, so
        // value is set as soon as the class is loaded.
        features.value = INSTANCE;
    }

    public final Host host = new Host();
    public View inputView;
    public View keyboardRegion;
    public View keyboardContainer;
    public View keyboardView;

    public static final class Features {
        public FeatureRegistry value;
    }

    public static final class Host {
        public final Settings settings = new Settings();
    }

    public static final class Settings {
        /** The settings object the features read; the key-sound settings. */
        public Object delegate = new f2.SoundConfig();
    }
}
