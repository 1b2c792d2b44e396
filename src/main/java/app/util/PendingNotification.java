/*
 * An immutable pair whose fields are both typed Object, so users cast them back to Integer and
 * Notification.
 */
package app.util;

/** A notification waiting to be posted: its id (an Integer) and the Notification itself. */
public final class PendingNotification {
    public final Object id;
    public final Object notification;

    public PendingNotification(Object id, Object notification) {
        this.id = id;
        this.notification = notification;
    }
}
