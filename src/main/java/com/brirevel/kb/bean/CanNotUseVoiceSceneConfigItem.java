/*
 * Immutable scene rule. The two isMatchAll checks let a caller treat -1 as a wildcard before
 * comparing the exact inputType or imeOptions value.
 */
package com.brirevel.kb.bean;

/**
 * One app scene where voice input can't be used: a package, with the editor's inputType and
 * imeOptions; -1 in either matches every value.
 */
public class CanNotUseVoiceSceneConfigItem {
    private final String packageName;
    private final int inputType;
    private final int imeOptions;

    public CanNotUseVoiceSceneConfigItem(String packageName, int inputType, int imeOptions) {
        this.packageName = packageName;
        this.inputType = inputType;
        this.imeOptions = imeOptions;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInputType() {
        return inputType;
    }

    public int getImeOptions() {
        return imeOptions;
    }

    /**
     * Only exactly -1 counts as a wildcard here; any other negative value is an ordinary value.
     */
    public boolean isMatchAllInputType() {
        return inputType == -1;
    }

    public boolean isMatchAllImeOptions() {
        return imeOptions == -1;
    }
}
