/*
 * A Runnable whose run picks its work by an int type; only type 1 is handled.
 */
package app.viewtask;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView;

/** Posted view work picked by type: 1 keeps the grammar check's newest text in sight. */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int type;

    public ViewTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // For type 1, target must be a CandidateGrammarCheckView; other types do nothing.
        if (type == 1) {
            ((CandidateGrammarCheckView) target).scrollToEnd();
        }
    }
}
