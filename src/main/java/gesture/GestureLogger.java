/*
 * Debug output for gesture typing. toLogList turns a suggestion list into its words, and
 * logBatchInput writes one summary line per gesture, but only when debug logging is on for the
 * tag. onCommit records where the last commit came from.
 */
package gesture;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import latin.SuggestedWords;

/** Debug log of gesture (batch) input: the trace, the words offered and the one picked. */
public final class GestureLogger {
    private static final String TAG = "GestureLogger";
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final GestureLogger INSTANCE = new GestureLogger();
    /** Where the last word was committed from, e.g. "candidate". */
    public String lastCommitSource;

    public static GestureLogger getInstance() {
        return INSTANCE;
    }

    /** The words of the list, in order. */
    public static ArrayList<String> toLogList(SuggestedWords words) {
        ArrayList<String> list = new ArrayList<>();
        // A null list or a null infoList gives an empty list, not null, so the result can be
        // logged directly.
        if (words != null && words.infoList != null) {
            for (SuggestedWords.SuggestedWordInfo info : words.infoList) {
                list.add(info.word);
            }
        }
        return list;
    }

    public void onCommit(String source) {
        // Overwrites the earlier source, so only the latest commit's source is kept.
        this.lastCommitSource = source;
    }

    public void logBatchInput(String typed, int[] xCoordinates, int[] yCoordinates, int pickedIndex, int flags,
            ArrayList<String> words, int[] inputCodes, String[] localWords) {
        // Log.isLoggable guards the whole string build, so nothing is joined unless the
        // GestureLogger tag is enabled at DEBUG, for example with adb shell setprop
        // log.tag.GestureLogger DEBUG.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            // Only the number of x points is written, not the coordinates themselves.
            Log.d(TAG, typed + " picked " + pickedIndex + " of " + words + " points " + xCoordinates.length
                    + " codes " + Arrays.toString(inputCodes) + " local " + Arrays.toString(localWords));
        }
    }
}
