/*
 * A plain holder with getters and setters; nothing here checks the values or ties them to each
 * other. A new instance starts on the left side at scale 0.8, with both offsets at 0 and
 * hasSetBottomTransY false. A saved bottom offset of 0 and one never saved look the same in
 * bottomTransY alone, which is why the separate flag is kept.
 */
package com.brirevel.kb.inputview.onehanded;

/**
 * The saved layout of the one-handed keyboard (stored as JSON by OneHandedConfig): its left margin,
 * its bottom offset, its side and its scale.
 */
public final class OneHandedKbdModel {
    private int transX;
    private int bottomTransY;
    private boolean hasSetBottomTransY;
    private boolean kbdLeft = true;
    private float scale = 0.8f;

    public int getTransX() {
        return transX;
    }

    public void setTransX(int transX) {
        this.transX = transX;
    }

    public int getBottomTransY() {
        return bottomTransY;
    }

    public void setBottomTransY(int bottomTransY) {
        this.bottomTransY = bottomTransY;
    }

    /** A bottom offset was saved; a saved 0 then counts as set. */
    public boolean isHasSetBottomTransY() {
        return hasSetBottomTransY;
    }

    public void setHasSetBottomTransY(boolean hasSetBottomTransY) {
        this.hasSetBottomTransY = hasSetBottomTransY;
    }

    public boolean isKbdLeft() {
        return kbdLeft;
    }

    public void setKbdLeft(boolean kbdLeft) {
        this.kbdLeft = kbdLeft;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
