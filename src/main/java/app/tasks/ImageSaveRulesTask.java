package app.tasks;

import android.graphics.Bitmap;

import com.brirevel.kb.common.util.ExternalStrageUtil;

import cleanrules.CleanRule;
import cleanup.CleanManager;
import storage.PathCleanRule;
import storage.StoragePaths;
import helper.FileUtil;
import utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers clean-up rules for temporary and saved images, then runs all rules once.
 */
public final class ImageSaveRulesTask implements Runnable {
    @Override
    public void run() {
        String path = ExternalStrageUtil.getSubDirPath(AppContext.instance, "tmp");
        // The temp subdirectory is deleted directly, before any rule is registered.
        FileUtil.deleteFile(path);

        CleanManager folderManager = CleanManager.getInstance();
        PathCleanRule folderInfo = new PathCleanRule(StoragePaths.getTempPath());
        // Rules can be added only before started is set; after that, adding throws.
        if (folderManager.started) {
            throw new RuntimeException("Cannot add rule after clean started.");
        }
        folderManager.rules.add(folderInfo);

        AppContext appContext = AppContext.instance;
        Bitmap.Config config = ImageUtil.DEFAULT_CONFIG;
        PathCleanRule imageFolderInfo = new PathCleanRule(
                ExternalStrageUtil.getRootPath(appContext)
                        + File.separator + "img_save");
        if (folderManager.started) {
            throw new RuntimeException("Cannot add rule after clean started.");
        }
        folderManager.rules.add(imageFolderInfo);

        // After this, further additions throw. Rules run in sorted order, so CleanRule must be
        // Comparable.
        folderManager.started = true;
        ArrayList list = folderManager.rules;
        Collections.sort(list);
        for (CleanRule item : (ArrayList<CleanRule>) list) {
            item.clean();
        }

        // Clears the static instance after the single pass.
        CleanManager.sInstance = null;
    }
}
