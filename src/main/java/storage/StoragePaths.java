/*
 * One static lookup: the "temp" subfolder path that ExternalStrageUtil gives for the app-wide
 * context.
 */
package storage;

import com.brirevel.kb.common.util.ExternalStrageUtil;

import app.tasks.AppContext;

/**
 * Folders the app writes its own files to.
 */
public final class StoragePaths {

    /** Where images are written while they are being shared or sent; nothing in it is kept. */
    public static String getTempPath() {
        return ExternalStrageUtil.getSubDirPath(AppContext.getInstance(), "temp");
    }
}
