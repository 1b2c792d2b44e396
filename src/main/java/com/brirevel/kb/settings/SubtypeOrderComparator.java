/*
 * Sorts subtype items by where their id appears in the given order list.
 */
package com.brirevel.kb.settings;

import java.util.Comparator;
import java.util.List;

// Items missing from the order list sort after the listed ones
public final class SubtypeOrderComparator implements Comparator {
    public final List orderList;

    public SubtypeOrderComparator(List orderList) {
        this.orderList = orderList;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int i1 = this.orderList.indexOf(((InputMethodSubtypeSettingActivity.SubtypeItem) lhs).id);
        int i2 = this.orderList.indexOf(((InputMethodSubtypeSettingActivity.SubtypeItem) rhs).id);
        // i2 - i1 puts the -1 side last: i1 = -1 and i2 = 3 give 4, so lhs sorts after rhs; two
        // missing ids compare equal.
        if (i1 == -1 || i2 == -1) {
            return i2 - i1;
        }
        return i1 - i2;
    }
}
