/*
 * One shared instance is reached through getInstance. Its enabled field starts false and is
 * changed only by callers.
 */
package ui;

/** Whether language switches are reported to statistics. */
public final class ReportFlags {
    private static final ReportFlags INSTANCE = new ReportFlags();

    public boolean enabled;

    public static ReportFlags getInstance() {
        return INSTANCE;
    }
}
