/*
 * Subclasses supply the content, the validity and a stats key. getContent only forwards to
 * content, so overriding content changes both.
 */
package app.predict;

/** One sticker suggested for a typed text. */
public abstract class PredictEntry {

    /** What identifies the sticker (what a "sticker" PredictRecord keeps); may be null. */
    public abstract String content();

    public String getContent() {
        return content();
    }

    /** True when the entry can be sent. */
    public abstract boolean isValid();

    /** The value reported with a click on the entry. */
    public abstract String getStatKey();
}
