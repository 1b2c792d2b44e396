package filemonitor;

/** Watches the app's files; FileMonitorImpl is the one in use. */
public interface FileMonitor {
}
