/*
 * An immutable event. Subscribers read the picked entry from its single final field.
 */
package preview;

import com.brirevel.kb.inputview.convenient.gif.data.GifLocalEntry;

/** Posted on the event bus when a GIF of the search is picked to be sent. */
public final class GifEvent {
    public final GifLocalEntry entry;

    public GifEvent(GifLocalEntry entry) {
        this.entry = entry;
    }
}
