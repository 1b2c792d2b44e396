/*
 * Assembles android.resource URIs in two stages that share the builder field.
 */
package imageuri;

import android.net.Uri;

/**
 * Builds an android.resource:// Uri for a file in another package. Set packageName, call
 * prepare(), then set fileName and call build().
 */
public final class ResourceUriBuilder {
    public String packageName;
    public String fileName;
    private Uri.Builder builder;

    /** Starts the Uri from the package name. */
    public void prepare() {
        builder = new Uri.Builder().scheme("android.resource").authority(packageName);
    }

    /** Appends the file name as the path. */
    public Uri build() {
        return builder.appendEncodedPath(fileName).build();
    }
}
