/*
 * Hooks EmojiCompat's init callback and forwards only failures to ExceptionReporter; success falls
 * to the superclass's empty handler.
 */
package app.tasks;

import androidx.emoji2.text.EmojiCompat;

import app.errorlog.ExceptionReporter;

/**
 * Reports a failed EmojiCompat metadata load; the keyboard then draws emoji with the system font.
 */
public final class EmojiInitCallback extends EmojiCompat.InitCallback {
    @Override
    public void onFailed(Throwable throwable) {
        // Every failure is reported under the same fixed class and method label, whatever the
        // throwable.
        ExceptionReporter.report("com/brirevel/kb/App$EmojiInitCallback", "onFailed", throwable);
    }
}
