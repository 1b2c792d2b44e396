/*
 * Passes the exception unchanged to DebugFlags.logException, so whether anything is logged depends
 * on DEBUG.
 */
package com.brirevel.kb.util;

/**
 * The hook callers hand a caught exception to after reporting it; it logs while debugging, as
 * {@link DebugFlags#logException} does.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Throwable e) {
        DebugFlags.logException(e);
    }
}
