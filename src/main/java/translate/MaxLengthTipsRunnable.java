/*
 * Shows the toast saying the text is over the translation length limit; TranslateTask posts it
 * when it cuts the text.
 */
package translate;

import com.brirevel.kb.R;
import com.brirevel.kb.util.ToastUtil;

public final class MaxLengthTipsRunnable implements Runnable {
    @Override
    public final void run() {
        ToastUtil.getInstance().show(R.string.translate_text_max_length_tips, 0);
    }
}
