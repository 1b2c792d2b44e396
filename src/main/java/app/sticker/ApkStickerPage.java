/*
 * Shows the stickers of an installed sticker package as a grid in the keyboard's convenient panel
 * and sends the one tapped. The constructor opens the package's context and reads its manifest
 * metadata (folder, file type, count, minimum version, layout type). createView builds the file
 * list from those values and hands it to a PackageStickerAdapter wired to itemClickListener. A tap
 * checks the keyboard's version against the package's minimum and derives the file to send from
 * the tapped file name and the target editor's package. It then either opens a StickerShareDialog
 * or passes the file to the KeyboardActionHandler, with ApkStickerCallback as the listener.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.AppPackages;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.ConditionUtils;
import com.brirevel.kb.util.ClickFeedback;

import l2.AppResources;
import env.AppUtils;
import config.AppConfig;
import page.ConvenientPage;
import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;
import action.KeyboardActionHandler;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui.SymbolPanelActions;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.media.AssetUtils;
import app.media.MediaSettings;
import utils.SessionUtils;
import session.AccountSession;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import theme.ConfigItem;
import theme.ThemeManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApkStickerPage extends ConvenientPage {
    /**
     * Index parsed from the tapped file name, -1 when none. ApkStickerCallback reports it when
     * sharing starts and then puts it back to -1.
     */
    public int selectedIndex;
    public final ApkStickerCallback callback;
    /**
     * Context of the sticker package, used to read its metadata and assets. It stays null if the
     * package cannot be opened.
     */
    public Context packageContext;
    public final String packageName;
    public String stickerDir;
    public String stickerType;
    public int stickerCount;
    /**
     * Lowest keyboard versionCode the package needs, from metadata. For non-animated packs, a
     * value above 70 also enables the per-target gif path.
     */
    public int minSupportVersion;
    /**
     * When true, the tapped file itself is sent instead of the derived "_send" file.
     */
    public boolean useStaticFrame;
    public final KeyboardActionHandler sendCallback;
    public final View.OnClickListener itemClickListener;
    public final float spacing;
    public final StickerLayout gridSpec;

    public ApkStickerPage(KeyboardActionHandler keyboardListener, String packageName) {
        this.selectedIndex = -1;
        // The listener is built before the fields are assigned, but it reads them only when a
        // sticker is tapped, after construction has finished.
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickLogger.logClick(view);
                // Taps within 200 ms of the last one are ignored.
                if (!ClickThrottle.isFastClick(200L)) {
                    view.getContext();

                    StatisticReporter.report(200408, "stickerapk");

                    String skt = ((ImageCacheHelper) AccountSession.getInstance().imageHelper).getImeName();

                    StatisticReporter.report(201119, skt + "|" + getPageKey());
                    StatisticReporter.report(200135, packageContext.getPackageName());

                    // Start from the package's own minimum. A matching entry in the stored support
                    // list can only raise it, through Math.max; for example, a metadata minimum of
                    // 60 and an entry with app_version 75 require 75.
                    int minAppVersion = minSupportVersion;
                    Context ctx = AppResources.context;
                    String substring = PrefUtils.getString(ctx, "key_sticker_apk_support_version_list", "");
                    boolean sendStatic = false;
                    // The contains check skips JSON parsing when the package name cannot appear in
                    // the list. Only the first entry whose "package" equals packageName, ignoring
                    // case, is used. A parse failure is reported and the metadata minimum stands.
                    if (!TextUtils.isEmpty(substring) && substring.contains(packageName)) {
                        try {
                            JSONArray jsonArray = new JSONArray(substring);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(index);
                                if (jsonObject != null && jsonObject.optString("package").equalsIgnoreCase(packageName)) {
                                    minAppVersion = Math.max(minAppVersion, jsonObject.getInt("app_version"));
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            ExceptionReporter.report("com/brirevel/kb/sticker/ApkStickerPage", "isSupport", e);
                            e.printStackTrace();
                        }
                    }
                    int appVersion = AppContext.versionCode;
                    AppConfig config = AppConfig.INSTANCE;
                    // The keyboard is too old for this pack, for example versionCode 70 against a
                    // minimum of 75. No sticker is sent and the update dialog is shown instead.
                    if (appVersion < minAppVersion) {
                        StatisticReporter.report(100283, null);

                        SymbolPanelActions actions = (SymbolPanelActions) config.panelActions;
                        actions.getClass();
                        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                        switcher.showUpdateDialog(true);
                    } else {
                        ClickFeedback.perform(view);
                        Object tag = view.getTag();
                        // Only a String tag with a file extension and a non-null sendCallback
                        // leads to a send; anything else ends the tap silently.
                        if (tag instanceof String) {
                            if (sendCallback != null) {
                                String str = (String) tag;
                                if (str.lastIndexOf(".") < 0) {
                                    return;
                                }
                                // Example: with stickerDir "stk", the tag "stk/sticker3.png" gives
                                // substring2 "stk/sticker3" and selectedIndex 3. The send path
                                // then becomes "stk/sticker3_send.png" or "stk/sticker3_send.gif".
                                // If the part after the prefix is not a number, selectedIndex is
                                // left unchanged and the error is reported.
                                String substring2 = str.substring(0, str.lastIndexOf("."));
                                try {
                                    selectedIndex = Integer.parseInt(substring2.replace(stickerDir + "/sticker", ""));
                                } catch (NumberFormatException e2) {
                                    ExceptionReporter.report("com/brirevel/kb/sticker/ApkStickerPage$1", "onClick", e2);
                                    e2.printStackTrace();
                                }
                                try {
                                    config.editorEnv.getClass();

                                    // substring is reused to hold the package of the app being
                                    // typed into. If that lookup throws it becomes "", which falls
                                    // to the png default below.
                                    substring = AppUtils.getEditorInfo().packageName;

                                } catch (Exception e3) {
                                    ExceptionReporter.report("com/brirevel/kb/sticker/ApkStickerPage$1", "onClick", e3);
                                    substring = "";
                                }

                                // Pick the file to send for the target app: animated types go as gif,
                                // newer packs may send a gif frame to apps that accept it, else a png.
                                String sendPath;
                                if (!stickerType.equals("gif") && !stickerType.equals("webp")) {
                                    // Non-animated packs with minSupportVersion 70 or lower always
                                    // send the png and mark it as a static frame. This is the only
                                    // case where sendStatic is true.
                                    if (minSupportVersion > 70) {
                                        switch (substring) {
                                            case "com.whatsapp":
                                            case "com.facebook.orca":
                                            // For these three targets, a "_send.gif" asset is
                                            // preferred when the package contains one; otherwise
                                            // the png is used.
                                            case "com.snapchat.android": {
                                                String gifPath = substring2 + "_send.gif";
                                                int mediaMode = MediaSettings.mode;
                                                sendPath = AssetUtils.exists(packageContext, gifPath) ? gifPath : substring2 + "_send.png";
                                                // WhatsApp keeps that choice only when its package
                                                // info is null or its versionCode is below 452097. A
                                                // higher version, or a failed lookup, switches to
                                                // the png.
                                                if (TextUtils.equals(substring, "com.whatsapp")) {
                                                    Context appContext = AppResources.context;
                                                    try {
                                                        PackageInfo packageInfo = appContext.getPackageManager()
                                                                .getPackageInfo("com.whatsapp", 0);
                                                        if (packageInfo == null) {
                                                            break;
                                                        }
                                                        if (packageInfo.versionCode < 452097) {
                                                            break;
                                                        }
                                                    } catch (Exception e4) {
                                                        ExceptionReporter.report("com/brirevel/kb/sticker/StickerSender",
                                                                "checkWhatsappSupportFrameGif", e4);
                                                        e4.printStackTrace();
                                                    }
                                                    sendPath = substring2 + "_send.png";
                                                }
                                                break;
                                            }
                                            default:
                                                sendPath = substring2 + "_send.png";
                                                break;
                                        }
                                    } else {
                                        sendPath = substring2 + "_send.png";
                                        sendStatic = true;
                                    }
                                } else {
                                    // gif and webp packs always send the "_send.gif" file,
                                    // whatever the target.
                                    sendPath = substring2 + "_send.gif";
                                }

                                Pair<String, Boolean> strBoolPair = new Pair<>(sendPath, sendStatic);
                                // filePath is what gets sent: the derived path, or the tapped file
                                // when useStaticFrame is set.
                                String filePath = !useStaticFrame ? (String) strBoolPair.first : str;
                                boolean hasStaticFrame = ((Boolean) strBoolPair.second).booleanValue();
                                int typeGet = StickerFiles.getFileType(filePath);
                                ImageCacheHelper imeHelper = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
                                imeHelper.getClass();
                                ImageCacheHelper imeHelper2 = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
                                imeHelper2.getClass();
                                // In the matching process, and when either ConditionUtils flag is
                                // set, the file goes through a StickerShareDialog shown by the
                                // panel actions. Otherwise it goes straight to sendCallback, which
                                // uses loadApkSticker when StickerFiles.getFileType returns 1 and
                                // installApkSticker for any other type.
                                if (SessionUtils.isProcess(ctx, null) && (ConditionUtils.stickerOrThemeApp || ConditionUtils.isOwnApp)) {
                                    StickerShareDialog builder = new StickerShareDialog(packageContext);
                                    KeyboardActionHandler handler = sendCallback;
                                    builder.staticFrame = hasStaticFrame;
                                    builder.fileName = filePath;
                                    builder.actionHandler = handler;
                                    builder.context = packageContext;
                                    Dialog dialog = builder.create();
                                    // create() may return null, in which case nothing is shown;
                                    // the isOwnApp statistic is reported either way.
                                    if (dialog != null) {
                                        SymbolPanelActions actions2 = (SymbolPanelActions) config.panelActions;
                                        actions2.showDialog(dialog);

                                    }
                                    if (ConditionUtils.isOwnApp) {
                                        StatisticReporter.report(101325, null);
                                    }
                                } else if (typeGet == 1) {
                                    sendCallback.loadApkSticker(packageContext, filePath, hasStaticFrame, callback);
                                } else {
                                    sendCallback.installApkSticker(packageContext, filePath, hasStaticFrame, callback);
                                }
                            }
                        }
                    }
                }

            }
        };
        this.sendCallback = keyboardListener;
        this.packageName = packageName;
        this.spacing = -1;
        Context context = AppResources.context;
        int layoutType = 0;
        try {
            // Any failure here, such as a missing package, is reported. stickerDir, stickerType
            // and the counts then keep their defaults and the layout type stays 0, so createView
            // lists no stickers.
            packageContext = context.createPackageContext(packageName, 2);
            if (packageContext != null) {
                ApplicationInfo applicationInfo = packageContext.getPackageManager().getApplicationInfo(packageName, 128);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    stickerDir = applicationInfo.metaData.getString("sticker_dir");
                    stickerType = applicationInfo.metaData.getString("sticker_type");
                    stickerCount = applicationInfo.metaData.getInt("sticker_num");
                    minSupportVersion = applicationInfo.metaData.getInt("min_support_version");
                    // The layout type comes from the "layoutType" metadata key, default 0. One
                    // package, named from AppPackages.prefix, is forced to type 2.
                    int configuredType = applicationInfo.metaData.getInt("layoutType", 0);
                    layoutType = configuredType;
                    if (packageContext.getPackageName().equals(AppPackages.prefix + "sticker.nicole")) {
                        layoutType = 2;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/ApkStickerPage", "initApkStickerPage", e);
            e.printStackTrace();
        }
        gridSpec = StickerLayout.forType(layoutType);
        if (spacing != -1.0f) {
            gridSpec.horizontalSpacing = 18.0f;
            gridSpec.verticalSpacing = 18.0f;
        }
        // The callback is created last so that it holds the fully built page.
        callback = new ApkStickerCallback(this);
    }

    @Override
    public final String getPageKey() {
        // The click handler uses this key in statistics, joined with the IME name. It combines a
        // fixed prefix with the package name.
        return "sticker｜" + packageName;
    }

    @Override
    public final View createView(Context context) {
        Drawable drawable;
        View inflate = View.inflate(context, R.layout.gl_layout_recycler, null);
        inflate.setPaddingRelative(5, 0, 5, 0);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler);
        StickerAdapter stickerAdapter = new PackageStickerAdapter(context, packageContext, gridSpec, stickerType);
        // The portrait span count is the default. Landscape orientation (2) uses the landscape
        // count unless KeyboardModeManager reports a custom keyboard.
        int columns = gridSpec.portraitSpanCount;
        Context appContext = AppResources.context;
        if (appContext.getResources().getConfiguration().orientation == 2) {
            AccountSession.getInstance().themeEnv.getClass();
            boolean customKeyboard = KeyboardModeManager.hasCustomKeyboard();
            if (!customKeyboard) {
                columns = gridSpec.landscapeSpanCount;
            }
        }


        AccountSession.getInstance().themeEnv.getClass();
        ConfigItem config = ThemeManager.getInstance().currentTheme;
        // The theme's sticker page background replaces the layout's only when a theme is loaded
        // and provides that drawable.
        if (config != null && (drawable = config.getDrawable("convenient", "convenient_sticker_page_background")) != null) {
            inflate.setBackground(drawable);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        ArrayList<String> arrayList = new ArrayList<>();
        int index = 1;
        // One path is built per sticker, numbered from 1 to stickerCount. For example, count 3,
        // dir "stk" and type "webp" give "stk/sticker1.webp" to "stk/sticker3.webp", the same form
        // the click handler parses. A count of 0 leaves the grid empty.
        while (index <= stickerCount) {
            arrayList.add(stickerDir + "/sticker" + index + "." + stickerType);
            index += 1;
        }
        stickerAdapter.items = new ArrayList<>(arrayList);
        stickerAdapter.itemClickListener = itemClickListener;
        recyclerView.setAdapter(stickerAdapter);
        return inflate;
    }
}
