/*
 * Passes the layout scripts to Combiner and adds no behaviour of its own.
 */
package jl;

/** Joins typed characters for the layout scripts it was built for. */
public class GuCombiner extends Combiner {

    public GuCombiner(String[] scripts) {
        super(scripts);
    }
}
