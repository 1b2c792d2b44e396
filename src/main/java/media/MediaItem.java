/*
 * A plain mutable record with public fields and no behavior. bucketId matches the AlbumItem with
 * the same bucketId, and isVideo tells whether duration applies.
 */
package media;

import android.net.Uri;

/** A picture or video on the device, as the media picker lists it. */
public final class MediaItem {
    public Uri uri;
    public String fileName;
    public String filePath;
    public String mimeType;
    public long size;
    public boolean isVideo;
    /** Length of a video in ms; 0 for pictures. */
    public long duration;
    /** The album (MediaStore bucket) it is in. */
    public String bucketId;
}
