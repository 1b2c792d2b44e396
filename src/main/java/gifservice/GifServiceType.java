/*
 * Each provider carries the int that the config stores and that getType returns.
 */
package gifservice;

/** The GIF providers: Tenor and the second one, "gifskey". */
public enum GifServiceType {
    TENOR(0),
    GIFSKEY(1);

    private final int value;

    GifServiceType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
