/*
 * Every lookup goes through resId, which builds the resource name, tries the night name first and
 * caches the id it finds per kind and key. The typed getters read the resource by that id, and the
 * flag, text, typeface and background getters use the same path with ungrouped names. Values are
 * read from resources on each call. Only ids are cached, and the night flag and pendingRefresh are
 * the only other state.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.skin.util.PrefUtils;

import java.util.HashMap;

/**
 * One keyboard theme. Callers ask for its values by a group ("keyboard", "candidate",
 * "convenient") and a name; each pair maps to the resource "theme_<group>_<name>" of the app
 * (values/theme.xml), and a night theme first tries "theme_dark_<group>_<name>". A missing value
 * reads as 0 for colours and ints and as null for drawables and colour lists, which callers take
 * as "the theme does not set it".
 */
public class ConfigItem implements ThemeManager.Theme, ITheme {
    /** Theme type of the app's built-in default theme. */
    public static final int TYPE_DEFAULT = 1;
    /** Theme type of a theme the user made from a picture. */
    public static final int TYPE_CUSTOM = 5;

    public final Context context;
    public final String id;
    public final int type;
    /** True when the night variant of the values is used. */
    protected final boolean night;
    /** Set by ThemeManager.setPendingUpdate: the theme has changed and must be applied again. */
    boolean pendingRefresh;

    /**
     * A plain HashMap, filled on the first lookup of each kind and key and never cleared.
     */
    private final HashMap<String, Integer> ids = new HashMap<>();

    public ConfigItem(Context context, String id, int type) {
        this(context, id, type, false);
    }

    /**
     * Only subclasses and the package can ask for the night variant; the public constructor always
     * gives the day variant.
     */
    protected ConfigItem(Context context, String id, int type, boolean night) {
        this.context = context;
        this.id = id;
        this.type = type;
        this.night = night;
    }

    /** The resource id of key in kind ("color", "drawable", ...), night variant first; 0 if none. */
    protected final int resId(String kind, String key) {
        // The kind is part of the key, so "color/candidate_icon_color" and
        // "drawable/candidate_icon_color" are cached separately.
        String cacheKey = kind + "/" + key;
        Integer cached = ids.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        // Example: a night lookup of "candidate_icon_color" tries theme_dark_candidate_icon_color
        // and then theme_candidate_icon_color.
        int id = night ? res.getIdentifier("theme_dark_" + key, kind, pkg) : 0;
        if (id == 0) {
            id = res.getIdentifier("theme_" + key, kind, pkg);
        }
        // A miss is cached as 0 too, so getIdentifier runs at most once per kind and key.
        ids.put(cacheKey, id);
        return id;
    }

    /**
     * A missing bool reads as false, so every flag-based option is off unless the theme turns it
     * on.
     */
    protected final boolean flag(String name) {
        int id = resId("bool", name);
        return id != 0 && context.getResources().getBoolean(id);
    }

    protected final String text(String name) {
        int id = resId("string", name);
        return id == 0 ? null : context.getResources().getString(id);
    }

    public int getColor(String group, String name) {
        int id = resId("color", group + "_" + name);
        // A null Resources.Theme reads the plain colour value, with no theme attributes applied.
        return id == 0 ? 0 : context.getResources().getColor(id, null);
    }

    /**
     * The colour as a list. A "_selected" colour, if the theme has one, is used for the selected
     * and pressed states.
     */
    public ColorStateList getColorStateList(String group, String name) {
        int id = resId("color", group + "_" + name);
        if (id == 0) {
            return null;
        }
        Resources res = context.getResources();
        int normal = res.getColor(id, null);
        // Found by its own name. Example: candidate_text looks for candidate_text_selected.
        int selectedId = resId("color", group + "_" + name + "_selected");
        if (selectedId == 0) {
            return ColorStateList.valueOf(normal);
        }
        int selected = res.getColor(selectedId, null);
        // Android takes the first state set that matches, so selected and pressed win and the
        // empty set catches every other state.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selected, selected, normal});
    }

    /**
     * A drawable resource of that name if the theme ships one, else a plain ColorDrawable of the
     * colour of that name, else null (the caller then uses its own icon or background).
     */
    public Drawable getDrawable(String group, String name) {
        // A drawable of that name wins over a colour of the same name.
        int id = resId("drawable", group + "_" + name);
        if (id != 0) {
            return context.getResources().getDrawable(id, null);
        }
        id = resId("color", group + "_" + name);
        return id == 0 ? null : new ColorDrawable(context.getResources().getColor(id, null));
    }

    /** An integer value; colours are ints too, so a colour of that name is read when no integer is. */
    public int getInt(String group, String name) {
        int id = resId("integer", group + "_" + name);
        if (id != 0) {
            return context.getResources().getInteger(id);
        }
        // A missing integer falls back to the colour of that name, and if both are missing the
        // result is 0.
        return getColor(group, name);
    }

    public float getFloat(String name) {
        // Dimen names take no group and are used as given.
        int id = resId("dimen", name);
        return id == 0 ? 0f : context.getResources().getFloat(id);
    }

    /** The name of the keyboard background image (a raw resource), or null if the theme has none. */
    public String getName() {
        return text("keyboard_background_image");
    }

    /** The theme's own key typeface (an asset path in the theme's values), or null for the default. */
    public Typeface getTypeface() {
        String path = text("typeface");
        // Creates a new Typeface from the app's assets on every call.
        return path == null ? null : Typeface.createFromAsset(context.getAssets(), path);
    }

    /** The user's key text size (the font-size setting); 0 or less when not set. */
    public float getKeyTextScale() {
        // The default of -1 stands for "not set", which is why callers test for 0 or less.
        return PrefUtils.getFloat(context, "key_keyboard_font_size", -1.0f);
    }

    /** True when the theme was marked changed after it was loaded, so views apply it again. */
    public boolean needsRefresh() {
        // Nothing in this class clears the flag.
        return pendingRefresh;
    }

    public boolean isNightMode() {
        return night;
    }

    public boolean isLightStyle() {
        // Light exactly when not night, so no theme is both.
        return !night;
    }

    public boolean isCustomTheme() {
        // Only TYPE_CUSTOM counts, and TYPE_DEFAULT does not.
        return type == TYPE_CUSTOM;
    }

    /** True for a theme that takes the system's dynamic (wallpaper) colours. */
    public boolean isDynamic() {
        return flag("dynamic_color");
    }

    public boolean useTitleTextColor() {
        return flag("use_title_text_color");
    }

    public boolean useTitleIconColor() {
        return flag("use_title_icon_color");
    }

    public boolean useHintKeyColor() {
        return flag("use_hint_key_color");
    }

    public boolean useDividerColor() {
        return flag("use_divider_color");
    }

    /** True when a selected suggestion keeps the highlight background. */
    public boolean isSelectedHighlight() {
        return flag("selected_highlight");
    }
}
