package backup;

import java.io.File;

/** The backups of downloaded skins, kept so a skin whose files went missing can be restored. */
public final class SkinBackupUtil {
    private SkinBackupUtil() {
    }

    /** Whether backupDir holds a backup (a file or folder named after the skin) of skinName. */
    public static boolean hasBackup(String backupDir, String skinName) {
        return backupDir != null && skinName != null && new File(backupDir, skinName).exists();
    }
}
