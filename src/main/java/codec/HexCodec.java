/*
 * Turns bytes into lowercase hex twice their length, e.g. {0x0f, 0xa0} gives "0fa0".
 */
package codec;

public final class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    /** Two lowercase hex digits a byte, high nibble first. */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns a negative byte such as -1 into 255, so both digit lookups stay in
            // 0..15.
            int v = bytes[i] & 0xff;
            out[i * 2] = DIGITS[v >>> 4];
            out[i * 2 + 1] = DIGITS[v & 0x0f];
        }
        return new String(out);
    }
}
