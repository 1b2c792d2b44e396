/*
 * One shared buffer; RomScanWorker locks on it while replacing the contents.
 */
package com.brirevel.kb.file;

/** What the last ROM scan found: one "path size" line per scanned folder. */
public final class FileScanLog {
    public static final StringBuilder log = new StringBuilder();

    private FileScanLog() {
    }
}
