/*
 * Marker interface with no members, annotated to be kept for SDK use.
 */
package app.sdk.marker;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SdkKeepMarker {
}
