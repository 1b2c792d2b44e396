/*
 * A shared one-argument Kotlin function object, exposed as INSTANCE, that casts its argument to
 * BaseCandidateItem, rejects null with checkNotNullParameter, and returns that item's key field.
 */
package toolbar;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import candidate.menu.BaseCandidateItem;

public final class ItemKeyReader extends Lambda implements Function1 {
    public static final ItemKeyReader INSTANCE = new ItemKeyReader();

    public ItemKeyReader() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        BaseCandidateItem it = (BaseCandidateItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.key;
    }
}
