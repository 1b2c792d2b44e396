/*
 * A single clipboard history for the process. addClip skips empty or already pinned text, moves or
 * adds the text to the front of the normal list through dataProvider, saves, then tells the
 * listener. load hands the listener a fresh list with pinned clips first. clear saves and drops
 * the cached lists, so the next call reads them from storage.
 */
package com.brirevel.kb.inputview.candidate.clipboard;

import android.text.TextUtils;

/**
 * The clipboard history: one store ({@link #dataProvider}) and the view told of its changes
 * ({@link #listener}, also read as {@code controller}).
 */
public final class ClipManager {
    public static final ClipManager instance = new ClipManager();

    public final ClipDataProvider dataProvider = new ClipDataProvider();
    public ClipCallback listener;

    private ClipManager() {
    }

    public ClipCallback getController() {
        return listener;
    }

    /** Hands every clip, pinned first, to the listener. */
    public void load() {
        // Copied to a local so the null check and the call see the same listener even if the field
        // changes in between.
        ClipCallback callback = listener;
        if (callback != null) {
            callback.onClipsLoaded(dataProvider.getAllClips());
        }
    }

    /**
     * A text copied elsewhere goes to the front of the normal clips; an equal normal clip is
     * moved there instead. Text already pinned is left where it is.
     */
    public void addClip(String text) {
        if (TextUtils.isEmpty(text) || dataProvider.findPinned(text) != null) {
            return;
        }
        ClipData clip = dataProvider.removeNormal(text);
        // moved picks the callback. A moved clip changes two rows, so the listener is told to
        // reset; a new clip is one insertion at the front. Example: copying "a" with normal [b, a]
        // gives [a, b] and onClipsReset, while copying "c" gives [c, b, a] and onClipAdded.
        boolean moved = clip != null;
        if (clip == null) {
            clip = new ClipData(text, ClipData.TYPE_NORMAL);
        }
        dataProvider.addNormal(clip);
        dataProvider.save();
        ClipCallback callback = listener;
        if (callback != null) {
            if (moved) {
                callback.onClipsReset();
            } else {
                callback.onClipAdded(clip);
            }
        }
    }

    /** Writes the lists to storage and lets them go; they are read back on the next use. */
    public void clear() {
        dataProvider.save();
        dataProvider.release();
    }

    /** One clip: its text and its type, 1 normal or 2 pinned. */
    public static final class ClipData {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_PINNED = 2;

        public final String text;
        /**
         * Mutable so setPinType can pin or unpin a clip in place; the text never changes.
         */
        public int type;

        public ClipData(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setPinType(int type) {
            this.type = type;
        }

        public boolean isPinned() {
            return type == TYPE_PINNED;
        }
    }
}
