/*
 * A BaseHandler that only supplies event type 1; everything else is inherited.
 */
package app.eventhandlers;

import app.handling.BaseHandler;

/** The promotion's click order: records an operation click. */
public final class SecondaryEventHandler extends BaseHandler {
    @Override
    protected int eventType() {
        return 1;
    }
}
