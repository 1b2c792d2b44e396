package com.brirevel.kb.inputview.candidate.clipboard;

import java.util.ArrayList;

/** Receives the clipboard store's changes (the clipboard panel). */
public interface ClipCallback {
    /** All clips, pinned first, after a load. */
    void onClipsLoaded(ArrayList<ClipManager.ClipData> clips);

    /** One clip was put at the front of its list. */
    void onClipAdded(ClipManager.ClipData clip);

    /** The lists changed more than the single-row callbacks tell. */
    void onClipsReset();
}
