/*
 * Holds no fields or methods and can't be instantiated from outside.
 */
package rj;

/** The binding type of the feedback screen's layout (activity_feedback); its views are reached by id. */
public final class FeedbackBinding {

    private FeedbackBinding() {
    }
}
