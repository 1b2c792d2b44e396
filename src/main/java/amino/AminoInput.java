/*
 * Looks up the running keyboard service and passes the bean's text to EmojiCommitter under the
 * source tag "amino", with null as the third argument and true as the last.
 */
package amino;

import android.content.Context;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;

import emoji.EmojiCommitter;
import env.AppUtils;

/** Commits a picked Amino entry to the field the keyboard types into. */
public final class AminoInput {
    private AminoInput() {
    }

    /** Writes the entry's text through the running keyboard; nothing happens while none runs. */
    public static void commit(Context context, AminoBean bean) {
        LatinIME ime = AppUtils.currentService();
        if (ime != null) {
            EmojiCommitter.commit(ime, bean.getText(), null, "amino", true);
        }
    }
}
