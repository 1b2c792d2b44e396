/*
 * Loads the shared ConfigStore with a given config value on the calling thread, using the input
 * method's application context, and always returns null.
 */
package ui;

import android.content.Context;

import com.brirevel.kb.util.DisplayModeUtils;

import java.util.concurrent.Callable;

import emoji.ConfigStore;

public final class ConfigLoadTask implements Callable<Object> {
    public final InputMediator mediator;
    public final String configValue;
    public final boolean reloadFlag;

    public ConfigLoadTask(InputMediator mediator, String configValue, boolean reloadFlag) {
        this.mediator = mediator;
        this.configValue = configValue;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public final Object call() {
        ConfigStore store = ConfigStore.INSTANCE;
        Context appCtx = mediator.ime.getApplicationContext();
        // The value is stored on the shared store before load runs; the stream state is refreshed
        // only when reloadFlag is false.
        store.configValue = configValue;
        store.load(appCtx, false);
        if (!reloadFlag) {
            DisplayModeUtils.updateStreamState();
        }
        return null;
    }
}
