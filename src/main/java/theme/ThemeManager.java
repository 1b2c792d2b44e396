/*
 * Keeps one shared manager that stores the chosen theme id and type in preferences, builds a
 * DarkThemeConfig from them and pushes it to registered ItemBindListeners. Every load runs
 * loadConfig, then DarkThemeConfig.create, then setCurrent, which replaces currentTheme and calls
 * onThemeChanged on each listener in registration order. The preferences are read and written
 * through the context last given to loadConfig or resetTheme, so the getters and setters rely on
 * one of those having run with a non-null context. The listener list is copy-on-write, so a
 * listener may add or remove listeners while it is being notified.
 */
package theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current keyboard theme and the views that follow it. The theme id and type chosen
 * are kept in the preferences; the theme itself is the app's built-in theme (DarkThemeConfig),
 * loaded from resources. Every load tells the registered listeners.
 */
public class ThemeManager {
    /** A theme as the keyboard listeners receive it; every ConfigItem is one. */
    public interface Theme {
    }

    public static final String DEFAULT_THEME_ID = "default";
    static final String KEY_THEME_ID = "key_current_theme_id";
    static final String KEY_THEME_TYPE = "key_current_theme_type";

    /**
     * Created lazily by getInstance; synchronized there, so concurrent first calls still build a
     * single manager.
     */
    private static ThemeManager instance;

    /** The current theme; null until a theme is loaded. */
    public ConfigItem currentTheme;

    private Context context;
    private final CopyOnWriteArrayList<ItemBindListener> listeners = new CopyOnWriteArrayList<>();

    private ThemeManager() {
        Context appContext = AppContext.getContext();
        // Without an app context no theme is loaded and context stays null, so refresh does
        // nothing until loadConfig or resetTheme supplies one.
        if (appContext != null) {
            loadConfig(appContext);
        }
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /** Loads the theme for the stored id and type from context's resources and makes it current. */
    public ConfigItem loadConfig(Context context) {
        this.context = context;
        // The id and type are read through the context just stored, which is why it is assigned
        // first.
        ConfigItem item = DarkThemeConfig.create(context, getThemeId(), getThemeType());
        setCurrent(item);
        return item;
    }

    /** Loads the current theme again, e.g. after the keyboard size or a theme setting changed. */
    public void refresh() {
        if (context != null) {
            loadConfig(context);
        }
    }

    /** Goes back to the default theme. */
    public void resetTheme(Context context) {
        this.context = context;
        // The stored id and type are overwritten before loading, so the reload below reads the
        // defaults and later refreshes keep them.
        setThemeId(DEFAULT_THEME_ID);
        setThemeType(ConfigItem.TYPE_DEFAULT);
        loadConfig(context);
    }

    private void setCurrent(ConfigItem item) {
        currentTheme = item;
        // Listeners are told synchronously on the calling thread; the loop walks a snapshot, so a
        // listener added during notification misses this change.
        for (ItemBindListener listener : listeners) {
            listener.onThemeChanged(item);
        }
    }

    public String getThemeId() {
        return PrefUtils.getString(context, KEY_THEME_ID, DEFAULT_THEME_ID);
    }

    public void setThemeId(String id) {
        PrefUtils.putString(context, KEY_THEME_ID, id);
    }

    public int getThemeType() {
        return PrefUtils.getInt(context, ConfigItem.TYPE_DEFAULT, KEY_THEME_TYPE);
    }

    public void setThemeType(int type) {
        PrefUtils.putInt(context, type, KEY_THEME_TYPE);
    }

    /** Marks the current theme as changed, so views that cache it apply it again. */
    public void setPendingUpdate(boolean pending) {
        // Read once into a local, so the null check and the write act on the same theme object.
        ConfigItem item = currentTheme;
        if (item != null) {
            item.pendingRefresh = pending;
        }
    }

    /** The night-mode setting that decides whether the dark theme applies (AppCompatDelegate modes). */
    public int getMode() {
        // Defaults to following the system when nothing is stored.
        return PrefUtils.getInt(context, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "night_mode_state_sp");
    }

    public static boolean isDarkMode() {
        return DarkThemeConfig.isDarkTheme(getInstance().currentTheme);
    }

    /** The theme's own icons are used only for themes that bring them; the built-in one tints the app's. */
    public static boolean isThemeIconEnabled() {
        ConfigItem item = getInstance().currentTheme;
        // The built-in DarkThemeConfig gives false, and so does having no theme.
        return item != null && !(item instanceof DarkThemeConfig);
    }

    /** Whether a theme is in effect (the engine's "theme enabled" switch). */
    public static boolean isEnabled(ConfigItem item) {
        return item != null;
    }

    public boolean isCustomTheme() {
        ConfigItem item = currentTheme;
        return item != null && item.isCustomTheme();
    }

    /** True when the current theme draws its own background picture. */
    public boolean isCustomBackground() {
        ConfigItem item = currentTheme;
        // A theme counts as having its own background when ConfigItem.getName returns non-null.
        return item != null && item.getName() != null;
    }

    /**
     * Paints the window behind the system bars (which the keyboard window covers from API 35)
     * with the theme's keyboard background.
     */
    public void applyWindowInsets(View view) {
        ConfigItem item = currentTheme;
        if (item != null) {
            view.setBackground(item.getDrawable("keyboard", "background"));
        }
    }

    /**
     * The average colour of bitmap, or fallback when no pixel counts. With skipTransparent,
     * fully transparent pixels are left out.
     */
    public int extractColor(Bitmap bitmap, boolean skipTransparent, int fallback) {
        // Scaling to 16 by 16 with filtering first keeps the loop at 256 pixels whatever the
        // bitmap size. Example: 128 transparent pixels with zero colour parts and 128 pure red
        // ones give rgb(255,0,0) with skipTransparent, and rgb(127,0,0) without it, since 32640 /
        // 256 truncates to 127.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        int[] pixels = new int[16 * 16];
        small.getPixels(pixels, 0, 16, 0, 0, 16, 16);
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : pixels) {
            if (skipTransparent && Color.alpha(pixel) == 0) {
                continue;
            }
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            count++;
        }
        // Reached only when skipTransparent is set and every sampled pixel is fully transparent.
        if (count == 0) {
            return fallback;
        }
        // Integer division truncates each channel average, and Color.rgb makes the result fully
        // opaque.
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /** Adds a listener; with notifyNow it is told the current theme at once, if there is one. */
    public void addListener(ItemBindListener listener, boolean notifyNow) {
        // addIfAbsent keeps a listener from being registered twice, so it is notified once per
        // change.
        listeners.addIfAbsent(listener);
        ConfigItem item = currentTheme;
        // With no current theme the listener hears nothing until the next load.
        if (notifyNow && item != null) {
            listener.onThemeChanged(item);
        }
    }

    public void removeListener(ItemBindListener listener) {
        listeners.remove(listener);
    }
}
