/*
 * An immutable value. The constructor sets its three final fields in the order kind, content,
 * compact, without checking their values.
 */
package recommend;

/**
 * An emoji recommended for the search: its text ('|' separates parts of a sequence), its kind
 * (1 the "more" chip at the end, 0 an emoji) and whether it is shown small.
 */
public final class EmojiItem {
    public final int kind;
    public final String content;
    public final boolean compact;

    public EmojiItem(int kind, String content, boolean compact) {
        this.kind = kind;
        this.content = content;
        this.compact = compact;
    }
}
