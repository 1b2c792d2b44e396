/*
 * A plain holder for one key's look in a skin config, filled by field name. It has no logic of its
 * own.
 */
package com.brirevel.kb.skins.data;

/**
 * One key entry of a skin's key config, read with Gson from an object such as
 * {"background":"key_bg","icon":"ic_shift","sound":"click","color":"#ffffff",
 * "insetsLeft":0.05,"insetsTop":0.1,"showIcon":true}. Pictures and sounds are named as the skin
 * names its files; colours are colour strings; the insets are fractions of the key's size. An
 * entry that leaves a value out reads it as null.
 */
public class SkinConfigBean {
    public String icon;
    public String background;
    public String sound;
    /** The key's text colour. */
    public String color;
    /** The tint of the key's icon. */
    public String colorFilter;
    /**
     * Boxed types are used instead of float and boolean, so a value the entry leaves out stays
     * null and can be told apart from 0 or false.
     */
    public Float insetsLeft;
    public Float insetsRight;
    public Float insetsTop;
    public Float insetsBottom;
    /** Whether the icon is drawn in place of the label. */
    public Boolean showIcon;
}
