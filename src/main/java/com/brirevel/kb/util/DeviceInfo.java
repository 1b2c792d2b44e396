/*
 * Splits the running package name on dots and returns one segment by its index.
 */
package com.brirevel.kb.util;

import app.tasks.AppContext;

/**
 * Parts of this app's package name "com.&lt;org&gt;.&lt;app&gt;", from which the ids of the
 * sibling apps ("com.&lt;org&gt;.lite.&lt;app&gt;") are built.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getOrgName() {
        return packagePart(1);
    }

    public static String getAppName() {
        return packagePart(2);
    }

    private static String packagePart(int index) {
        // split takes a regex, hence the escaped dot. A name with too few parts gives an empty
        // string instead of an index error; for example, index 2 of a two-part name.
        String[] parts = AppContext.getInstance().getPackageName().split("\\.");
        return index < parts.length ? parts[index] : "";
    }
}
