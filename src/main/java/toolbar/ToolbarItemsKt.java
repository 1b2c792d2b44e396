/*
 * Converts toolbar key strings into menu item objects and prunes items that the current device,
 * flavor and settings cannot offer. toItemList maps each key to an item. filterToolbarItems tests
 * each condition and removes unavailable items through removeItemAt, which can put an
 * EmptyMenuItem into the list so its length stays fixed. updateToolbarConfig picks ToolbarConfig
 * or CustomToolbarConfig to load, based on a preference.
 */
package toolbar;

import android.os.Build;

import com.config.KeyboardFlavorConfig;
import com.brirevel.kb.bean.CandidateAiConfig;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.util.KeyboardUtil;

import app.keyboard.ui2.InputViewSwitcher;

import candidate.menu.AiTextAssistantItem;
import candidate.menu.LanlaRexItem;
import candidate.menu.EmptyMenuItem;
import candidate.menu.FontMenuItem;
import candidate.menu.FontSizeMenuItem;
import candidate.menu.KeyboardSizeMenuItem;
import candidate.menu.LandscapeSplitMenuItem;
import candidate.menu.LanguageMenuItem;
import candidate.menu.MoreMenuItem;
import candidate.menu.NumberRowItem;
import candidate.menu.OneHandedItem;
import candidate.menu.SearchItem;
import candidate.menu.SoundVibrationItem;
import candidate.menu.SplitItem;
import candidate.menu.StickerPopupItem;
import candidate.menu.SymbolsItem;
import candidate.menu.TextEndMenuItem;
import menuitem.ThemeItem;
import candidate.menu.TranslateMenuItem;
import candidate.menu.UpdateMenuItem;
import candidate.menu.UpgradeMenuItem;
import candidate.menu.VoiceMenuItem;
import candidate.menu.EmojiMenuItem;
import candidate.menu.FloatMenuItem;
import candidate.menu.ClipboardMenuItem;

import dc.ContentFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.tasks.AppContext;
import app.tasks.AppPrefs;

import kotlin.jvm.JvmStatic;

import app.skin.util.PrefUtils;

import org.jetbrains.annotations.NotNull;

import translate.AudioSettings;

import qk.SoftKeyBar;

import network.NetworkUtils;

import l2.AppResources;

import floating.FloatingController;

import util.ListUtil;

import input.InputTextProvider;

import update.UpdateInfoHelper;

import upgrade.GpUpgradeManager;

