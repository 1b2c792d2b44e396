/*
 * Read-only holder of a coupon dialog's scene name and jump target. There are no setters, so both
 * fields stay null until something outside these getters fills them.
 */
package com.brirevel.kb.minovik.coupon;

/** A business coupon dialog's content: the scene it belongs to and where its button leads. */
public class BusinessCouponDialogData {
    private String sceneName;
    private JumpInfo jumpInfo;

    public String getSceneName() {
        return sceneName;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
