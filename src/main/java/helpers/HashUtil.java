/*
 * Turns text into a fixed-length hex name by hashing its UTF-8 bytes with MD5.
 */
package helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes of texts, as names for files made from them. */
public final class HashUtil {
    private HashUtil() {
    }

    /** The MD5 of the text, in lower-case hex. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two digits per byte and prints negative bytes as their unsigned
                // value. So byte -1 is "ff", 10 is "0a", and the 16-byte digest yields 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
