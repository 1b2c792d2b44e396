/*
 * Read-only link target of a coupon. linkType is a boxed Integer, so it can be null when unset,
 * unlike the primitive int in CpsDiversionJumpInfo.
 */
package com.brirevel.kb.minovik.coupon;

/** Where a coupon leads: the link, its domain and the kind of link. */
public class JumpInfo {
    private Integer linkType;
    private String link;
    private String domian;

    public Integer getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getDomian() {
        return domian;
    }
}
