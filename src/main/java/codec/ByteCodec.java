/*
 * Fixed flags make the output usable in a URL as is: '-' and '_' replace '+' and '/', with no '='
 * and no newlines.
 */
package codec;

import android.util.Base64;

/** Encodes request values (search keywords) as URL-safe Base64 without padding or line breaks. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
