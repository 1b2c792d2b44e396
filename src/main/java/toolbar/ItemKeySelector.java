/*
 * A shared one-argument Kotlin function object, exposed as INSTANCE, that casts its argument to
 * BaseCandidateItem, rejects null with checkNotNullParameter, and returns that item's key field.
 */
package toolbar;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import candidate.menu.BaseCandidateItem;

public final class ItemKeySelector extends Lambda implements Function1 {
    public static final ItemKeySelector INSTANCE = new ItemKeySelector();

    public ItemKeySelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        BaseCandidateItem it = (BaseCandidateItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.key;
    }
}
