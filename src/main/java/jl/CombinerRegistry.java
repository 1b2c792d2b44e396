/*
 * Process-wide static map from layout-set name to combiner class. It is read and written directly
 * through its public field.
 */
package jl;

import java.util.HashMap;

/**
 * Combiner classes of the combined layouts, keyed by layout set name without its
 * "keyboard_layout_set_" prefix. Each class needs a public no-argument constructor.
 */
public final class CombinerRegistry {
    public static final HashMap<String, Class<? extends Combiner>> combinerClasses = new HashMap<>();
}
