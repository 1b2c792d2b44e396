/*
 * FaqItem and FaqHeader are inner, non-static classes, so each instance needs an enclosing FaqData
 * and is made as faqData.new FaqItem(...). An item built without an answer gets 0, which
 * FaqAdapter shows as a group with no child.
 */
package faq;

/** The rows of the FAQ list: a question with its answer, or a section header. */
public final class FaqData {

    /** A question; the answer (a string resource) shows when the group is opened, 0 for none. */
    public final class FaqItem {
        public final String question;
        public final int answerRes;

        public FaqItem(String question) {
            this(question, 0);
        }

        public FaqItem(String question, int answerRes) {
            this.question = question;
            this.answerRes = answerRes;
        }
    }

    /** A section title (string resource) between groups of questions. */
    public final class FaqHeader {
        public final int titleRes;

        public FaqHeader(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
