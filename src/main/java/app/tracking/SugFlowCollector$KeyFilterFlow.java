package app.tracking;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cold flow: each collect wraps the collector in a key filter, then collects upstream through it.
 */
public final class SugFlowCollector$KeyFilterFlow implements Flow<EventFlowHolder.EventPayload> {
    public final Flow val$upstream;
    public final String val$key;

    public SugFlowCollector$KeyFilterFlow(kotlinx.coroutines.flow.r_2 upstream, String str) {
        this.val$upstream = upstream;
        this.val$key = str;
    }

    @Override
    @Nullable
    public final Object collect(@NotNull FlowCollector collector, @NotNull xq.d_2 continuation) {
        SugFlowCollector$KeyFilterFlow$FilterCollector filterCollector = new SugFlowCollector$KeyFilterFlow$FilterCollector(collector, this.val$key);
        Flow upstream = this.val$upstream;
        Object result = upstream.collect(filterCollector, continuation);
        // The suspend marker is passed through as is; any other result becomes sq.t_2.a.
        return result == yq.a_2.COROUTINE_SUSPENDED ? result : sq.t_2.a;
    }
}
