/*
 * Holds one built keyboard's size, grid and key lists, all copied from a StyleFactory builder, and
 * binds skin images, sounds, colors and insets to its keys. The constructor makes the key lists
 * read-only and hands an InitTask to CrashReporter.execute; that task builds the ProximityInfo
 * grid, and getKeysNear builds the grid itself if it is still missing. getKey and containsKey
 * share keyCache, a map from key code to Key. applyStyle first scales the text sizes of a
 * KeyboardStyle, then picks a skin array by panel type and binds one entry to each key. The static
 * helpers test a RecommendPanel and, given null, use InputViewSwitcher's current keyboard instead.
 */
package app.keyboard.layout;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.latin.utils.SkinLayoutLogTask;
import com.android.inputmethod.latin.utils.KeySkinUtils;
import com.google.gson.Gson;
import com.brirevel.kb.skins.data.SkinConfigBean;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import utils.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import skin.AssetConfig;
import skin.BaseConfig;
import theme.ConfigItem;
import skin.ConfigSource;
import theme.DarkThemeConfig;
import skin.PanelHideRunnable;
import skin.ResourceConfig;

import feature.FeatureFlags;
import language.LanguageCodes;
import helper.ShareHelper;
import resources.SoundRegistry;
import language.EmotionConfigUtil;
import app.async.EventBus;
import shortcut.ShortcutKey;

import org.json.JSONArray;
import org.json.JSONObject;

import keyboard.preview.DividerLookup;
import keyboard.preview.KeyboardStyle;
import keyboard.preview.StyleAttributes;
import keyboard.preview.StyleFactory;

public class KeyboardLayout {
    /**
     * Holds the keyboard through a WeakReference, so a queued task does not keep a dropped layout
     * reachable; run does nothing once the layout has been collected.
     */
    public static final class InitTask implements Runnable {
        public final WeakReference<KeyboardLayout> keyboardRef;

        public InitTask(KeyboardLayout keyboard) {
            keyboardRef = new WeakReference<>(keyboard);
        }

        @Override
        public final void run() {
            KeyboardLayout keyboard = (KeyboardLayout) keyboardRef.get();
            if (keyboard != null) {
                keyboard.initProximityInfo();
            }
        }
    }

    /**
     * Maps key code to Key and also stores null for codes that were searched for and not found.
     * getKey locks on this map; containsKey adds to it without taking the lock.
     */
    public final SparseArray<Key> keyCache = new SparseArray<>();
    /**
     * The ConfigItem last passed to applyStyle, held weakly. A repeat call with the same instance
     * skips rebinding unless that item reports needsRefresh.
     */
    public WeakReference<ConfigItem> styleRef;
    /**
     * The builder this layout came from. initProximityInfo needs its locale, grid size and touch
     * correction, and does nothing once the builder has been collected.
     */
    public final WeakReference<StyleFactory> ownerRef;
    public final RecommendPanel layoutSet;
    /** The same id as layoutSet, under the name the mediator reads. */
    public final RecommendPanel info;
    /** Whether the layout's letters go through a syllable combiner. */
    public final boolean combined;
    public final boolean compact;
    public final int width;
    public final int height;
    public final int horizontalGap;
    public final int verticalGap;
    public final int cellWidth;
    public final int cellHeight;
    public final int maxKeys;
    public final StyleAttributes sharedConfig;
    public final int keyTopPadding;
    public final int keyBottomPadding;
    public final int keyCenter;
    public final int rowCount;
    public final int columnCount;
    /**
     * A read-only copy of the builder's keys. getKey, containsKey, setLabelText, applyStyle and
     * the proximity grid all walk this list.
     */
    public final List<Key> keys;
    public final List<Key> shiftedKeys;
    public final List<DividerLookup> rowLayouts;
    public final List<Key> numberRowKeys;
    /**
     * Null until initProximityInfo succeeds. It is assigned once, under the object lock.
     */
    public ProximityInfo proximityInfo;
    /**
     * Passed to configSource.getKeyLayout in applyStyle. The constructor never sets it, so it
     * stays null until a caller assigns it.
     */
    public String locale;
    public final boolean handwriteEnabled;

