/*
 * A shared scan behind the custom and gallery skin lists. Each subfolder of a root becomes one
 * skin through the caller's factory, which gets the folder name as id and a preview URI.
 */
package com.brirevel.kb.skins.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

/** Lists skins kept as one folder each: newest first, with the folder's preview.png as picture. */
final class SkinFolders {
    private SkinFolders() {
    }

    static <T> List<T> list(File root, BiFunction<String, String, T> factory) {
        List<T> skins = new ArrayList<>();
        // Plain files in root are skipped.
        File[] dirs = root.listFiles(File::isDirectory);
        // listFiles gives null when root is missing, is not a folder or cannot be read; that case
        // gives an empty list.
        if (dirs == null) {
            return skins;
        }
        // Long.compare with its arguments swapped sorts newest first, without the overflow risk of
        // subtracting times.
        Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File dir : dirs) {
            File preview = new File(dir, "preview.png");
            // The second argument is null when preview.png is absent.
            skins.add(factory.apply(dir.getName(), preview.exists() ? "file://" + preview.getAbsolutePath() : null));
        }
        return skins;
    }
}
