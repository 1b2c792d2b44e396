package app.tasks;

import android.content.Intent;

import app.errorlog.ExceptionReporter;

import com.brirevel.kb.common.push.MessageService;

import java.util.concurrent.Callable;

/**
 * Starts MessageService without extras; a refused startService, such as a background-start
 * refusal, is reported and swallowed.
 */
public final class StartMessageServiceTask implements Callable<Object> {
    public final AppContext app;

    public StartMessageServiceTask(AppContext app) {
        this.app = app;
    }

    @Override
    public Object call() {
        try {
            app.startService(new Intent(app, MessageService.class));
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/App$18", "call", e);
        }
        return null;
    }
}
