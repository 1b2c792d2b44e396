/*
 * Holds one process-wide shared flow with no replay and 64 extra buffer slots. When collectors
 * fall behind, the oldest buffered event is dropped, so tryEmit never fails. A collector that
 * starts late sees nothing posted before it began.
 */
package app.tracking;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** The shared flow of keyed events that the suggestion parts collect by key (see SugFlowCollector). */
public final class EventFlowHolder {
    /** Every event posted, each collector seeing those posted while it collects. */
    public static final MutableSharedFlow<EventPayload> eventFlow =
            SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);

    private EventFlowHolder() {
    }

    /** An event: its key and its value. */
    public static final class EventPayload {
        /**
         * Collectors match events on key; the value holds whatever object the poster supplied.
         */
        public final String key;
        public final Object value;

        public EventPayload(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
