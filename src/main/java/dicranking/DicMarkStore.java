/*
 * One shared list, newest first: add inserts at index 0 under the instance lock.
 */
package dicranking;

import com.brirevel.kb.ranking.model.DicRankingData;

import java.util.ArrayList;
import java.util.List;

/** The words this user has marked (the "my box" list). */
public final class DicMarkStore {
    private static final DicMarkStore INSTANCE = new DicMarkStore();

    public final List<DicRankingData> items = new ArrayList<>();

    public static DicMarkStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DicRankingData data) {
        items.add(0, data);
    }
}
