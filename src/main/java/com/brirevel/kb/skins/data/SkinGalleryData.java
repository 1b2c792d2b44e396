/*
 * Maps a provider key to that provider's current skin list for GalleryLoader. Each call scans or
 * builds the list again.
 */
package com.brirevel.kb.skins.data;

import gg.GalleryLoader;

/**
 * The skin lists of the theme panel by provider key: built-in skins, the user's custom skins,
 * downloaded gallery skins and installed skin apps.
 */
public final class SkinGalleryData extends GalleryLoader {
    @Override
    protected Object load(String key) {
        switch (key) {
            case DefaultSkinProvider.KEY:
                return DefaultSkinProvider.getSkins();
            case ColorSkinProvider.KEY:
                return ColorSkinProvider.instance.getSkins();
            case ImageSkinProvider.KEY:
                return ImageSkinProvider.getSkins();
            case ApkSkinProvider.apkKey:
                return ApkSkinProvider.getSkins();
            default:
                // An unknown key gives null, not an empty list.
                return null;
        }
    }
}
