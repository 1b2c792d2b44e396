/*
 * Overrides only flush; commit still sends the pending text as Combiner does.
 */
package jl;

/** A combiner whose flush drops the pending text instead of committing it. */
public abstract class ResettableCombiner extends Combiner {

    @Override
    public void flush() {
        pending.setLength(0);
    }
}
