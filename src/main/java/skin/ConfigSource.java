/*
 * Reads a skin's key config once as a JSON object and serves its keyboard row arrays. Subclasses
 * supply the sources through openConfig and getDrawable, usually by way of openUnder and
 * drawableUnder. getKeyLayout builds an array name from the panel and the layout set. It tries the
 * locale variant first, then the plain name, then drops the number row. Every lookup goes through
 * config(), which parses the file on the first call and keeps the result, so a missing or broken
 * file is read only once.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.keyboard.layout.RecommendPanel;
import theme.ConfigItem;

/**
 * A skin that describes its keys itself. Its key config is one JSON object whose arrays are
 * keyboards: one array per key row, one object per skin entry of the row (see SkinConfigBean).
 * Arrays are named "keyboard_10_9_9" (the grid pads' fallbacks), "keyboard_number_row",
 * "keyboard_language_&lt;code&gt;" and "keyboard_&lt;layout&gt;" for the layouts of res/xml
 * (kbd_&lt;layout&gt;). A skin folder holds the config as res/raw/skin_config.json, its pictures as
 * res/drawable/&lt;name&gt;.png and its sounds in res/raw/.
 */
public abstract class ConfigSource extends ConfigItem {
    /** Where a skin folder keeps its key config. */
    public static final String CONFIG_PATH = "res/raw/skin_config.json";

    /** The key config, read on first use; empty when the skin has none. */
    private JSONObject config;

    /**
     * The context, id and type go to ConfigItem; the config is read on the first lookup, not here.
     */
    protected ConfigSource(Context context, String id, int type) {
        super(context, id, type);
    }

    /** Opens the skin's key config file; the caller closes it. */
    protected abstract InputStream openConfig() throws IOException;

    /** The skin's picture of that name, or null if the skin has none. */
    public abstract Drawable getDrawable(String name);

    /** The skin's array of that name, e.g. "keyboard_10_9_9"; null if the skin has none. */
    public JSONArray getLayoutArray(String name) {
        // optJSONArray gives null for a missing name or a non-array value, so a skin with no
        // config (an empty object) answers null for every name.
        return config().optJSONArray(name);
    }

    /**
     * The rows for the keyboard built for the panel: "keyboard_" plus the layout the panel is built
     * from (the set's name without "keyboard_layout_set_" for letters, "symbols" otherwise, as
     * StyleFactory picks its file). The "_number_row" variant is taken first when numberRow is
     * set, and a variant for the locale ("_en_US") before the plain one; null if the skin has none.
     */
    public JSONArray getKeyLayout(String locale, boolean numberRow, String layoutSetName, RecommendPanel panel) {
        // Example: set "keyboard_layout_set_QWERTY" on a letter panel gives "keyboard_qwerty"; a
        // non-letter panel, or a null set name, gives "keyboard_symbols".
        String name = "keyboard_" + (panel.isAlphabetKeyboard() && layoutSetName != null
                ? layoutSetName.replace("keyboard_layout_set_", "").toLowerCase() : "symbols");
        if (numberRow) {
            name += "_number_row";
        }
        // With numberRow and locale "en_US", the lookups go "keyboard_qwerty_number_row_en_US",
        // then "keyboard_qwerty_number_row", then through the recursive call
        // "keyboard_qwerty_en_US" and "keyboard_qwerty".
        JSONArray rows = locale == null ? null : getLayoutArray(name + "_" + locale);
        if (rows == null) {
            rows = getLayoutArray(name);
        }
        if (rows == null && numberRow) {
            // The inner call has numberRow false and cannot reach this branch again, so the
            // recursion is at most one level deep.
            rows = getKeyLayout(locale, false, layoutSetName, panel);
        }
        return rows;
    }

    /**
     * synchronized so that two threads asking at once parse the file only once; the field is
     * written only under this lock.
     */
    private synchronized JSONObject config() {
        if (config == null) {
            try (InputStream in = openConfig()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 only after the whole stream is read, so a
                // multi-byte character split across two reads still decodes correctly.
                config = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                // A missing, unreadable or malformed file leaves an empty object, which is kept,
                // so the file is not tried again and every array lookup returns null.
                config = new JSONObject();
            }
        }
        return config;
    }

    /**
     * Opens a file of a skin folder. A root starting with "assets" is a folder of the app's assets
     * ("assets/skins/blue" reads "skins/blue/..."), any other root a file path.
     */
    protected final InputStream openUnder(String root, String path) throws IOException {
        if (root.startsWith("assets")) {
            // replaceFirst strips the leading "assets/": "assets/skins/blue" with the config path
            // opens the asset "skins/blue/res/raw/skin_config.json".
            return context.getAssets().open(root.replaceFirst("assets/", "") + "/" + path);
        }
        // Any other root is a file system directory; a missing file throws an IOException, which
        // the callers here catch or declare.
        return new FileInputStream(new File(root, path));
    }

    /** The picture res/drawable/&lt;name&gt;.png of a skin folder, or null if it has none. */
    protected final Drawable drawableUnder(String root, String name) {
        try (InputStream in = openUnder(root, "res/drawable/" + name + ".png")) {
            // decodeStream returns null for bytes it cannot decode, and that null is passed on
            // just like a missing file.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // A missing file ends here; try-with-resources has already closed any stream it
            // opened.
            return null;
        }
    }
}
