/*
 * A mutable holder of three strings. Whether content or value matters depends on type, and nothing
 * here checks them.
 */
package app.predict;

/**
 * What the user last picked for a typed text: a "sticker" record keeps the sticker's content,
 * a "text_art" record keeps the chosen text as its value.
 */
public class PredictRecord {
    public String type;
    public String content;
    public String value;

    public PredictRecord(String type, String content, String value) {
        this.type = type;
        this.content = content;
        this.value = value;
    }
}
