/*
 * Stand-in for the Play services interface of the same name (not the library): something that holds
 * resources until release() is called.
 */
package com.google.android.gms.common.api;

public interface Releasable {
    void release();
}
