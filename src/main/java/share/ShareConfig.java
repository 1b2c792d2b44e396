/*
 * An eager singleton exposed through a Companion object; Companion.getInstance always returns the
 * one instance created when the class loads.
 */
package share;

/** The share settings, one instance reached through Companion. */
public final class ShareConfig {
    public static final Companion Companion = new Companion();
    private static final ShareConfig INSTANCE = new ShareConfig();

    public static final class Companion {
        public ShareConfig getInstance() {
            return INSTANCE;
        }
    }
}
