/*
 * Lists downloaded custom skin ids by scanning two folders for subfolders.
 */
package com.brirevel.kb.skins.customskin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.ThemePaths;

/** The custom skins downloaded to the device: one folder per skin id under the custom skin folders. */
public final class CustomNewSkinDownloadUtil {

    private CustomNewSkinDownloadUtil() {
    }

    public static List<String> getDownloadedSkinIds() {
        List<String> ids = new ArrayList<>();
        // Internal folder first, then external, so ids keep that order and a skin present in both
        // is listed once.
        for (String dir : new String[] {ThemePaths.getInternalDir(), ThemePaths.getExternalDir()}) {
            File[] files = new File(dir).listFiles();
            // listFiles returns null when the folder is missing, is not a folder or cannot be
            // read; that folder is skipped.
            if (files != null) {
                for (File file : files) {
                    // Plain files are ignored, and only a folder's name becomes an id.
                    if (file.isDirectory() && !ids.contains(file.getName())) {
                        ids.add(file.getName());
                    }
                }
            }
        }
        return ids;
    }
}
