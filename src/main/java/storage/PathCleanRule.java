/*
 * A CleanRule built with 0 whose clean passes each entry of the folder at path to FileUtil.delete.
 */
package storage;

import java.io.File;

import cleanrules.CleanRule;
import helper.FileUtil;

/**
 * Empties a folder of leftover files: every file and subfolder in it is deleted, the folder
 * itself stays.
 */
public final class PathCleanRule extends CleanRule {
    public final String path;

    public PathCleanRule(String path) {
        super(0);
        this.path = path;
    }

    @Override
    public void clean() {
        File[] children = new File(path).listFiles();
        // listFiles returns null when the path is missing, is not a folder, or cannot be read, so
        // there is nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtil.delete(child);
        }
    }
}
