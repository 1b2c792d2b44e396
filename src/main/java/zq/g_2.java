package zq;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A suspending lambda of two arguments (the receiver or value, then the continuation), the base of
 * the callers' hand-written coroutine bodies: a() makes the frame for one call, l() runs its body
 * and w() does both, as the coroutine runtime's create, invokeSuspend and invoke.
 */
public abstract class g_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public g_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation<?> a(Object value, Continuation<?> completion);

    public abstract Object l(Object result);

    public abstract Object w(Object p1, Object p2);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) a(value, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return l(result);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return w(p1, p2);
    }
}
