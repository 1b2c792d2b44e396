/*
 * A stateless Kotlin function object returning the item's key; passing anything other than a
 * BaseCandidateItem throws ClassCastException.
 */
package toolbar;

import candidate.menu.BaseCandidateItem;

import kotlin.jvm.functions.Function1;

/** Names a toolbar entry by its key (for logging a list of entries). */
public final class ItemNameMapper implements Function1<Object, CharSequence> {
    public static final ItemNameMapper INSTANCE = new ItemNameMapper();

    @Override
    public CharSequence invoke(Object item) {
        return ((BaseCandidateItem) item).key;
    }
}
