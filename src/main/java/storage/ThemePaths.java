/*
 * Gives two absolute paths to a "custom_skin" folder, one from ExternalStrageUtil and one under
 * the app's files folder; callers choose between them.
 */
package storage;

import android.content.Context;

import com.brirevel.kb.common.util.ExternalStrageUtil;

import java.io.File;

import app.tasks.AppContext;

/** Where custom skins are kept: on external storage when it is there, else in the app's files. */
public final class ThemePaths {
    private static final String DIR = "custom_skin";

    private ThemePaths() {
    }

    public static String getExternalDir() {
        return ExternalStrageUtil.getExternalDir(AppContext.getContext(), DIR).getAbsolutePath();
    }

    public static String getInternalDir() {
        Context context = AppContext.getContext();
        // Only the path is built; the folder is not created here.
        return new File(context.getFilesDir(), DIR).getAbsolutePath();
    }
}
