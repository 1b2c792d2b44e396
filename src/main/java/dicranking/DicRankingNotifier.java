/*
 * Sends one broadcast per added word, carrying its fields as extras.
 */
package dicranking;

import android.content.Context;
import android.content.Intent;

import com.brirevel.kb.ranking.model.DicRankingData;

/** Tells open ranking screens (inside the app only) that a word was added. */
public final class DicRankingNotifier {
    public static final String ACTION_DATA_ADDED = "com.brirevel.kb.ranking.DATA_ADDED";

    private DicRankingNotifier() {
    }

    public static void onDataAdded(Context context, DicRankingData data) {
        Intent intent = new Intent(ACTION_DATA_ADDED);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        // Receivers read the word back from the "id", "stroke" and "candidate" extras.
        intent.putExtra("id", data.mId);
        intent.putExtra("stroke", data.mStroke);
        intent.putExtra("candidate", data.mCandidate);
        context.sendBroadcast(intent);
    }
}
