package v3;

/** Per-field switches for what the suggestion strip may show. */
public final class InputFlags {
    /** Clipboard text is not offered as a suggestion. */
    public boolean clipboardSuggestionDisabled;
    /** An empty suggestion list is still pushed to the strip, clearing it. */
    public boolean showEmptySuggestions;
    /** Shown clipboard suggestions are counted in the statistics. */
    public boolean reportClipboard;
}
