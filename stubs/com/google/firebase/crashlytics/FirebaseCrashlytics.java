/*
 * Stand-in for the outside crash-reporting SDK (Firebase Crashlytics): a recorded exception goes to
 * the app's own exception record (app.errorlog.ExceptionReporter) instead of the SDK's server.
 */
package com.google.firebase.crashlytics;

import app.errorlog.ExceptionReporter;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Crashlytics uploads it as non-fatal; this stub calls ExceptionReporter instead.
     */
    public void recordException(Throwable throwable) {
        ExceptionReporter.report("com/google/firebase/crashlytics/FirebaseCrashlytics", "recordException", throwable);
    }
}
