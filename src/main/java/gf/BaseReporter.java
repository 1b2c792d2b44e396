/*
 * Abstract contract for a reporter. A subclass gives its name, whether it reports, and its report
 * URL, and prepare runs before the first report.
 */
package gf;

/** A reporter of one kind of log: its name, whether it reports, and the address it reports to. */
public abstract class BaseReporter {
    public abstract String getName();

    /** Gets the reporter ready before its first report. */
    public abstract void prepare();

    public abstract boolean isEnabled();

    public abstract String getReportUrl();
}
