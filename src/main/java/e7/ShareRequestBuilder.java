/*
 * Collects a share's content URI and MIME type, which are fixed at construction, and an optional
 * from that can be set later.
 */
package e7;

import android.net.Uri;

/** Collects the parts of a share: the content, its MIME type and, optionally, who shares it. */
public final class ShareRequestBuilder {
    public final Uri uri;
    public final String type;
    /** Where the share comes from; may be null. */
    public String from;

    public ShareRequestBuilder(Uri uri, String type) {
        this.uri = uri;
        this.type = type;
    }
}
