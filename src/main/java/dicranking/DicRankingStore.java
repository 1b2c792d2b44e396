/*
 * One shared list, newest first: add inserts at index 0 under the instance lock, so the latest
 * word is shown at the top.
 */
package dicranking;

import com.brirevel.kb.ranking.model.DicRankingData;

import java.util.ArrayList;
import java.util.List;

/** The word ranking list the ranking screens show; new words go first. */
public final class DicRankingStore {
    private static final DicRankingStore INSTANCE = new DicRankingStore();

    public final List<DicRankingData> items = new ArrayList<>();

    public static DicRankingStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DicRankingData data) {
        items.add(0, data);
    }
}
