/*
 * A single eagerly created instance stores helpers in a SparseArray keyed by part number; this
 * class offers no way to read or remove them.
 */
package accessibility;

import android.util.SparseArray;

/** The keyboard's accessibility helpers by part (0 the suggestion strip); a new one replaces the old. */
public final class AccessibilityRegistry {
    private static final AccessibilityRegistry INSTANCE = new AccessibilityRegistry();
    private final SparseArray<Object> helpers = new SparseArray<>();

    public static AccessibilityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(int part, Object helper) {
        this.helpers.put(part, helper);
    }
}
