/*
 * Read-only offer record with getters only. linkType is a primitive int, so an absent value reads
 * 0 rather than null; the string fields stay null.
 */
package com.brirevel.kb.minovik.cpsbudget;

/**
 * One CPS jump offer from the server config: its id, the link it opens (with the link type and
 * domain JumpRouter needs) and the text shown for it.
 */
public class CpsDiversionJumpInfo {
    private String id;
    private String link;
    private int linkType;
    private String domian;
    private String detail;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getDomian() {
        return domian;
    }

    public String getDetail() {
        return detail;
    }
}
