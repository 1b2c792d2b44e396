/*
 * Implements FileMonitor with one nullable Boolean, so "not read yet" stays distinct from false.
 */
package monitor;

import filemonitor.FileMonitor;

/** The file monitor; isOpen caches its switch ("key_file_monitor_is_open"), null until read. */
public final class FileMonitorImpl implements FileMonitor {
    public Boolean isOpen;
}
