/*
 * Checks whether a named file exists in the app's external directory, joining the directory's
 * absolute path and the name with the platform separator.
 */
package app.keyboard.ui2;

import android.content.Context;

import com.brirevel.kb.common.util.ExternalStrageUtil;

import helper.FileUtil;

import java.io.File;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExternalFileUtilKt {
    @JvmStatic
    public final static boolean isExternalFileExists(@Nullable Context context, @NotNull String filename) {
        File file = ExternalStrageUtil.getExternalDir(context);
        return FileUtil.exists(file.getAbsolutePath() + File.separator + filename);
    }
}
