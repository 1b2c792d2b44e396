/*
 * Keeps a file skin's name, its skin folder and its backup folder as plain final fields beside the
 * ConfigItem built from context, id and type; nothing here reads the folders.
 */
package theme;

import android.content.Context;

/**
 * A skin whose pictures are files in its own folder (basePath), with a backup folder to restore
 * them from (SkinBackupCheckTask).
 */
public class SkinConfig extends ConfigItem {
    public final String skinName;
    /** The folder holding the skin's files. */
    public final String basePath;
    public final String backupDir;

    public SkinConfig(Context context, String id, int type, String skinName, String basePath, String backupDir) {
        super(context, id, type);
        this.skinName = skinName;
        this.basePath = basePath;
        this.backupDir = backupDir;
    }
}
