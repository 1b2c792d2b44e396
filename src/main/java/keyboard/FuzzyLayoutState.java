/*
 * Process-wide static fields with no synchronization, shared directly by writers and readers.
 * fuzzyKeys stays null until it is set.
 */
package keyboard;

/**
 * The engine's fuzzy (neighbour-key) layout as DictionaryLoader last read it: whether the engine
 * has one, whether fuzzy matching is on, and the layout's key codes.
 */
public final class FuzzyLayoutState {
    public static boolean hasFuzzyLayout;
    public static boolean fuzzyEnabled;
    public static int[] fuzzyKeys;
}
