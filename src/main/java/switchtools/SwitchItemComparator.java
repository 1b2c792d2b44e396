/*
 * Orders items by local switch state first, with enabled items first, and then by key.
 */
package switchtools;

import java.util.Comparator;

/** Keys whose local switch is on come first, then the keys in alphabetical order. */
public final class SwitchItemComparator implements Comparator<SwitchItem> {

    @Override
    public int compare(SwitchItem a, SwitchItem b) {
        if (a.isLocalSwitch() != b.isLocalSwitch()) {
            // Example: an enabled "z" sorts before a disabled "a".
            return a.isLocalSwitch() ? -1 : 1;
        }
        // String.compareTo is case-sensitive, so "B" sorts before "a".
        return a.getKey().compareTo(b.getKey());
    }
}
