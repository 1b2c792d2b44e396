/*
 * Turns a layout resource into positioned keys. load picks the resource for the RecommendPanel.
 * parse then gathers each Key and Spacer tag's attributes row by row, adds a digit row on top when
 * asked, centres every row in the keyboard's pixel size and creates the Key objects. The gaps,
 * paddings, row and column counts, common cell size, shift keys and number-row keys are left in
 * public fields for the keyboard to read. The order is constructor, then load once, then build:
 * the key lists are only ever appended to, so a second load would add every key again.
 */
package keyboard.preview;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.inputmethod.keyboard.Key;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.RecommendPanel;

/**
 * Builds one keyboard from a layout file in res/xml. The file reads:
 * <pre>
 * &lt;Keyboard keyWidth="0.1" horizontalGap="0.01" verticalGap="0.03" keyTextRatio="0.06"&gt;
 *   &lt;Row&gt;
 *     &lt;Key code="113" label="q"/&gt;  &lt;Spacer width="0.05"/&gt; ...
 *   &lt;/Row&gt;
 * &lt;/Keyboard&gt;
 * </pre>
 * Widths and horizontal gaps are fractions of the keyboard width, the vertical gap and paddings
 * fractions of its height; the rows share the height left equally. A key without a label shows
 * its code's character; a label starting with ? or @ is written with a backslash before it, as
 * resource files read those as references. On a shifted letters keyboard, letter keys send and
 * show upper case.
 */
public class StyleFactory {
    /**
     * Negative codes mark function keys: newKey gives them the functional background unless the
     * layout names a type.
     */
    public static final int CODE_SHIFT = -1;
    public static final int CODE_DELETE = -5;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    public final Context context;
    public final RecommendPanel layoutSet;
    /**
     * True only when the root element says compact="true" exactly; any other value or no attribute
     * gives false.
     */
    public boolean compact;
    /**
     * Copied from the panel at construction; every fraction in the layout is multiplied by width
     * or height.
     */
    public final int width;
    public final int height;
    /**
     * Pixels. Each key loses half of this gap on each side, so two neighbours end up one full gap
     * apart.
     */
    public int horizontalGap;
    public int verticalGap;
    /** The most common key width and height, the proximity grid's unit. */
    public int cellWidth;
    public int cellHeight;
    /** The largest number of keys in one row. */
    public int maxKeys;
    public final StyleAttributes sharedConfig = new StyleAttributes();
    public int keyTopPadding;
    public int keyBottomPadding;
    public int rowCount;
    public int columnCount;
    public final List<Key> keys = new ArrayList<>();
    /** The shift keys, whose look follows the shift state. */
    public final List<Key> shiftedKeys = new ArrayList<>();
    /**
     * One DividerLookup per row, in order from top to bottom, each holding that row's keys.
     */
    public final List<DividerLookup> rowLayouts = new ArrayList<>();
    public final List<Key> numberRowKeys = new ArrayList<>();
    public final int gridWidth = 32;
    public final int gridHeight = 16;
    public final TouchPositionCorrection touchPositionCorrection = new TouchPositionCorrection();
    /**
     * True only when the panel's set name contains "handwrite"; a null name gives false.
     */
    public final boolean handwriteEnabled;

    /**
     * Only keeps the panel and its size; nothing is parsed until load.
     */
    public StyleFactory(Context context, RecommendPanel layoutSet) {
        this.context = context;
        this.layoutSet = layoutSet;
        this.width = layoutSet.width;
        this.height = layoutSet.height;
        this.handwriteEnabled = layoutSet.layoutSetName != null && layoutSet.layoutSetName.contains("handwrite");
    }

    /** Name of the layout file for the element: kbd_&lt;set&gt; for letters, kbd_symbols otherwise. */
    public static String layoutFileName(RecommendPanel id) {
        if (!id.isAlphabetKeyboard()) {
            return "kbd_symbols";
        }
        // Example: the set name keyboard_layout_set_AZERTY gives kbd_azerty, and a null name gives
        // kbd_qwerty. toLowerCase uses the default locale.
        String name = id.layoutSetName == null ? "qwerty" : id.layoutSetName.replace("keyboard_layout_set_", "");
        return "kbd_" + name.toLowerCase();
    }

