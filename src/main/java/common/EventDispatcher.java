/*
 * A singleton event bus. Subscribers and sticky events are kept in copy-on-write lists, so each
 * post or register walks a snapshot, and registering or unregistering while a post runs is
 * allowed.
 */
package common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: posts an event object to the registered subscribers on the calling
 * thread; a sticky event is also kept and handed to a subscriber when it registers.
 */
public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public interface Subscriber {
        void onEvent(Object event);
    }

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final List<Object> stickyEvents = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
        // A late subscriber receives every sticky event right away, in posting order, on the
        // thread that registers it.
        for (Object event : stickyEvents) {
            subscriber.onEvent(event);
        }
    }

    /**
     * Removes one occurrence only; a subscriber registered twice hears each event twice until it
     * is removed twice.
     */
    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, boolean sticky) {
        if (sticky) {
            // The sticky event is stored before delivery. A subscriber that registers during
            // delivery gets it from the sticky list, and it is not in the snapshot being walked,
            // so it gets the event exactly once.
            stickyEvents.add(event);
        }
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
