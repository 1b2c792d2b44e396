/*
 * Holds only the page shown now, in a public field, with no other state.
 */
package symbolpanel;

/**
 * The symbol panel; page is the page it shows now, null before one is shown.
 */
public final class SymbolPanel {
    public SymbolPage page;
}
