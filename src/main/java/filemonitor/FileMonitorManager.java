/*
 * One shared instance owns a FileMonitorImpl, created with it and exposed as the final monitor
 * field.
 */
package filemonitor;

import monitor.FileMonitorImpl;

/** Holds the app's file monitor. */
public final class FileMonitorManager {
    private static final FileMonitorManager INSTANCE = new FileMonitorManager();

    public final FileMonitor monitor = new FileMonitorImpl();

    public static FileMonitorManager getInstance() {
        return INSTANCE;
    }
}
