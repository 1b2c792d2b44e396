/*
 * load reads the whole file into content the first time only; later calls return at once, whether
 * the first read worked or not.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A file whose text is read on the first load() and kept; later calls do nothing. */
public final class LazySystemFile {
    public final File file;
    /** The file's text once loaded; null before, or when it could not be read. */
    public String content;
    private boolean loaded;

    public LazySystemFile(File file) {
        this.file = file;
    }

    public void load() {
        if (loaded) {
            return;
        }
        // Set before the read, so a failed read also counts as loaded and content stays null for
        // good.
        loaded = true;
        try {
            // Reads the whole file into memory at once; bytes that are not valid UTF-8 become
            // replacement characters rather than an error.
            content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            content = null;
        }
    }
}
