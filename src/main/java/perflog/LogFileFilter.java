/*
 * Accepts only directories when the log folder is listed, so plain files are skipped.
 */
package perflog;

import java.io.File;
import java.io.FileFilter;

/** Accepts the per-date folders of the performance log. */
public final class LogFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
