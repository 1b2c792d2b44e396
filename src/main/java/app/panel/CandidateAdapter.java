/*
 * Two no-argument calls that start and end one piece of work.
 */
package app.panel;

/** The work the screen-event filters start (trigger) and end (finish). */
public interface CandidateAdapter {
    void trigger();

    void finish();
}
