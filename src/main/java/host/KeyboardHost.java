package host;

/** The keyboard part that a tilt level handler moves through its levels. */
public interface KeyboardHost extends LevelCallback {
}
