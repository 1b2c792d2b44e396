/*
 * Builds full server URLs by putting the default domain in front of a path.
 */
package com.minovik.business;

import app.tasks.Constants;

/** Addresses on the app's server. */
public final class ServerConfig {
    private ServerConfig() {
    }

    /** The path (with its query) on the app's server. */
    public static String buildUrl(String path) {
        // Plain concatenation: no separator is added, so the path must fit the way the domain
        // ends.
        return Constants.Links.getDefaultDomain() + path;
    }
}
