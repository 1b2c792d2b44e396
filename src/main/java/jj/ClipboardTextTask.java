package jj;

import java.util.concurrent.Callable;

/** Background work for a new clip's text. */
public final class ClipboardTextTask implements Callable<Object> {
    public final CharSequence text;

    public ClipboardTextTask(CharSequence text) {
        this.text = text;
    }

    @Override
    public Object call() {
        // The clip history (ClipManager) is not in the tree yet; the text is kept on the task.
        return null;
    }
}
