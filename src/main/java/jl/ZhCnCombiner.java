package jl;

/** The combiner of the zh_CN layouts. */
public class ZhCnCombiner extends ResettableCombiner {
}
