package tabs;

/** A callback a tab strip hands to a dialog; the dialog's listener reaches the strip through it. */
public interface TabCallback {
}
