/*
 * Coroutine body that takes one EventPayload, unwraps its value field and hands it to the stored
 * block, suspending if the block suspends. create copies the block into a fresh instance and
 * stores the payload in value. invoke calls create and then invokeSuspend, so each event runs on
 * its own instance. label drives the state machine: 0 is the first entry, 1 is the resume after
 * the block suspended, and any other value throws.
 */
package app.tracking;

import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SugFlowCollector$Forwarder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    public Object value;
    public final kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> $block;

    public SugFlowCollector$Forwarder(kotlin.jvm.functions.Function2<Object, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ? extends Object> function2, kotlin.coroutines.Continuation<? super SugFlowCollector$Forwarder> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$block = (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (kotlin.jvm.functions.Function2) function2;
    }

    @Override
    @NotNull
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@Nullable Object obj, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        SugFlowCollector$Forwarder forwarder = new SugFlowCollector$Forwarder(this.$block, (kotlin.coroutines.Continuation) continuation);
        // value must hold an EventPayload before invokeSuspend runs, or the cast in the first
        // branch fails.
        forwarder.value = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) forwarder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            Object result2 = ((EventFlowHolder.EventPayload) this.value).value;
            // label is set to 1 before calling the block, so a resume after suspension takes the
            // branch that only checks the result.
            this.label = 1;
            if (this.$block.invoke(result2, this) == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException(new String(Base64.decode("Y2FsbCB0byAncmVzdW1lJyBiZWZvcmUgJ2ludm9rZScgd2l0aCBjb3JvdXRpbmU=\n", 0)));
        } else {
            // The resume path rethrows a failure carried in from the block's suspension; otherwise
            // it finishes with Unit.
            kotlin.ResultKt.throwOnFailure(obj);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SugFlowCollector$Forwarder) (Object) create((EventFlowHolder.EventPayload) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
