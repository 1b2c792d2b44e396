/*
 * Stand-in for the play-services annotation of the same name (not the real library): marks an
 * API that the SDK keeps; it has no effect here.
 */
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
