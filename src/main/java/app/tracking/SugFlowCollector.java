/*
 * Coroutine body that listens for events of one key and runs a block for each. It builds a
 * KeyFilterFlow over EventFlowHolder.eventFlow with $key and collects it with collectLatest,
 * wrapping the block in a Forwarder that unwraps each payload's value. With collectLatest, a new
 * matching event cancels a block still running for the previous one. create builds a fresh
 * instance with the same key and block, and invoke runs create and then invokeSuspend with Unit.
 */
package app.tracking;

import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SugFlowCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    public final String $key;
    public final kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> $block;

    public SugFlowCollector(String str, kotlin.jvm.functions.Function2<Object, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ? extends Object> function2, kotlin.coroutines.Continuation<? super SugFlowCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$key = str;
        this.$block = (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (kotlin.jvm.functions.Function2) function2;
    }

    @Override
    @NotNull
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@Nullable Object obj, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new SugFlowCollector(this.$key, this.$block, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            // Only events carrying this key reach the block.
            SugFlowCollector$KeyFilterFlow keyFilterFlow = new SugFlowCollector$KeyFilterFlow(EventFlowHolder.eventFlow, this.$key);
            // The Forwarder starts with a null continuation. collectLatest invokes it per value,
            // and each invoke goes through create, so every event gets its own Forwarder.
            SugFlowCollector$Forwarder forwarder = new SugFlowCollector$Forwarder(this.$block, null);
            // label 1 is stored before collecting, so a resume after suspension only rethrows a
            // failure. Because a SharedFlow never completes, this collect ends only through
            // cancellation or an exception.
            this.label = 1;
            if (kotlinx.coroutines.flow.FlowKt.collectLatest(keyFilterFlow, forwarder, this) == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException(new String(Base64.decode("Y2FsbCB0byAncmVzdW1lJyBiZWZvcmUgJ2ludm9rZScgd2l0aCBjb3JvdXRpbmU=\n", 0)));
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SugFlowCollector) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
