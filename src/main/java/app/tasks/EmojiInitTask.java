package app.tasks;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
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
                EmojiCompat.Config config = DefaultEmojiCompatConfig.create(app);
                config.setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL);
                config.registerInitCallback(new EmojiInitCallback());
                EmojiCompat.init(config);
            }
            EmojiCompat.get().load();
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/App$17", "call", e);
        }
        return null;
    }
}
