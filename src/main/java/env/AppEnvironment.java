/*
 * One shared instance gives the channel, read from AppContext on every call, and a delegate typed
 * as Object that callers must cast.
 */
package env;

import app.tasks.AppContext;
import delegate.KeyboardDelegate;

/** The build the keyboard runs as: its channel, and the delegate for flavour choices (a KeyboardDelegate). */
public final class AppEnvironment {
    public static final AppEnvironment INSTANCE = new AppEnvironment();

    public final Object delegate = new KeyboardDelegate();

    public String getChannelName() {
        return AppContext.channel;
    }
}