    /**
     * True only for an alphabet panel whose layoutSetName is the full-screen handwrite set. A null
     * argument means the current keyboard's layoutSet is tested, and the result is false when
     * there is no current keyboard or it has no layoutSet.
     */
    public static boolean isFullScreenHandwriteLayout(RecommendPanel recommendPanel) {
        if (recommendPanel == null) {
            KeyboardLayout lastPreviewKeyboard = InputViewSwitcher.INSTANCE.getCurrentKeyboard();
            if (lastPreviewKeyboard == null) {
                return false;
            }
            recommendPanel = lastPreviewKeyboard.layoutSet;
            if (recommendPanel == null) {
                return false;
            }
        }
        if (recommendPanel.isAlphabetKeyboard() && "keyboard_layout_set_full_key_full_screen_handwrite".equals(recommendPanel.layoutSetName)) {
            return true;
        }
        return false;
    }

    /**
     * The same test as above, but only for the handwrite set that is not full screen.
     */
    public static boolean isHandwriteLayout(RecommendPanel recommendPanel) {
        if (recommendPanel == null) {
            KeyboardLayout lastPreviewKeyboard = InputViewSwitcher.INSTANCE.getCurrentKeyboard();
            if (lastPreviewKeyboard == null) {
                return false;
            }
            recommendPanel = lastPreviewKeyboard.layoutSet;
            if (recommendPanel == null) {
                return false;
            }
        }
        if (recommendPanel.isAlphabetKeyboard() && "keyboard_layout_set_full_key_handwrite".equals(recommendPanel.layoutSetName)) {
            return true;
        }
        return false;
    }

