/*
 * Orders DialogItems by ascending getPriority, with null before any item, so the manager's queue
 * polls the smallest value first; for example, 0 − 2 = −2 puts CcpaDialog ahead of
 * UpdateInfoDialog.
 */
package app.dialog3;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        DialogItem e1 = (DialogItem) o1;
        DialogItem e2 = (DialogItem) o2;
        if (e1 == null && e2 == null) {
            return 0;
        } else if (e1 == null) {
            return -1;
        } else if (e2 == null) {
            return 1;
        }
        return e1.getPriority() - e2.getPriority();
    }
}
