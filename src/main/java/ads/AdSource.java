/*
 * Holds one mutable int, 0 until a caller assigns a type.
 */
package ads;

/** Where a suggestion ad comes from: its type (1002 super, 1004 new, 1005 H5, 1006 half-screen v2 style, else normal). */
public final class AdSource {
    public int type;
}
