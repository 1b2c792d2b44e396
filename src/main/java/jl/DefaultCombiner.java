package jl;

/** The combiner for layouts with no combining rules of their own. */
public class DefaultCombiner extends Combiner {
}
