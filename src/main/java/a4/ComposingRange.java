/*
 * Holds one composing span as start and end character offsets, with -1 in both meaning no span.
 */
package a4;

/**
 * The part of the editor's text that is being composed, as character offsets; -1 when there is
 * none.
 */
public final class ComposingRange {
    public int start = -1;
    public int end = -1;

    /** True while a non-empty range is being composed. */
    public boolean isActive() {
        return start >= 0 && end > start;
    }
}
