package jl;

/** The combiner of the zh_TW layouts. */
public class ZhTwCombiner extends ResettableCombiner {
}