public final class ToolbarItemsKt {
    /**
     * Mutates items in place. Each lookup is indexOf with a new instance, so it relies on each
     * item type's equals matching the instance already in the list, and it removes at most the
     * first match of each type.
     */
    public static void filterToolbarItems(@NotNull ArrayList items, boolean keepPlaceholder) {
        // The upgrade entry stays only when IS_GP_UPDATE is set and GpUpgradeManager reports an
        // upgrade available.
        if (!KeyboardFlavorConfig.IS_GP_UPDATE || !GpUpgradeManager.instance.isUpgradeAvailable()) {
            removeItemAt(items.indexOf(new UpgradeMenuItem()), items, keepPlaceholder);
        }
        boolean isGpUpdate = KeyboardFlavorConfig.IS_GP_UPDATE;
        if (isGpUpdate) {
            removeItemAt(items.indexOf(new UpdateMenuItem()), items, keepPlaceholder);
        } else {
            // Outside that flavor the update entry stays only for a valid update whose code
            // exceeds AppContext.versionCode (version 50 against code 50 removes it) and whose
            // countries are supported; validity is tested first, so code is never read from an
            // invalid bean.
            UpdateInfoBean updateInfo = UpdateInfoHelper.getUpdateInfo();
            if (!UpdateInfoHelper.isValid(updateInfo) || AppContext.versionCode >= updateInfo.code) {
                removeItemAt(items.indexOf(new UpdateMenuItem()), items, keepPlaceholder);
            } else if (!UpdateInfoHelper.isCountrySupported(updateInfo.countries)) {
                removeItemAt(items.indexOf(new UpdateMenuItem()), items, keepPlaceholder);
            } else {
                // Both counters fire on every call that keeps the update entry; the second carries
                // the current network type.
                CountStatistics.count(100762, null);
                CountStatistics.count(200685, String.valueOf(NetworkUtils.getNetworkType(AppContext.getContext())));
            }
        }
        // Split stays only on fold devices that are not floating, have no soft key bar showing and
        // have the ContentFilter config enabled, while landscapeSplit is dropped on every fold
        // device, so no device keeps both.
        if (!KeyboardUtil.isFoldDevice()) {
            removeItemAt(items.indexOf(new SplitItem()), items, keepPlaceholder);
        } else {
            boolean isEnabled = ContentFilter.INSTANCE.getConfig().isEnabled();
            if (FloatingController.getInstance().isFloating() || SoftKeyBar.instance.isShowing() || !isEnabled) {
                removeItemAt(items.indexOf(new SplitItem()), items, keepPlaceholder);
            }
        }
        if (KeyboardUtil.isFoldDevice()) {
            removeItemAt(items.indexOf(new LandscapeSplitMenuItem()), items, keepPlaceholder);
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        PredictHelper predictHelper = inputViewSwitcher.predictHelper;
        // The sticker popup is dropped below SDK 21, and at 21 or above when a predictHelper
        // exists but the sticker-predict switch is off; with no predictHelper on a supported SDK
        // it is kept.
        boolean sdkSupported = Build.VERSION.SDK_INT >= 21;
        if (sdkSupported && predictHelper != null) {
            if (!PrefUtils.getBoolean(AppResources.context, "key_sticker_predict_enter_switch", false)) {
                removeItemAt(items.indexOf(new StickerPopupItem()), items, keepPlaceholder);
            }
        } else if (!sdkSupported) {
            removeItemAt(items.indexOf(new StickerPopupItem()), items, keepPlaceholder);
        }
        if (!AudioSettings.INSTANCE.enabled) {
            removeItemAt(items.indexOf(new TranslateMenuItem()), items, keepPlaceholder);
        }
        CandidateAiConfig.Companion.getClass();
        // The assistant entry needs the lanlaRex flag, InputTextProvider availability and a
        // non-empty quick assistant list together. This must stay the last check, since the early
        // return skips anything placed after it.
        boolean lanlaRexEnable = CandidateAiConfig.Companion.getConfig().getLanlaRexEnable();
        boolean textSupported = InputTextProvider.isAvailable();
        List aiQuickAssistantList = AiAssistantManager.getQuickAssistantList();
        boolean aiAssistantEnable = aiQuickAssistantList != null && ListUtil.hasItems(aiQuickAssistantList);
        if (lanlaRexEnable && textSupported && aiAssistantEnable) {
            return;
        }
        removeItemAt(items.indexOf(new AiTextAssistantItem()), items, keepPlaceholder);
    }

    /**
     * Builds a new list with one item per key, in input order and keeping duplicates; any
     * unmatched key, including "empty" and "", becomes an EmptyMenuItem. Example:
     * ["theme","xyz","empty"] gives [ThemeItem, EmptyMenuItem, EmptyMenuItem].
     */
    @NotNull
    @JvmStatic
    public static final ArrayList toItemList(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            switch (((String) it.next())) {
                case "upgrade":
                    arrayList.add(new UpgradeMenuItem());
                    break;
                case "update":
                    arrayList.add(new UpdateMenuItem());
                    break;
                case "theme":
                    arrayList.add(new ThemeItem());
                    break;
                case "search":
                    arrayList.add(new SearchItem());
                    break;
                case "symbols":
                    arrayList.add(new SymbolsItem());
                    break;
                case "split":
                    arrayList.add(new SplitItem());
                    break;
                case "kbSize":
                    arrayList.add(new KeyboardSizeMenuItem());
                    break;
                case "clipboard":
                    arrayList.add(new ClipboardMenuItem());
                    break;
                case "translate":
                    arrayList.add(new TranslateMenuItem());
                    break;
                case "language":
                    arrayList.add(new LanguageMenuItem());
                    break;
                case "fontSize":
                    arrayList.add(new FontSizeMenuItem());
                    break;
                case "font":
                    arrayList.add(new FontMenuItem());
                    break;
                case "float":
                    arrayList.add(new FloatMenuItem());
                    break;
                case "oneHandedKb":
                    arrayList.add(new OneHandedItem());
                    break;
                case "stickerPopup":
                    arrayList.add(new StickerPopupItem());
                    break;
                case "emoji":
                    arrayList.add(new EmojiMenuItem());
                    break;
                case "voice":
                    arrayList.add(new VoiceMenuItem());
                    break;
                case "more":
                    arrayList.add(new MoreMenuItem());
                    break;
                case "textEdit":
                    arrayList.add(new TextEndMenuItem());
                    break;
                case "soundVibration":
                    arrayList.add(new SoundVibrationItem());
                    break;
                case "aiTextAssistant":
                    arrayList.add(new AiTextAssistantItem());
                    break;
                case "lanlaRex":
                    arrayList.add(new LanlaRexItem());
                    break;
                case "numberRow":
                    arrayList.add(new NumberRowItem());
                    break;
                case "landscapeSplit":
                    arrayList.add(new LandscapeSplitMenuItem());
                    break;
                default:
                    arrayList.add(new EmptyMenuItem());
                    break;
            }
        }
        return arrayList;
    }

    /**
     * An index of -1, the indexOf miss, is a no-op. With keepPlaceholder the size stays the same:
     * removing theme from [theme, empty, voice] gives [empty, voice], then a new empty goes in at
     * index 0, giving [empty, empty, voice]. Without it the list shrinks by one.
     */
    public static void removeItemAt(int index, @NotNull ArrayList arrayList, boolean keepPlaceholder) {
        if (index == -1) {
            return;
        }
        if (keepPlaceholder) {
            arrayList.remove(index);
            // 移除后补一个空占位项，放在第一个空项的位置，没有空项时放到末尾
            int indexOf = arrayList.indexOf(new EmptyMenuItem());
            if (indexOf == -1) {
                arrayList.add(new EmptyMenuItem());
                return;
            } else {
                arrayList.add(indexOf, new EmptyMenuItem());
                return;
            }
        }
        arrayList.remove(index);
    }

    /**
     * The custom toolbar switch defaults to off, so with no saved preference
     * ToolbarConfig.loadToolbarConfig runs; either loader receives the version unchanged.
     */
    public static void updateToolbarConfig(int version) {
        boolean customEnabled = AppPrefs.getBoolean("key_custom_toolbar_switch", false);
        if (!customEnabled) {
            ToolbarConfig.loadToolbarConfig(version);
        } else {
            CustomToolbarConfig.loadConfig(version);
        }
    }
}