    /**
     * True for an alphabet panel using either of the two handwrite layout set names checked by the
     * methods above.
     */
    public static boolean isAnyHandwriteLayout(RecommendPanel recommendPanel) {
        if (recommendPanel == null) {
            KeyboardLayout lastPreviewKeyboard = InputViewSwitcher.INSTANCE.getCurrentKeyboard();
            if (lastPreviewKeyboard == null) {
                return false;
            }
            recommendPanel = lastPreviewKeyboard.layoutSet;
            if (recommendPanel == null) {
                return false;
            }
        }
        if (!recommendPanel.isAlphabetKeyboard()) {
            return false;
        }
        String str = recommendPanel.layoutSetName;
        if ("keyboard_layout_set_full_key_handwrite".equals(str) || "keyboard_layout_set_full_key_full_screen_handwrite".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * True while a keyboard is laid out: for a given panel, or, with null, when InputViewSwitcher
     * holds a keyboard.
     */
    public static boolean isEnabled(RecommendPanel recommendPanel) {
        return recommendPanel != null || InputViewSwitcher.INSTANCE.getCurrentKeyboard() != null;
    }

    /**
     * Registers a skin's sound under the directory that matches the kind of ConfigSource; an empty
     * value does nothing. Asset paths lose their leading "assets/" and go to registerAssetSounds,
     * and other paths are registered as files under "<path>/res/raw/". For example, skinPath
     * "assets/skins/blue" registers "skins/blue/res/raw/". A source that is none of the three
     * handled types registers nothing.
     */
    public static void registerSound(ConfigSource configSource, String value) {
        if (!TextUtils.isEmpty(value)) {
            SoundRegistry manager = SoundRegistry.getInstance();
            if (configSource instanceof AssetConfig) {
                manager.registerPackageSounds(((AssetConfig) configSource).packageName, value);
            } else if (configSource instanceof BaseConfig) {
                BaseConfig customDecorContext = (BaseConfig) configSource;
                // PanelHideRunnable carries its own skinPath, so it is tested before the general
                // BaseConfig case, which uses skinDir.
                if (customDecorContext instanceof PanelHideRunnable) {
                    String str = ((PanelHideRunnable) customDecorContext).skinPath;
                    if (str.startsWith("assets")) {
                        manager.registerAssetSounds(str.replaceFirst("assets/", "") + "/res/raw/", value);
                    } else {
                        manager.registerFileSounds(str + "/res/raw/", value);
                    }
                } else {
                    manager.registerFileSounds(customDecorContext.skinDir + "/res/raw/", value);
                }
            } else if (configSource instanceof ResourceConfig) {
                String str2 = ((ResourceConfig) configSource).skinPath;
                if (str2.startsWith("assets")) {
                    manager.registerAssetSounds(str2.replaceFirst("assets/", "") + "/res/raw/", value);
                } else {
                    manager.registerFileSounds(str2 + "/res/raw/", value);
                }
            }
        }
    }

    /**
     * Copies the builder's fields. keys is copied into a new list before being wrapped, while
     * shiftedKeys, rowLayouts and numberRowKeys are read-only views over the builder's own lists,
     * so later changes to those lists still show through.
     */
    public KeyboardLayout(StyleFactory builder) {
        layoutSet = builder.layoutSet;
        info = builder.layoutSet;
        // Reads from builder.layoutSet, so the builder must already hold a layout set.
        combined = builder.layoutSet.combined;
        compact =  builder.compact;
        width = builder.width;
        height = builder.height;
        horizontalGap = builder.horizontalGap;
        verticalGap = builder.verticalGap;
        cellWidth = builder.cellWidth;
        cellHeight = builder.cellHeight;
        maxKeys = builder.maxKeys;
        sharedConfig = builder.sharedConfig;
        keyTopPadding = builder.keyTopPadding;;
        keyCenter = builder.keyBottomPadding;
        keyBottomPadding= builder.keyBottomPadding;
        rowCount = builder.rowCount;
        columnCount = builder.columnCount;
        keys = Collections.unmodifiableList(new ArrayList(builder.keys));
        shiftedKeys = Collections.unmodifiableList(builder.shiftedKeys);
        rowLayouts = Collections.unmodifiableList(builder.rowLayouts);
        numberRowKeys = Collections.unmodifiableList(builder.numberRowKeys);
        ownerRef = new WeakReference<>(builder);
        // The proximity build reads width, height, the cell sizes, keys and ownerRef, and all of
        // these are assigned above this line.
        CrashReporter.execute(new InitTask(this), false);
        handwriteEnabled = builder.handwriteEnabled;
    }

    /**
     * Returns the first key in keys whose code equals i and caches the outcome. Code -15 returns
     * null at once, without touching the cache.
     */
    public final Key getKey(int i) {
        Key found;

        if (i == -15) {
            return null;
        }
        synchronized (keyCache) {
            try {
                int index = keyCache.indexOfKey(i);
                if (index >= 0) {
                    return keyCache.valueAt(index);
                }
                Iterator<Key> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    found = iterator.next();
                    if (found.getCode() == i) {
                        keyCache.put(i, found);
                        return found;
                    }
                }
                // Caching null records the miss: on the next call indexOfKey finds the entry and
                // valueAt returns null, so keys is scanned at most once per code.
                keyCache.put(i, null);
                return null;
            } catch (Throwable th) {
                ExceptionReporter.report("com/android/inputmethod/keyboard/Keyboard", "getKey", th);
                throw th;
            }
        }
    }

    /**
     * Clamps the point into the keyboard and returns the neighbour list of the grid cell that
     * holds it. For example, with cellWidth 108, cellHeight 100 and gridWidth 10, the point (-5,
     * 250) clamps to (0, 250); rowOffset is 250 / 100 * 10 = 20 and cellIndex is 0 / 108 + 20 =
     * 20. The result is EMPTY_KEY_LIST when there is no grid or the cell lies outside it.
     */
    public final List<Key> getKeysNear(int i, int i2) {
        int max = Math.max(0, Math.min(i, width - 1));
        int max2 = Math.max(0, Math.min(i2, height - 1));
        // Builds the grid here if InitTask has not yet built it. The grid can still be null
        // afterwards if the builder has been collected.
        if (proximityInfo == null) {
            initProximityInfo();
        }
        ProximityInfo info = proximityInfo;
        List nearKeys = ProximityInfo.EMPTY_KEY_LIST;
        if (info == null) {
            return nearKeys;
        }
        List<Key>[] gridNeighbors = info.gridNeighbors;
        // Pick the neighbour list of the grid cell that holds the clamped point
        if (gridNeighbors != null && max >= 0 && max < info.keyboardMinWidth && max2 >= 0 && max2 < info.keyboardHeight) {
            int rowOffset = max2 / info.cellHeight * info.gridWidth;
            int cellIndex = max / info.cellWidth + rowOffset;
            if (cellIndex < info.gridSize) {
                nearKeys = gridNeighbors[cellIndex];
            }
        }
        return nearKeys;
    }

    /**
     * Matches by identity (==), checking the cached values first. A key found only by the scan is
     * then cached under its own code.
     */
    public final boolean containsKey(Key key) {
        if (keyCache.indexOfValue(key) >= 0) {
            return true;
        }
        Iterator<Key> it2 = keys.iterator();
        while (it2.hasNext()) {
            Key candidate = it2.next();
            if (candidate == key) {
                keyCache.put(candidate.getCode(), candidate);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses double-checked locking: the outer null test avoids the lock once the grid exists, and
     * the inner test under the lock ensures only one grid is built. The grid combines the
     * builder's grid dimensions, locale and touch correction with this layout's size, cell sizes
     * and keys.
     */
    public final void initProximityInfo() {
        StyleFactory owner;

        if (proximityInfo == null) {
            synchronized (this) {
                try {
                    if (proximityInfo == null) {
                        WeakReference weakStyleFactory = ownerRef;
                        if (weakStyleFactory == null) {
                            return;
                        }
                        owner = (StyleFactory) weakStyleFactory.get();
                        if (owner == null) {
                            return;
                        }
                        proximityInfo = new ProximityInfo(owner.layoutSet.locale.toString(), owner.gridWidth, owner.gridHeight, this.width, this.height, this.cellHeight, this.cellWidth, this.keys, owner.touchPositionCorrection);
                    }
                } catch (Throwable th) {
                    ExceptionReporter.report("com/android/inputmethod/keyboard/Keyboard", "initProximityInfo", th);
                    throw th;
                }
            }
        }
    }

    /**
     * Only keys flagged followsLabelText take the new label; every other key keeps its own.
     */
    public final void setLabelText(String str) {
        for (Key key : keys) {
            if (!key.followsLabelText) {
                continue;
            }
            key.label = str;
        }
    }

    /**
     * The typeface and sizes are reset on every call, even when the skin binding below is skipped.
     * A scale of zero or less counts as 1. Each size is truncated after scaling: with a scale of
     * 1.25, a base of 40 gives 50 and a base of 30 gives 37.
     */
    public final void applyStyle(@NonNull ConfigItem configItem, @NonNull KeyboardStyle keyboardStyle) {
        Typeface typeface = configItem.getTypeface();
        if (typeface != null) {
            keyboardStyle.typeface = typeface;
        } else {
            keyboardStyle.typeface = keyboardStyle.defaultTypeface;
        }
        float scale = configItem.getKeyTextScale();
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        keyboardStyle.letterSize = (int) (((float) keyboardStyle.baseLetterSize) * scale);
        keyboardStyle.labelSize = (int) (((float) keyboardStyle.baseLabelSize) * scale);
        keyboardStyle.largeLetterSize = (int) (((float) keyboardStyle.baseLargeLetterSize) * scale);
        keyboardStyle.hintLetterSize = (int) (((float) keyboardStyle.baseHintLetterSize) * scale);
        keyboardStyle.shiftedLetterHintSize = (int) (((float) keyboardStyle.baseShiftedLetterHintSize) * scale);
        keyboardStyle.hintLabelSize = (int) (((float) keyboardStyle.baseHintLabelSize) * scale);
        keyboardStyle.previewTextSize = (int) (((float) keyboardStyle.basePreviewTextSize) * scale);
        keyboardStyle.iconSize = (int) (((float) keyboardStyle.baseIconSize) * scale);

        // Skip re-applying the same style unless it asks for a refresh
        WeakReference styleReference = styleRef;
        // The check is by instance, so a different object with equal contents is still applied
        // again.
        if (styleReference != null && configItem == styleReference.get() && !configItem.needsRefresh()) {
            return;
        }
        this.styleRef = new WeakReference(configItem);

        // A ConfigItem that is not a ConfigSource skips both branches and reaches the final loop,
        // which strips every key's skin.
        if (configItem instanceof ConfigSource) {
            ConfigSource configSource = (ConfigSource) configItem;

            RecommendPanel recommendPanel = this.layoutSet;
            boolean isShiftedLayout = recommendPanel.elementId == 9;
            String layoutType = recommendPanel.layoutSetName;

            // Panels with elementId 9, or using either grid skin, read the "keyboard_10_9_9"
            // array. If that array is missing, control falls through to the final loop, which
            // strips the skins.
            if (isShiftedLayout || recommendPanel.usesGridSkin() || recommendPanel.usesAlternateGridSkin()) {
                JSONArray layoutArray = configSource.getLayoutArray("keyboard_10_9_9");
                if (layoutArray != null) {
                    // The two fallback backgrounds come from the first entry of the second-to-last
                    // row and the third entry of the last row. The array must therefore hold at
                    // least two rows, with at least three entries in the last one.
                    String topKeyBackground =
                            layoutArray.optJSONArray(layoutArray.length() - 2)
                                    .optJSONObject(0)
                                    .optString("background");

                    String bottomKeyBackground =
                            layoutArray.optJSONArray(layoutArray.length() - 1)
                                    .optJSONObject(2)
                                    .optString("background");

                    JSONArray jsonLayout = configSource.getKeyLayout(locale, false, layoutType, recommendPanel);
                    Gson gson = new Gson();

                    FeatureFlags.getInstance();

                    // When the panel hides key backgrounds and the config is not a
                    // DarkThemeConfig, every key loses its background, whatever the skin says.
                    boolean overrideBgWithMain = !(configItem instanceof DarkThemeConfig) && recommendPanel.hidesKeyBackground();

                    // Each key looks up its entry by key.y as the row and key.column as the
                    // column. A key with no matching row or entry is skipped and keeps its earlier
                    // binding.
                    for (Key key : keys) {
                        if (jsonLayout != null) {
                            JSONArray rowJson = jsonLayout.optJSONArray(key.y);
                            if (rowJson == null) continue;

                            JSONObject keyJson = rowJson.optJSONObject(key.column);
                            if (keyJson == null) continue;

                            SkinConfigBean keyConfig =
                                    gson.fromJson(keyJson.toString(), SkinConfigBean.class);

                            registerSound(configSource, keyConfig.sound);

                            Drawable iconDrawable = !TextUtils.isEmpty(keyConfig.icon)
                                    ? configSource.getDrawable(keyConfig.icon)
                                    : null;

                            Drawable backgroundDrawable;
                            if (!TextUtils.isEmpty(keyConfig.background)) {
                                backgroundDrawable = configSource.getDrawable(keyConfig.background);
                            } else {
                                // Keys of backgroundType 2, 9 or 8 fall back to the top
                                // background; all other keys fall back to the bottom one.
                                String fallbackBg = (key.backgroundType == 2 || key.backgroundType == 9 || key.backgroundType == 8)
                                        ? topKeyBackground
                                        : bottomKeyBackground;

                                backgroundDrawable = TextUtils.isEmpty(fallbackBg)
                                        ? null
                                        : configSource.getDrawable(fallbackBg);
                            }

                            if (overrideBgWithMain) {
                                backgroundDrawable = null;
                            }

                            key.bindSkin(this, iconDrawable, backgroundDrawable, keyConfig.sound,
                                    keyConfig.color, keyConfig.insetsLeft, keyConfig.insetsRight,
                                    keyConfig.insetsTop, keyConfig.insetsBottom,
                                    keyConfig.showIcon, keyConfig.colorFilter);
                        } else {
                            // Without a key layout, each key gets only its fallback background;
                            // its icon, sound, color and insets are cleared.
                            String fallbackBg = (key.backgroundType == 2 || key.backgroundType == 9 || key.backgroundType == 8)
                                    ? topKeyBackground
                                    : bottomKeyBackground;

                            Drawable backgroundDrawable = (TextUtils.isEmpty(fallbackBg) || overrideBgWithMain)
                                    ? null
                                    : configSource.getDrawable(fallbackBg);

                            key.bindSkin(this, null, backgroundDrawable,
                                    null, null, null,
                                    null, null, null,
                                    null, null);
                        }
                    }
                    // Returning here keeps the final loop from stripping the skins that were just
                    // bound.
                    return;
                }
            } else {

                JSONArray layout = null;
                String language = EmotionConfigUtil.getLayoutName(recommendPanel.subtype.id);
                // These four layouts never look up a "keyboard_language_<code>" array. They go
                // straight to getKeyLayout, which is also the fallback for every other language
                // whose array is missing.
                if (!"Russian".equals(language)
                        && !"Russian_Extra".equals(language)
                        && !"East_Slavic".equals(language)
                        && !"Ukrainian".equals(language)) {
                    layout = configSource.getLayoutArray("keyboard_language_" +
                            LanguageCodes.toSkinCode(recommendPanel.subtype.locale));
                }

                if (layout == null) {
                    layout = configSource.getKeyLayout(locale,
                            recommendPanel.isAlphabetKeyboard() && recommendPanel.hasNumberRow,
                            recommendPanel.layoutSetName, recommendPanel);
                }

                // If neither lookup finds an array, every key is stripped and the method ends
                // here.
                if (layout == null) {
                    for (Key key : keys) {
                        key.bindSkin(this, null, null,
                                null, null, null,
                                null, null, null,
                                null, null);
                    }
                    return;
                }

                // Only when KeySkinUtils.logLayouts is set and the panel is alphabetic is the layout
                // JSON posted on the EventBus inside a SkinLayoutLogTask; empty text is not posted.
                if (KeySkinUtils.logLayouts && recommendPanel.isAlphabetKeyboard()) {
                    String jsonStrbb = layout.toString();
                    if (!TextUtils.isEmpty(jsonStrbb)) {
                        EventBus.post(new SkinLayoutLogTask(jsonStrbb));
                    }
                }

                // Highest column index among the keys of the last row
                int targetIndex = layout.length() - 1;
int secondTargetIndex = -1;

// On alphabet panels whose layout type has no built-in number row but which have one added, key
// rows are shifted up by one before being compared. For example, with 4 skin rows, targetIndex is
// 3 and a key at y 4 counts as row 3. If no key lands on that row, secondTargetIndex stays -1.
for (Key key : this.keys) {
    int scanIndex = key.y;
    if (recommendPanel.isAlphabetKeyboard()) {
        if (recommendPanel.hasNumberRow && !ShareHelper.hasBuiltInNumberRow(layoutType)) {
            scanIndex--;
        }
    }
    if (scanIndex == targetIndex && key.column > secondTargetIndex) {
        secondTargetIndex = key.column;
    }
}

FeatureFlags.getInstance();

JSONArray num = null;
// The separate number-row skin array is loaded only when the number-row feature flag is on.
// Otherwise number-row keys read a row of the main layout array.
if (FeatureFlags.isNumberRowEnabled()) {
    num = configSource.getLayoutArray("keyboard_number_row");
}

Gson gson = new Gson();

for (Key key : this.keys) {
    int i = key.y;

    if (key.inNumberRow) {
    // Number-row keys read row 1 when layoutType contains "dvorak" and row 0 otherwise. They use
    // the separate array whenever it was loaded.
    i = layoutType.indexOf("dvorak") != -1 ? 1 : 0;
} else if (recommendPanel.isAlphabetKeyboard()
        && recommendPanel.hasNumberRow
        && !ShareHelper.hasBuiltInNumberRow(layoutType)) {
    i--;
}

    JSONArray anArray = (num == null || !key.inNumberRow)
    ? layout.optJSONArray(i)
    : num;

    // A row that is missing from the skin array leaves that row's keys with their earlier binding.
    if (anArray != null) {
    int index = anArray.length();
    int columnIndex = key.column;

    // Keys of the last row map onto a fixed set of skin entries
    if (i == targetIndex) {
    // Space (code 32) and spacer keys take entry 1, column 0 takes entry 2, code -11 takes entry 3
    // and the rightmost key takes entry 4. Each of these needs the row to hold that entry;
    // anything else takes entry 0. For example, a four-entry row sends the rightmost key to entry
    // 0.
    if (key instanceof Key.Spacer
            || key.getCode() == 32) {
        columnIndex = 1;
    } else if (key.column == 0 && index >= 3) {
        columnIndex = 2;
    } else if (key.getCode() == -11 && index >= 4) {
        columnIndex = 3;
    } else if (key.column == secondTargetIndex && index >= 5) {
        columnIndex = 4;
    } else {
        columnIndex = 0;
    }
    }

    // Shortcut keys always take entry 0, even after the last-row choice above.
    if (key instanceof ShortcutKey) {
        columnIndex = 0;
    }

    JSONObject keyJson = anArray.optJSONObject(columnIndex);
    // A key whose entry is missing is skipped and keeps its earlier binding.
    if (keyJson == null) continue;

    SkinConfigBean keyConfig =
                gson.fromJson(keyJson.toString(), SkinConfigBean.class);

    JSONObject ownColumnJson = anArray.optJSONObject(key.column);
    // When the last row holds only 3 or 4 entries, the sound comes from the key's own column
    // rather than from the mapped entry. optString gives "" if that entry has no sound, and
    // registerSound then does nothing.
    if ((index == 3 || index == 4) && i == targetIndex && ownColumnJson != null) {
    keyConfig.sound = ownColumnJson.optString("sound");
    }

    registerSound(configSource, keyConfig.sound);

    // Drawables here are resolved through KeySkinUtils.getDrawable, not configSource.getDrawable as
    // in the grid-skin path.
    Drawable iconDrawable = !TextUtils.isEmpty(keyConfig.icon)
                ? KeySkinUtils.getDrawable(configSource, keyConfig.icon)
                : null;

    Drawable backgroundDrawable = !TextUtils.isEmpty(keyConfig.background)
                ? KeySkinUtils.getDrawable(configSource, keyConfig.background)
                : null;

    key.bindSkin(this, iconDrawable, backgroundDrawable,
                keyConfig.sound, keyConfig.color,
                keyConfig.insetsLeft, keyConfig.insetsRight,
                keyConfig.insetsTop, keyConfig.insetsBottom,
                keyConfig.showIcon, keyConfig.colorFilter);
    }
}
                // Returning here keeps the final loop from stripping the skins that were just
                // bound.
                return;
            }
        }

        // This loop runs for configs that are not a ConfigSource, and for grid-skin panels whose
        // "keyboard_10_9_9" array is missing. It binds every key with no icon, background, sound,
        // color or insets.
        for (Key key : keys) {
            key.bindSkin(this, null, null,
                    null, null, null,
                    null, null, null,
                    null, null);
        }
    }

    @Override
    public final String toString() {
        // The text comes entirely from the layout set, so two layouts built from the same set
        // print the same.
        return this.layoutSet.toString();
    }
}
