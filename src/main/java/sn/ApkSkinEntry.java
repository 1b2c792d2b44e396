/*
 * Adds a lock flag to an app skin; the flag is fixed at construction and can only be read through
 * isUnlocked.
 */
package sn;

/** An installed skin app as the theme panel lists it; a locked one asks for an app update first. */
public class ApkSkinEntry extends ApkSkin {
    private final boolean unlocked;

    public ApkSkinEntry(String packageName, String name, String previewUri, boolean unlocked) {
        super(packageName, name, previewUri);
        this.unlocked = unlocked;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
