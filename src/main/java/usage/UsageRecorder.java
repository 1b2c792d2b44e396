/*
 * One shared instance holds the pick source for the whole process. Callers read and write the
 * plain field directly, so the last value set before a commit is the one read.
 */
package usage;

/** Where the emoji being committed was picked; set before each commit. */
public final class UsageRecorder {
    private static final UsageRecorder INSTANCE = new UsageRecorder();

    public String source;

    private UsageRecorder() {
    }

    public static UsageRecorder getInstance() {
        return INSTANCE;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
