/*
 * Runs a deferred action on a stored target, chosen by an int type; any other type runs as a
 * no-op.
 */
package app.posttask;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView;

/** Posted work picked by type: 4 moves the grammar check's content to its start once it is shown. */
public final class PostTask implements Runnable {
    public final Object target;
    public final int type;

    public PostTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // The target must then be a CandidateGrammarCheckView, or the cast throws.
        if (type == 4) {
            ((CandidateGrammarCheckView) target).scrollToStart();
        }
    }
}
