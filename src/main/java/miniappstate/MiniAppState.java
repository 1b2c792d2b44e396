/*
 * One shared instance whose loaded flag is written directly and read through isLoaded; the flag
 * starts as false.
 */
package miniappstate;

/**
 * Whether the mini apps' state (their icons) has been loaded.
 */
public final class MiniAppState {
    public static final MiniAppState instance = new MiniAppState();

    public boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }
}
