/*
 * Collector used inside the key filter. emit compares the incoming EventPayload's key with val$key
 * through Intrinsics.areEqual, so two null keys also match. Matching values go to val$downstream;
 * other values are dropped without suspending. Because the downstream emit may suspend, state
 * lives in an EmitContinuation frame: a new frame on a first call, and the same frame reused when
 * it resumes through invokeSuspend.
 */
package app.tracking;

import android.util.Base64;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Passes on only the events whose key matches.
public final class SugFlowCollector$KeyFilterFlow$FilterCollector implements FlowCollector {
    public final FlowCollector val$downstream;
    public final String val$key;

    public SugFlowCollector$KeyFilterFlow$FilterCollector(FlowCollector downstream, String str) {
        this.val$downstream = downstream;
        this.val$key = str;
    }

    @Override
    @Nullable
    public final Object emit(Object value, @NotNull kotlin.coroutines.Continuation continuation) {
        final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(kotlin.coroutines.Continuation completion) {
                super(completion);
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object result) {
                this.result = result;
                // Setting the sign bit marks the frame as resuming, so the reuse check below
                // adopts this frame instead of wrapping it. That check strips the bit again before
                // the state is read.
                this.label |= Integer.MIN_VALUE;
                // value is passed as null on resume, which works only because the state-1 branch
                // never reads it.
                return SugFlowCollector$KeyFilterFlow$FilterCollector.this.emit(null, this);
            }
        }

        EmitContinuation frame;
        reuse: {
            // Resume the existing frame when this call comes back from a suspension.
            if (continuation instanceof EmitContinuation) {
                frame = (EmitContinuation) continuation;
                int label = frame.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            frame = new EmitContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = frame.label;
        if (state == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            if (kotlin.jvm.internal.Intrinsics.areEqual(((EventFlowHolder.EventPayload) value).key, val$key)) {
                // State 1 is stored before the downstream call, so a later resume goes to the
                // branch that only checks for failure.
                frame.label = 1;
                if (val$downstream.emit(value, frame) == suspended) {
                    return suspended;
                }
            }
        } else if (state == 1) {
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(new String(Base64.decode("Y2FsbCB0byAncmVzdW1lJyBiZWZvcmUgJ2ludm9rZScgd2l0aCBjb3JvdXRpbmU=\n", 0)));
        }
        return kotlin.Unit.INSTANCE;
    }
}
