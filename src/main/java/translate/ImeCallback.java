package translate;

/** The keyboard as the translate parts hold it. */
public interface ImeCallback {
}
