/*
 * Builds the toolbar's item lists from saved preferences and flavor defaults and publishes them
 * through static fields. loadToolbarConfig records the version and checks whether a legacy cached
 * layout differed from every known default. It then picks default strings by fold device, version
 * and that result, reads or migrates the saved comma-separated key list, and turns it, the unfold
 * list and a fixed catalog into menu items via ToolbarItemsKt.toItemList. getMaxIconCount and
 * trimEmptySlots fit a list to the slots the bar can show.
 */
package toolbar;

import android.content.Context;

import com.config.AppFlavorConfig;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetHelper;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.AppConstants;

import app.keyboard.ui.KeyboardRefresher;

import app.skin.util.PrefUtils;

import app.tasks.AppContext;
import core.TaskRegistry;

import candidate.menu.BaseCandidateItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ToolbarConfig {
    @NotNull
    public static List<? extends BaseCandidateItem> toolbarItems;
    @NotNull
    public static List<? extends BaseCandidateItem> unfoldItems = toolbarItems = kotlin.collections.CollectionsKt.emptyList();
    @NotNull
    public static ArrayList allItems = new ArrayList();
    public static boolean isLoaded;
    /**
     * Copied from CustomToolbarConfig.configChanged in loadToolbarConfig; true means the legacy
     * cache held a layout matching none of the known defaults.
     */
    public static boolean needsUpgrade;

    /**
     * Shrinks items in place to at most maxIconCount entries. Returns true when an "empty" was
     * dropped or one remains in the final list. Example with max 2 and [a, empty, b, c]: index 1
     * goes, then c, leaving [a, b], and the result is true.
     */
    public static boolean trimEmptySlots(int maxIconCount, ArrayList items) {
        // 列表大小未超过上限时，只检查其中是否含有 "empty" 项
        if (items.size() <= maxIconCount) {
            if (items.isEmpty()) {
                return false;
            }
            for (Object item : items) {
                if (Intrinsics.areEqual(((BaseCandidateItem) item).key, "empty")) {
                    return true;
                }
            }
            return false;
        }

        // 从末尾开始查找最后一个 "empty" 项的索引
        int lastEmptyIndex = -1;
        // Scanning backwards and stopping at the first hit finds the highest index, so earlier
        // placeholders and all real items keep their positions.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (Intrinsics.areEqual(((BaseCandidateItem) items.get(i)).key, "empty")) {
                lastEmptyIndex = i;
                break;
            }
        }

        boolean hasRemovedEmpty = false;
        // Each pass removes exactly one entry, so the recursion depth equals how far the list was
        // over the limit; once no "empty" is left, real items are cut from the tail.
        if (lastEmptyIndex != -1) {
            // 移除最后一个 "empty" 项
            items.remove(lastEmptyIndex);
            hasRemovedEmpty = true;
        } else {
            // 没有 "empty" 项时移除最后一个元素
            items.remove(kotlin.collections.CollectionsKt.getLastIndex(items));
        }

        // 递归调用，直到列表不超过上限
        boolean hasRemovedOthers = trimEmptySlots(maxIconCount, items);

        // 移除过 "empty" 项或剩余列表中仍有 "empty" 项时返回 true
        return hasRemovedEmpty || hasRemovedOthers;
    }

    /**
     * Six slots, five when isRtlLandAllowed is true, and one fewer while CpsBudgetHelper reports
     * its icon showing, so the result is 4 to 6; both true gives 6, then 5, then 4.
     */
    public static int getMaxIconCount() {
        int maxCount = 6;
        if (((KeyboardRefresher) TaskRegistry.instance.keyboardRefresher).isRtlLandAllowed()) {
            maxCount = 5;
        }
        if (CpsBudgetHelper.isIconShowing()) {
            maxCount--;
        }
        return maxCount;
    }

    public static void loadToolbarConfig(int version) {
        Context context = AppContext.getContext();
        // The version is stored as a string first, and configChanged is reset so a true left by an
        // earlier call cannot carry into this one.
        PrefUtils.putString(context, "key_candidate_config_version", String.valueOf(version));
        CustomToolbarConfig.configChanged = false;
        // A non-empty legacy cache is compared once against the known defaults; any mismatch sets
        // configChanged, and the cache is then blanked so later loads skip the comparison.
        String configV1 = PrefUtils.getString(context, "key_toolbar_icon_config_cache", "");
        Intrinsics.checkNotNullExpressionValue(configV1, "configStr");
        if (configV1.length() > 0) {
            if (KeyboardUtil.isFoldDevice()) {
                String oldUserDeviceConfig = AppFlavorConfig.TOOLBAR_FOLD_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(oldUserDeviceConfig, "TOOLBAR_FOLD_ICON_CONFIG_OLD_USER");
                String oldUserConfig = AppFlavorConfig.TOOLBAR_UNFOLD_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(oldUserConfig, "TOOLBAR_UNFOLD_ICON_CONFIG_OLD_USER");
                if (!Intrinsics.areEqual(configV1, "theme,voice,float,clipboard,empty,empty") && !Intrinsics.areEqual(configV1, oldUserDeviceConfig) && !Intrinsics.areEqual(configV1, "theme,voice,split,clipboard,empty,empty") && !Intrinsics.areEqual(configV1, oldUserConfig)) {
                    CustomToolbarConfig.configChanged = true;
                }
            } else {
                String newUserConfig = AppFlavorConfig.TOOLBAR_ICON_CONFIG_NEW_USER;
                Intrinsics.checkNotNullExpressionValue(newUserConfig, "TOOLBAR_ICON_CONFIG_NEW_USER");
                String oldUserConfig = AppFlavorConfig.TOOLBAR_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(oldUserConfig, "TOOLBAR_ICON_CONFIG_OLD_USER");
                if (!Intrinsics.areEqual(configV1, newUserConfig) && !Intrinsics.areEqual(configV1, oldUserConfig)) {
                    CustomToolbarConfig.configChanged = true;
                }
            }
            PrefUtils.putString(context, "key_toolbar_icon_config_cache", "");
        } else {
            CustomToolbarConfig.configChanged = false;
        }
        // From here needsUpgrade acts like version 0: both select the new-user defaults, except
        // that on fold devices the main list keeps the literal six-slot default.
        needsUpgrade = CustomToolbarConfig.configChanged;
        String foldDeviceConfig;
        String foldDefaultConfig = "theme,voice,float,clipboard,empty,empty";
        if (KeyboardUtil.isFoldDevice()) {
            if (version != 0 && !needsUpgrade) {
                foldDefaultConfig = AppFlavorConfig.TOOLBAR_FOLD_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(foldDefaultConfig, "{\n                AppFla\u2026IG_OLD_USER\n            }");
            }
            if (version != 0 && !needsUpgrade) {
                foldDeviceConfig = AppFlavorConfig.TOOLBAR_UNFOLD_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(foldDeviceConfig, "{\n                AppFla\u2026IG_OLD_USER\n            }");
            } else {
                foldDeviceConfig = AppFlavorConfig.TOOLBAR_ICON_FOLD_DEVICE_CONFIG_NEW_USER;
                Intrinsics.checkNotNullExpressionValue(foldDeviceConfig, "{\n                AppFla\u2026IG_NEW_USER\n            }");
            }
        } else {
            if (version != 0 && !needsUpgrade) {
                foldDefaultConfig = AppFlavorConfig.TOOLBAR_ICON_CONFIG_OLD_USER;
                Intrinsics.checkNotNullExpressionValue(foldDefaultConfig, "{\n                AppFla\u2026IG_OLD_USER\n            }");
            } else {
                foldDefaultConfig = AppFlavorConfig.TOOLBAR_ICON_CONFIG_NEW_USER;
                Intrinsics.checkNotNullExpressionValue(foldDefaultConfig, "{\n                AppFla\u2026IG_NEW_USER\n            }");
            }
            // Non-fold devices get an empty unfold default; splitting "" yields one blank key,
            // which toItemList turns into a single EmptyMenuItem.
            foldDeviceConfig = "";
        }
        // A saved layout always wins over the defaults: an empty value is seeded with the chosen
        // default and used as is, while a non-empty one is kept, migrated or extended below.
        String configV2 = PrefUtils.getString(context, "key_toolbar_icon_config", "");
        if (configV2 == null || configV2.length() == 0) {
            PrefUtils.putString(context, "key_toolbar_icon_config", foldDefaultConfig);
        } else if (!Intrinsics.areEqual(context.getPackageName(), "com.facemoji.lite.transsion") || StringsKt.contains(configV2, "lanlaRex", false)) {
            if (PrefUtils.getBoolean(context, "key_ai_writing_config_upgraded", false)) {
                foldDefaultConfig = configV2;
            } else {
                String pkgName = AppConstants.liteGpAppId;
                String pkgNameHr = "com.brirevel.kb.hr";
                String packageName = context.getPackageName();
                // Only these two package ids with a stored version in 1..871 or 1..2045
                // respectively are migrated; once key_ai_writing_config_upgraded is set, or for
                // other versions, the saved list is used unchanged.
                int indexIfneedsUpgrade = Intrinsics.areEqual(packageName, pkgName) && version > 0 && version < 872 ? 1 : 0 ;

                boolean indexIfneedsUpgradeHr = Intrinsics.areEqual(packageName, pkgNameHr) && version > 0 && version < 2046;
                if (indexIfneedsUpgrade != 0 || indexIfneedsUpgradeHr) {

                    String defaultConfig = AppFlavorConfig.TOOLBAR_ICON_CONFIG_NEW_USER;
                    Intrinsics.checkNotNullExpressionValue(defaultConfig, "TOOLBAR_ICON_CONFIG_NEW_USER");
                    // 默认配置都不含 "aiTextAssistant" 时保留用户当前配置
                    boolean defaultHasAssistant = true;
                    if (!StringsKt.contains(defaultConfig, "aiTextAssistant", false)) {
                        String n2Config = AppFlavorConfig.TOOLBAR_ICON_CONFIG_OLD_USER;
                        Intrinsics.checkNotNullExpressionValue(n2Config, "TOOLBAR_ICON_CONFIG_OLD_USER");
                        if (!StringsKt.contains(n2Config, "aiTextAssistant", false))
                            defaultHasAssistant = false;

                    }

                    // Keeping the saved list when it already has the assistant also prevents a
                    // duplicate entry; the upgraded flag is still set afterwards.
                    if (!defaultHasAssistant || StringsKt.contains(configV2, "aiTextAssistant", false)) {
                        foldDefaultConfig = configV2;
                    } else {

                        // Prepending the assistant and dropping the last "empty" keeps the slot
                        // count: "theme,voice,empty,empty" becomes
                        // "aiTextAssistant,theme,voice,empty". With no "empty" present the list
                        // grows by one.
                        List<String> mutableList = kotlin.collections.CollectionsKt.toMutableList((Collection) StringsKt.split(configV2, new String[]{","}, false, 0));
                        mutableList.add(0, "aiTextAssistant");
                        ListIterator<String> iterator = mutableList.listIterator(mutableList.size());
                        int i13 = -1;
                        while (true) {
                            if (!iterator.hasPrevious()) {
                                break;
                            }
                            // After previous() returns a match, nextIndex() is that element's
                            // index in the list that already holds the prepended entry.
                            if (Intrinsics.areEqual(iterator.previous(), "empty")){
                                i13 = iterator.nextIndex();
                                break;
                            }

                        }
                        if (i13 != -1) {
                            mutableList.remove(i13); // 删除最后一个 "empty"
                        }

                        foldDefaultConfig = kotlin.collections.CollectionsKt.joinToString(mutableList, ",", "", "", -1, "...", null);
                        PrefUtils.putString(context, "key_toolbar_icon_config", foldDefaultConfig);
                    }
                    PrefUtils.putBoolean(context, "key_ai_writing_config_upgraded", true);
                } else {
                    foldDefaultConfig = configV2;
                }


            }
        } else {
            // Same insert-and-drop-last-empty step, here for lanlaRex. The saved list then
            // contains lanlaRex, so it is not inserted again.
            List<String> mutableList = kotlin.collections.CollectionsKt.toMutableList((Collection) StringsKt.split(configV2, new String[]{","}, false, 0));
            mutableList.add(0, "lanlaRex");
            ListIterator<String> iterator = mutableList.listIterator(mutableList.size());

            int i13 = -1;
            while (true) {
                if (!iterator.hasPrevious()) {
                    break;
                }
                if (Intrinsics.areEqual(iterator.previous(), "empty")){
                    i13 = iterator.nextIndex();
                    break;
                }

            }
            if (i13 != -1) {
                mutableList.remove(i13); // 删除最后一个 "empty"
            }

            foldDefaultConfig = kotlin.collections.CollectionsKt.joinToString(mutableList, ",", "", "", -1, "...", null);
            PrefUtils.putString(context, "key_toolbar_icon_config", foldDefaultConfig);
        }
        // Unknown and "empty" keys become EmptyMenuItem, so toolbarItems has one entry per
        // comma-separated field of the winning string.
        toolbarItems = ToolbarItemsKt.toItemList(StringsKt.split(foldDefaultConfig, new String[]{","}, false, 0));

        // The unfold layout is seeded once with the default and read back afterwards, with no
        // migration, so later default changes do not reach a stored value.
        String foldDeviceConfig1 = PrefUtils.getString(context, "key_toolbar_unfold_icon_default_config", "");
        if (foldDeviceConfig1 == null || foldDeviceConfig1.length() == 0) {
            PrefUtils.putString(context, "key_toolbar_unfold_icon_default_config", foldDeviceConfig);
        } else {
            foldDeviceConfig = foldDeviceConfig1;
        }
        unfoldItems = ToolbarItemsKt.toItemList(StringsKt.split(foldDeviceConfig, new String[]{","}, false, 0));
        // allItems is rebuilt on every load from a fixed catalog of 19 keys, independent of
        // preferences and device, with no "empty" entries.
        allItems = ToolbarItemsKt.toItemList(StringsKt.split("upgrade,theme,font,clipboard,textEdit,translate,language,update,numberRow,soundVibration,stickerPopup,oneHandedKb,float,split,landscapeSplit,kbSize,fontSize,symbols,more",
                new String[]{","}, false, 0));
    }
}
