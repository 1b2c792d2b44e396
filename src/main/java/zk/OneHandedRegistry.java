/*
 * A static holder with no instances. It keeps the installed controller, the shared config
 * singleton and a mutable list of size callbacks, all read and written from outside.
 */
package zk;

import java.util.ArrayList;

import onehand.KeyboardSizeCallback;
import onehand.OneHandedConfig;

/**
 * The one-handed panel of the current input view, its saved status and the listeners told when
 * the one-handed keyboard is moved or scaled.
 */
public final class OneHandedRegistry {
    public static OneHandedController controller;
    public static final OneHandedConfig status = OneHandedConfig.INSTANCE;
    public static final ArrayList<KeyboardSizeCallback> sizeListeners = new ArrayList<>();

    private OneHandedRegistry() {
    }

    /** A one-handed panel is installed. */
    public static boolean isActive() {
        // Activity is judged only by a non-null controller, so the panel counts as installed until
        // the field is cleared.
        return controller != null;
    }
}
