/*
 * Holds one Combiner reference fixed at construction. The reference may be null.
 */
package jl;

/** Holds the combiner chosen for the current layout. */
public class LayoutCombiner {
    public final Combiner combiner;

    public LayoutCombiner(Combiner combiner) {
        this.combiner = combiner;
    }
}
