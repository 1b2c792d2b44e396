/*
 * Groups fixed integer constants in one final class whose members are read statically by name.
 */
package com.brirevel.kb.emotion;

public final class R$xml {
    public static final int standalone_badge = 0x7f140345;
    public static final int standalone_badge_gravity_bottom_end = 0x7f140346;
    public static final int standalone_badge_gravity_bottom_start = 0x7f140347;
    public static final int standalone_badge_gravity_top_start = 0x7f140348;
    public static final int standalone_badge_offset = 0x7f140349;

    /**
     * Private, so no instances can be created from outside this class.
     */
    private R$xml() {
    }
}
