package app.tasks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

import java.util.concurrent.Callable;

/**
 * Copies the first clip item's text into ClipManager. A missing clipboard, no clip, zero items or
 * empty text adds nothing.
 */
public final class ClipboardReadTask implements Callable {
    public final AppContext app;

    public ClipboardReadTask(AppContext app) {
        this.app = app;
    }

    @Override
    public Object call() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // getText returns null for items without text, such as URIs; isEmpty covers null.
                CharSequence text = clipData.getItemAt(0).getText();
                if (!TextUtils.isEmpty(text)) {
                    ClipManager.instance.addClip(text.toString());
                }
            }
        }
        return null;
    }
}
