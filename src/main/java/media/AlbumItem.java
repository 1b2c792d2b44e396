/*
 * A plain mutable data holder with public fields and no behavior.
 */
package media;

import android.net.Uri;

/** An album of the media picker: a MediaStore bucket with its newest item as cover. */
public final class AlbumItem {
    public String bucketId;
    public String name;
    public Uri coverUri;
    public int count;
}
