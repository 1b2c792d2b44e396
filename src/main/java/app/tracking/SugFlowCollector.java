package app.tracking;

import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Coroutine body that collects the shared event flow filtered by $key and passes each matching
 * event to $block. label is the resume state: 0 starts collecting, 1 means collection already
 * finished.
 */
public final class SugFlowCollector extends zq.g_2 implements gr.p_2 {
    public int label;
    public final String $key;
    public final gr.p_2<Object, xq.d_2<? super sq.t_2>, Object> $block;

    public SugFlowCollector(String str, gr.p_2<Object, ? super xq.d_2<? super sq.t_2>, ? extends Object> function2, xq.d_2<? super SugFlowCollector> continuation) {
        super(2, (xq.d_2) continuation);
        this.$key = str;
        this.$block = (gr.p_2<Object, xq.d_2<? super sq.t_2>, Object>) (gr.p_2) function2;
    }

    @Override
    @NotNull
    public final xq.d_2<sq.t_2> a(@Nullable Object obj, @NotNull xq.d_2<?> continuation) {
        // Each call builds a fresh instance, so every run starts with label 0 rather than sharing
        // state.
        return (xq.d_2<sq.t_2>) (xq.d_2) new SugFlowCollector(this.$key, this.$block, (xq.d_2) continuation);
    }

    @Override
    @Nullable
    public final Object l(@NotNull Object obj) {
        yq.a_2 suspended = yq.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            sq.n_2.b(obj);
            // Only events carrying this key reach the block.
            SugFlowCollector$KeyFilterFlow keyFilterFlow = new SugFlowCollector$KeyFilterFlow(EventFlowHolder.eventFlow, this.$key);
            SugFlowCollector$Forwarder forwarder = new SugFlowCollector$Forwarder(this.$block, null);
            this.label = 1;
            // When collection suspends, the marker is returned and the frame later resumes in
            // state 1.
            if (kotlinx.coroutines.flow.d_2.b(keyFilterFlow, forwarder, this) == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            // Any label other than 0 or 1 cannot be resumed and throws.
            throw new IllegalStateException(new String(Base64.decode("Y2FsbCB0byAncmVzdW1lJyBiZWZvcmUgJ2ludm9rZScgd2l0aCBjb3JvdXRpbmU=\n", 0)));
        } else {
            sq.n_2.b(obj);
        }
        return sq.t_2.a;
    }

    @Override
    public final Object w(Object obj, Object obj2) {
        return ((SugFlowCollector) (Object) a((qr.d0_2) obj, (xq.d_2) obj2)).l(sq.t_2.a);
    }
}
