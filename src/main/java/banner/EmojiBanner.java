package banner;

import android.view.inputmethod.EditorInfo;

/** The emoji banner shown over the keyboard: the field it was shown for. */
public class EmojiBanner {
    public EditorInfo editorInfo;

    public EmojiBanner(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
    }
}
