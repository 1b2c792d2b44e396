/*
 * Feeds a cache key into a MessageDigest, followed by fixed dimension bytes and fixed decoder and
 * encoder identifier strings, so equal keys always give equal digests. It also holds a shared LRU
 * map of string pairs capped at 1000 entries.
 */
package app.image;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import android.util.LruCache;

public final class CacheKeyUtil {
    public static final LruCache<String, String> keyCache = new LruCache<>(1000);

    public static void updateDigest(String cacheKey, MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Eight bytes: two Integer.MIN_VALUE ints written big-endian, which is the ByteBuffer
        // default.
        byte[] dimensionsBytes = ByteBuffer.allocate(8).putInt(Integer.MIN_VALUE).putInt(Integer.MIN_VALUE).array();
        messageDigest.update(cacheKey.getBytes("UTF-8"));
        messageDigest.update(dimensionsBytes);
        messageDigest.update("".getBytes("UTF-8"));
        messageDigest.update("ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap".getBytes("UTF-8"));
        messageDigest.update("".getBytes("UTF-8"));
        messageDigest.update("BitmapEncoder.com.bumptech.glide.load.resource.bitmap".getBytes("UTF-8"));
        messageDigest.update("".getBytes("UTF-8"));

    }
}
