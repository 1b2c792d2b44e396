/*
 * A BaseHandler that only supplies event type 2; all other behaviour comes from the base class.
 */
package app.eventhandlers;

import app.handling.BaseHandler;

/** The promotion's show (impression) order: records an operation show. */
public final class PrimaryEventHandler extends BaseHandler {
    @Override
    protected int eventType() {
        return 2;
    }
}
