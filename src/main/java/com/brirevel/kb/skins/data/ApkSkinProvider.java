package com.brirevel.kb.skins.data;

/** Skins shipped as separate apps (APKs). */
public final class ApkSkinProvider {
    /** Package names of skin apps start with this. */
    public static final String extPackagePrefix = "com.brirevel.kb.skin.";

    private ApkSkinProvider() {
    }
}
