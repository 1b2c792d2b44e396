/*
 * Both loaders open a stream, copy it whole into memory through readAll and close it. Every read
 * failure becomes null.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a skin picture from a file or a raw resource; null when there is none.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static byte[] loadFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] loadResource(int id, Context context) {
        // Resource id 0 is never a valid Android resource, so it gets null without touching
        // Resources.
        if (id == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            return readAll(in);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads up to 8192 bytes at a time until read returns -1. For example, a 20000-byte file
        // can take reads of 8192, 8192 and 3616 bytes.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
