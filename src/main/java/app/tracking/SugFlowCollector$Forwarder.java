package app.tracking;

import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-event step: unwraps the payload and awaits $block with its inner value.
 */
public final class SugFlowCollector$Forwarder extends zq.g_2 implements gr.p_2 {
    public int label;
    public Object value;
    public final gr.p_2<Object, xq.d_2<? super sq.t_2>, Object> $block;

    public SugFlowCollector$Forwarder(gr.p_2<Object, ? super xq.d_2<? super sq.t_2>, ? extends Object> function2, xq.d_2<? super SugFlowCollector$Forwarder> continuation) {
        super(2, (xq.d_2) continuation);
        this.$block = (gr.p_2<Object, xq.d_2<? super sq.t_2>, Object>) (gr.p_2) function2;
    }

    @Override
    @NotNull
    public final xq.d_2<sq.t_2> a(@Nullable Object obj, @NotNull xq.d_2<?> continuation) {
        SugFlowCollector$Forwarder forwarder = new SugFlowCollector$Forwarder(this.$block, (xq.d_2) continuation);
        // The incoming item is kept on the new frame so l() can read it once the frame starts.
        forwarder.value = obj;
        return (xq.d_2<sq.t_2>) (xq.d_2) forwarder;
    }

    @Override
    @Nullable
    public final Object l(@NotNull Object obj) {
        yq.a_2 suspended = yq.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            sq.n_2.b(obj);
            // Every emitted item is assumed to be an EventFlowHolder.EventPayload; any other type
            // throws ClassCastException.
            Object result2 = ((EventFlowHolder.EventPayload) this.value).value;
            this.label = 1;
            // The label is set to 1 before calling, so a resume after suspension goes straight to
            // completion.
            if (this.$block.w(result2, this) == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException(new String(Base64.decode("Y2FsbCB0byAncmVzdW1lJyBiZWZvcmUgJ2ludm9rZScgd2l0aCBjb3JvdXRpbmU=\n", 0)));
        } else {
            sq.n_2.b(obj);
        }
        return sq.t_2.a;
    }

    @Override
    public final Object w(Object obj, Object obj2) {
        return ((SugFlowCollector$Forwarder) (Object) a((EventFlowHolder.EventPayload) obj, (xq.d_2) obj2)).l(sq.t_2.a);
    }
}
