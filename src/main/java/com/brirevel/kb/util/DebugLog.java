package com.brirevel.kb.util;

/**
 * The name some callers use for {@link DebugFlags}; the fields and methods are the same ones.
 */
public final class DebugLog extends DebugFlags {
    private DebugLog() {
    }
}
