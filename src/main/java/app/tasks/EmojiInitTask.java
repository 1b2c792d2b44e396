package app.tasks;

import androidx.emoji2.text.EmojiCompat;

import app.errorlog.ExceptionReporter;

import java.util.concurrent.Callable;

/**
 * Optionally installs an EmojiCompat configuration before the final call, which runs whether or
 * not enabled is set; failures are reported, not thrown.
 */
public final class EmojiInitTask implements Callable<Object> {
    public final AppContext app;
    public final boolean enabled;

    public EmojiInitTask(AppContext app, boolean enabled) {
        this.app = app;
        this.enabled = enabled;
    }

    @Override
    public Object call() {
        try {
            if (enabled) {
                EmojiCompat.c_2 config = androidx.emoji2.text.d_2.a(app);
                config.b();
                config.a(new EmojiInitCallback());
                EmojiCompat.d(config);
            }
            EmojiCompat.a().e();
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/App$17", "call", e);
        }
        return null;
    }
}
