/*
 * A holder with getters only; nothing here assigns the scene or the icon.
 */
package com.brirevel.kb.minovik.business.model;

/** The search icon for one scene (the package name of the app being typed in). */
public final class SearchIconConfig {
    private String scene;
    private String icon;

    public String getScene() {
        return scene;
    }

    public String getIcon() {
        return icon;
    }
}
