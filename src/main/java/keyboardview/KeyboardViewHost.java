/*
 * Gives strip code the skin's colours through a mutable nested holder, made once per host and
 * never replaced.
 */
package keyboardview;

/** The keyboard view as the suggestion strip reads it: the colours of its skin. */
public class KeyboardViewHost {
    public final SkinColors skinConfig = new SkinColors();

    /** Colours a skin sets for the strip; 0 where the skin sets none. */
    public static final class SkinColors {
        public int suggestionColor;
    }
}