    /** Reads the element's layout file, falling back to kbd_qwerty when the set has none. */
    public StyleFactory load() {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(layoutFileName(layoutSet), "xml", packageName);
        // getIdentifier returns 0 when no xml resource has that name, so kbd_qwerty is tried next.
        if (resId == 0) {
            resId = context.getResources().getIdentifier("kbd_qwerty", "xml", packageName);
        }
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            parse(parser);
        } catch (XmlPullParserException | IOException e) {
            // Both parser errors become an unchecked exception naming the file the panel asked
            // for.
            throw new IllegalStateException("Bad keyboard layout " + layoutFileName(layoutSet), e);
        } finally {
            // The parser is closed whether parsing succeeds or throws.
            parser.close();
        }
        // Returns this so the calls chain, as in new StyleFactory(context, panel).load().build().
        return this;
    }

    /**
     * Call after load. Before it the key lists are empty and every size is 0.
     */
    public KeyboardLayout build() {
        return new KeyboardLayout(this);
    }

    /**
     * Works in two passes: the loop only records attribute maps per row, and all pixel arithmetic
     * happens afterwards, once the number of rows and thus the row height is known.
     */
    private void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<List<Map<String, String>>> rows = new ArrayList<>();
        List<Map<String, String>> row = null;
        // Default width of one key, a tenth of the keyboard, used when neither the root nor the
        // key gives one.
        float keyWidth = 0.1f;
        float gapX = 0f;
        float gapY = 0f;
        float topPadding = 0f;
        float bottomPadding = 0f;
        boolean builtInNumberRow = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("Keyboard".equals(tag)) {
                    // Passing the current value as default keeps 0.1 when the root omits keyWidth.
                    keyWidth = floatAttr(parser, "keyWidth", keyWidth);
                    gapX = floatAttr(parser, "horizontalGap", 0f);
                    gapY = floatAttr(parser, "verticalGap", 0f);
                    topPadding = floatAttr(parser, "topPadding", 0f);
                    bottomPadding = floatAttr(parser, "bottomPadding", 0f);
                    compact = "true".equals(parser.getAttributeValue(null, "compact"));
                    sharedConfig.keyTextRatio = floatAttr(parser, "keyTextRatio", -1f);
                    sharedConfig.keyLabelRatio = floatAttr(parser, "keyLabelRatio", -1f);
                    sharedConfig.keyHintRatio = floatAttr(parser, "keyHintRatio", -1f);
                    sharedConfig.keyIconRatio = floatAttr(parser, "keyIconRatio", -1f);
                    sharedConfig.keyPreviewRatio = floatAttr(parser, "keyPreviewRatio", -1f);
                    String color = parser.getAttributeValue(null, "keyTextColor");
                    if (!TextUtils.isEmpty(color)) {
                        // A colour string that Color.parseColor cannot read throws
                        // IllegalArgumentException, which load does not catch.
                        sharedConfig.keyTextColor = Color.parseColor(color);
                    }
                } else if ("Row".equals(tag)) {
                    row = new ArrayList<>();
                    if ("true".equals(parser.getAttributeValue(null, "numberRow"))) {
                        builtInNumberRow = true;
                        // A null first entry marks the number row; the layout pass strips it
                        // before placing keys.
                        row.add(null);
                    }
                    rows.add(row);
                } else if (("Key".equals(tag) || "Spacer".equals(tag)) && row != null) {
                    Map<String, String> attrs = new HashMap<>();
                    attrs.put("tag", tag);
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    row.add(attrs);
                }
            }
        }
        // A set without its own number row gets the digits on top when the number row is on.
        if (layoutSet.hasNumberRow && layoutSet.isAlphabetKeyboard() && !builtInNumberRow) {
            List<Map<String, String>> numbers = new ArrayList<>();
            // The null marker makes this a number row like a built-in one.
            numbers.add(null);
            for (char c : "1234567890".toCharArray()) {
                Map<String, String> attrs = new HashMap<>();
                attrs.put("tag", "Key");
                // The code is the digit's character value, for example '1' becomes "49". The label
                // stays null, so newKey shows the digit itself. Ten keys at the default 0.1 fill
                // the whole width.
                attrs.put("code", String.valueOf((int) c));
                numbers.add(attrs);
            }
            // Index 0 puts the digits above the layout's own rows.
            rows.add(0, numbers);
        }
        // Example: gapX 0.01 on a 1080 px wide keyboard gives 10 px.
        horizontalGap = (int) (gapX * width);
        verticalGap = (int) (gapY * height);
        keyTopPadding = (int) (topPadding * height);
        keyBottomPadding = (int) (bottomPadding * height);
        rowCount = rows.size();
        // Integer division leaves the remainder unused at the bottom: 800 px over 3 rows gives 266
        // px each. A layout with no rows gives height 0 instead of dividing by zero.
        int rowHeight = rowCount == 0 ? 0 : (height - keyTopPadding - keyBottomPadding) / rowCount;
        Map<Integer, Integer> widthCounts = new HashMap<>();
        int top = keyTopPadding;
        for (int r = 0; r < rowCount; r++) {
            List<Map<String, String>> rowKeys = rows.get(r);
            boolean numberRow = !rowKeys.isEmpty() && rowKeys.get(0) == null;
            if (numberRow) {
                // subList is a view that skips the null marker without copying the row.
                rowKeys = rowKeys.subList(1, rowKeys.size());
            }
            DividerLookup rowLayout = new DividerLookup(r, top, rowHeight);
            // Keys of a row are centred: the room the row leaves free is split on both sides.
            float used = 0f;
            for (Map<String, String> attrs : rowKeys) {
                used += floatValue(attrs.get("width"), keyWidth);
            }
            // Example: 9 keys of 0.1 use 0.9, so left is 0.05 × 1080 = 54 px. A row wider than 1
            // gets a negative left and starts past the left edge.
            float left = (1f - used) / 2f * width;
            int column = 0;
            for (Map<String, String> attrs : rowKeys) {
                // Each key's width is truncated on its own and left advances by the truncated
                // value. With 0.1, 1080 px and a 10 px gap, the first key gets x = 54 + 5 = 59 and
                // w = 98, and the next starts from 162.
                int keyPixelWidth = (int) (floatValue(attrs.get("width"), keyWidth) * width);
                int x = (int) left + horizontalGap / 2;
                int w = keyPixelWidth - horizontalGap;
                int y = top + verticalGap / 2;
                int h = rowHeight - verticalGap;
                left += keyPixelWidth;
                Key key;
                if ("Spacer".equals(attrs.get("tag"))) {
                    key = new Key.Spacer(x, y, w, h, horizontalGap, verticalGap);
                } else {
                    key = newKey(attrs, x, y, w, h);
                }
                key.y = r;
                key.column = column++;
                key.inNumberRow = numberRow;
                keys.add(key);
                rowLayout.keys.add(key);
                if (numberRow) {
                    numberRowKeys.add(key);
                }
                // Only CODE_SHIFT keys are collected; a Spacer's code decides whether it is one.
                if (key.getCode() == CODE_SHIFT) {
                    shiftedKeys.add(key);
                }
                // Counted by inner width, after the gap is removed, with spacers included.
                Integer count = widthCounts.get(w);
                widthCounts.put(w, count == null ? 1 : count + 1);
            }
            // column counts spacers as well as keys.
            maxKeys = Math.max(maxKeys, column);
            rowLayouts.add(rowLayout);
            top += rowHeight;
        }
        columnCount = maxKeys;
        int best = 0;
        // The strict > keeps the first width reached among equal counts. cellWidth stays 0 when
        // the layout has no keys.
        for (Map.Entry<Integer, Integer> entry : widthCounts.entrySet()) {
            if (entry.getValue() > best) {
                best = entry.getValue();
                cellWidth = entry.getKey();
            }
        }
        // Every row has the same height, so one cell height serves all rows.
        cellHeight = rowHeight - verticalGap;
    }

    private Key newKey(Map<String, String> attrs, int x, int y, int w, int h) {
        // A Key without a code attribute makes parseInt throw NumberFormatException, which load
        // does not catch.
        int code = Integer.parseInt(attrs.get("code"));
        String label = attrs.get("label");
        // The code > 0 test keeps negative function codes out of the letter check.
        boolean letter = code > 0 && Character.isLetter(code);
        if (letter && layoutSet.isAlphabetShifted()) {
            // The code is upper-cased without a locale, for example 113 'q' becomes 81 'Q'. A
            // given label uses the set's locale instead.
            code = Character.toUpperCase(code);
            if (label != null) {
                label = label.toUpperCase(layoutSet.locale);
            }
        }
        // Only codes above space get a label from the code. Space, enter and negative codes keep a
        // null label unless the layout gives one.
        if (label == null && code > CODE_SPACE) {
            label = new String(Character.toChars(code));
        }
        Key key = new Key(code, label, x, y, w, h, horizontalGap, verticalGap);
        String type = attrs.get("type");
        // An explicit type always wins. Without one, negative codes are functional, 10 is the
        // action key, 32 the space bar, and all else normal; code -5, for example, is functional.
        if ("functional".equals(type) || (type == null && code < 0)) {
            key.backgroundType = Key.BACKGROUND_FUNCTIONAL;
        } else if ("action".equals(type) || (type == null && code == CODE_ENTER)) {
            key.backgroundType = Key.BACKGROUND_ACTION;
        } else if ("space".equals(type) || (type == null && code == CODE_SPACE)) {
            key.backgroundType = Key.BACKGROUND_SPACEBAR;
        } else {
            key.backgroundType = Key.BACKGROUND_NORMAL;
        }
        key.followsLabelText = code == CODE_SPACE;
        // An explicit repeatable attribute wins, so repeatable="false" stops delete repeating.
        // Without it only delete repeats.
        key.repeatable = attrs.containsKey("repeatable") ? "true".equals(attrs.get("repeatable")) : code == CODE_DELETE;
        return key;
    }

    private static float floatAttr(XmlPullParser parser, String name, float defaultValue) {
        return floatValue(parser.getAttributeValue(null, name), defaultValue);
    }

    private static float floatValue(String value, float defaultValue) {
        // Null or empty gives the default. Text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? defaultValue : Float.parseFloat(value);
    }
}
