/*
 * Shared fields with no logic; a null cachedSource or a null sourceSwitch means the value has not
 * been read yet.
 */
package fk;

/** Which GIF source the GIF panel uses; the source is looked up again after a language switch. */
public final class GifSourceState {
    public static final GifSourceState INSTANCE = new GifSourceState();

    /** The source looked up last; null until it is looked up again. */
    public Object cachedSource;
    /** The "key_gif_source_type_switch" preference, read once. */
    public Boolean sourceSwitch;
}
