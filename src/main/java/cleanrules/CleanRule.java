package cleanrules;

/**
 * One clean-up job on app files. Rules run in ascending priority.
 */
public abstract class CleanRule implements Comparable<CleanRule> {
    public final int priority;

    protected CleanRule(int priority) {
        this.priority = priority;
    }

    public abstract void clean();

    @Override
    public int compareTo(CleanRule other) {
        return Integer.compare(priority, other.priority);
    }
}
