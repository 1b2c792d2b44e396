/*
 * Flow that narrows an upstream SharedFlow to one key. Each collect wraps the caller's collector
 * in a FilterCollector holding the key and collects the upstream into it, so filtering happens per
 * collector and the shared flow itself is left untouched.
 */
package app.tracking;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SugFlowCollector$KeyFilterFlow implements Flow<EventFlowHolder.EventPayload> {
    public final Flow val$upstream;
    public final String val$key;

    public SugFlowCollector$KeyFilterFlow(kotlinx.coroutines.flow.SharedFlow upstream, String str) {
        this.val$upstream = upstream;
        this.val$key = str;
    }

    @Override
    @Nullable
    public final Object collect(@NotNull FlowCollector collector, @NotNull kotlin.coroutines.Continuation continuation) {
        // A new filter collector is made for every collect call, so separate collectors share no
        // frame state.
        SugFlowCollector$KeyFilterFlow$FilterCollector filterCollector = new SugFlowCollector$KeyFilterFlow$FilterCollector(collector, this.val$key);
        Flow upstream = this.val$upstream;
        Object result = upstream.collect(filterCollector, continuation);
        // The suspend marker is passed through as is; any other result becomes kotlin.Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
