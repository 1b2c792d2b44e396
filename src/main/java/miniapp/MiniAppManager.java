/*
 * An eager singleton reached through getInstance; it holds no state of its own.
 */
package miniapp;

/**
 * The toolbar's mini apps.
 */
public final class MiniAppManager {
    private static final MiniAppManager INSTANCE = new MiniAppManager();

    public static MiniAppManager getInstance() {
        return INSTANCE;
    }
}
