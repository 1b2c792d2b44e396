package app.tasks;

import android.content.Intent;

import app.errorlog.ExceptionReporter;

import com.brirevel.kb.common.push.MessageService;

import java.util.concurrent.Callable;

/**
 * Same start as the plain message task, but with extra_handle_intent_force set to true; failures
 * are reported, not thrown.
 */
public final class ForceStartMessageTask implements Callable<Object> {
    public final AppContext app;

    public ForceStartMessageTask(AppContext app) {
        this.app = app;
    }

    @Override
    public Object call() {
        try {
            Intent intent = new Intent(app, MessageService.class);
            intent.putExtra("extra_handle_intent_force", true);
            app.startService(intent);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/App$23", "call", e);
        }
        return null;
    }
}
