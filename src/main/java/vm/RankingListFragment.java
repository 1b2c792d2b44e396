/*
 * Builds a plain ListView each time the view is created, with one text row for each entry of
 * DicRankingStore's shared items.
 */
package vm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brirevel.kb.ranking.model.DicRankingData;

import java.util.ArrayList;
import java.util.List;

import dicranking.DicRankingStore;

/** The word ranking list of the ranking screen: each user word as "stroke → word (marks)". */
public final class RankingListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        List<String> rows = new ArrayList<>();
        // The rows are a copy made here, so a later change to the store shows only when the view
        // is created again.
        for (DicRankingData data : DicRankingStore.getInstance().items) {
            // For example, stroke "ab", candidate "cab" and a mark count of 4 give the row "ab →
            // cab (4)".
            rows.add(data.mStroke + " \u2192 " + data.mCandidate + " (" + data.mMarkNum + ")");
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
