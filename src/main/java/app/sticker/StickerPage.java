/*
 * Keyboard page that shows the stickers packed in one skin's zip file and sends or shares the one
 * tapped. The constructor reads the zip's config entry to get the layout, the sticker count and
 * the file extension. createView builds a grid whose items are the names sticker1 to stickerN with
 * that extension. Tapping a cell passes its name from the view tag to clickListener, which either
 * opens a share dialog or asks the keyboard action handler to load or import the file from the
 * zip, and StickerCallback reports the outcome.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import action.KeyboardActionHandler;

import app.tasks.AppContext;

import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;

import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui.SymbolPanelActions;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.skins.data.SkinStickerPaths;
import com.brirevel.kb.util.ClickFeedback;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.ConditionUtils;

import config.ConfigParser;

import page.ConvenientPage;

import config.AppConfig;

import display.DensityUtils;
import helper.FileUtil;
import utils.SessionUtils;
import utils.StreamUtils;

import theme.ConfigItem;
import theme.ThemeManager;

import l2.AppResources;
import env.AppUtils;

import session.AccountSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class StickerPage extends ConvenientPage {
    public final StickerCallback callback;
    public final Context context;
    /**
     * Kind of the file last tapped, as given by StickerFiles.getFileType; the callback reports it
     * when a share starts.
     */
    public int fileType;
    public StickerLayout layoutInfo;
    public final KeyboardActionHandler provider;
    /**
     * When false, StickerFiles rebuilds the tapped name from the base name, the sticker type and
     * the target package before it is used.
     */
    public boolean sendMode;
    public final String skinId;
    public String stickerType;
    /**
     * Number parsed from the last tapped name, or -1 when there is none; StickerCallback reports
     * it and then resets it.
     */
    public int stickerIndex = -1;
    public int stickerNum;
    public final String zipPath;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            AppConfig appConfig = AppConfig.INSTANCE;
            ClickLogger.logClick(view);
            // Taps closer than 200 ms apart are ignored before any report is made.
            if (ClickThrottle.isFastClick(200L)) {
                return;
            }
            StatisticReporter.report(200408, "stickerzip");
            StatisticReporter.report(201119, ((ImageCacheHelper) AccountSession.getInstance().imageHelper).getImeName() + "|" + StickerPage.this.getPageKey());
            StatisticReporter.report(200135, StickerPage.this.skinId);
            ClickFeedback.perform(view);
            Object tag = view.getTag();
            if (tag instanceof String) {
                if (StickerPage.this.provider == null) {
                    return;
                }
                String fileName = (String) tag;
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex < 0) {
                    return;
                }
                // The index comes from the name without its extension, "_send" and "sticker":
                // sticker12_send.gif gives 12. The stripped base name, sticker12 here, is also
                // what later builds the send file name. If parsing fails, the index keeps its
                // previous value.
                String baseName = fileName.substring(0, dotIndex);
                try {
                    baseName = baseName.replace("_send", "");
                    StickerPage.this.stickerIndex = Integer.parseInt(baseName.replace("sticker", ""));
                } catch (NumberFormatException e) {
                    ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage$1", "onClick", e);
                    e.printStackTrace();
                }
                // An empty package name is used when the current editor info cannot be read.
                String packageName = "";
                try {
                    packageName = AppUtils.getEditorInfo().packageName;
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage$1", "onClick", e);
                }
                String stickerFile = fileName;
                if (!StickerPage.this.sendMode) {
                    stickerFile = StickerFiles.buildFileName(baseName, StickerPage.this.stickerType, packageName);
                }
                StickerPage.this.fileType = StickerFiles.getFileType(stickerFile);
                StatisticReporter.report(201022, packageName + "|" + StickerPage.this.fileType);
                try {
                    ZipFile zipFile = new ZipFile(StickerPage.this.zipPath);
                    // When SessionUtils.isProcess holds and either ConditionUtils flag is set
                    // (createView refreshes isOwnApp), the sticker goes through a share dialog
                    // that receives the opened zip and the handler, and the direct send paths
                    // below are skipped.
                    if (SessionUtils.isProcess(AppResources.context, null)
                            && (ConditionUtils.stickerOrThemeApp || ConditionUtils.isOwnApp)) {
                        StickerShareDialog shareDialog = new StickerShareDialog(StickerPage.this.context);
                        shareDialog.zipFile = zipFile;
                        shareDialog.fromApk = false;
                        shareDialog.fileName = stickerFile;
                        shareDialog.skinId = StickerPage.this.skinId;
                        shareDialog.zipPath = StickerPage.this.zipPath;
                        shareDialog.actionHandler = StickerPage.this.provider;
                        Dialog dialog = shareDialog.create();
                        if (dialog != null) {
                            ((SymbolPanelActions) appConfig.panelActions).showDialog(dialog);
                        }
                        return;
                    }
                    // For file type 2 the handler checks first, and when that check returns false
                    // the base name's "_send.gif" entry is imported instead. Type 0 is loaded and
                    // any other type is imported.
                    if (StickerPage.this.fileType == 2) {
                        if (!StickerPage.this.provider.checkZipSticker(zipFile, stickerFile, StickerPage.this.callback)) {
                            StickerPage.this.provider.importZipSticker(zipFile, baseName + "_send.gif", StickerPage.this.callback);
                        }
                    } else if (StickerPage.this.fileType == 0) {
                        StickerPage.this.provider.loadZipSticker(zipFile, stickerFile, StickerPage.this.callback);
                    } else {
                        StickerPage.this.provider.importZipSticker(zipFile, stickerFile, StickerPage.this.callback);
                    }
                } catch (Throwable th) {
                    ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage$1", "onClick", th);
                    th.printStackTrace();
                }
            }
        }
    };

    /**
     * Parsing failures are reported and fall back to layout type 0. A NumberFormatException also
     * sets stickerNum to 0, though stickerType may already be set if only sticker_num was bad. Any
     * Throwable that is not an Exception is reported and rethrown. The stream and zip are closed
     * in every case, including the early return below.
     */
    public StickerPage(Context context, String str, KeyboardActionHandler keyboardActionHandler) {
        this.callback = new StickerCallback(this);
        this.provider = keyboardActionHandler;
        this.skinId = str;
        this.zipPath = SkinStickerPaths.getStickerZipPath(context, str);
        this.context = context;
        InputStream inputStream = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(this.zipPath);
            // The sticker zip describes its layout, file type and count in a "config" entry
            ZipEntry entry = zipFile.getEntry("config");
            // Without a config entry stickerNum stays 0 and stickerType null, and layout type 0 is
            // applied.
            if (entry == null) {
                this.layoutInfo = StickerLayout.forType(0);
                return;
            }
            inputStream = zipFile.getInputStream(entry);
            String config = FileUtil.readText(new InputStreamReader(inputStream));
            int layoutType = Integer.parseInt(ConfigParser.getValue(config, "layoutType"));
            this.stickerType = ConfigParser.getValue(config, "sticker_type");
            this.stickerNum = Integer.parseInt(ConfigParser.getValue(config, "sticker_num"));
            this.layoutInfo = StickerLayout.forType(layoutType);
        } catch (IOException e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage", "<init>", e);
            this.layoutInfo = StickerLayout.forType(0);
        } catch (NumberFormatException e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage", "<init>", e);
            this.stickerNum = 0;
            this.layoutInfo = StickerLayout.forType(0);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage", "<init>", e);
            this.layoutInfo = StickerLayout.forType(0);
        } catch (Throwable th) {
            ExceptionReporter.report("com/brirevel/kb/sticker/ZipStickerPage", "<init>", th);
            throw th;
        } finally {
            StreamUtils.closeStream(inputStream);
            StreamUtils.closeStream(zipFile);
        }
    }

    @Override
    public final View createView(Context context) {
        // Refreshes ConditionUtils.isOwnApp for the current editor, true only when its package is
        // this app's; the click listener reads it to choose the share dialog.
        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        if (latinIme != null) {
            EditorInfo currentInputEditorInfo = latinIme.getCurrentInputEditorInfo();
            if (currentInputEditorInfo != null) {
                String packageName = currentInputEditorInfo.packageName;
                if (packageName != null && packageName.equals(AppContext.get().getPackageName())) {
                    ConditionUtils.isOwnApp = true;
                } else {
                    ConditionUtils.isOwnApp = false;
                }
                ConditionUtils.updateStickerThemeFlag(currentInputEditorInfo);
            }
        }
        View view = View.inflate(context, R.layout.gl_layout_recycler, null);
        // Half the item padding on each side makes the horizontal padding add up to the value
        // StickerAdapter subtracts from the width when it sizes cells.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding);
        view.setPaddingRelative(dimensionPixelSize / 2, dimensionPixelSize / 2, dimensionPixelSize / 2, dimensionPixelSize / 2);
        ConfigItem theme = ThemeManager.getInstance().currentTheme;
        if (theme != null) {
            Drawable drawable = theme.getDrawable("convenient", "convenient_sticker_page_background");
            if (drawable != null) {
                view.setBackground(drawable);
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        StickerAdapter stickerAdapter = new StickerPageAdapterFactory(this.context, this.layoutInfo, this.zipPath, this.stickerType);
        int spanCount;
        // Landscape columns are used only when not in floating mode; otherwise the portrait count
        // applies.
        if (DensityUtils.isLandscape(context) && !KeyboardModeManager.isFloatingMode()) {
            spanCount = this.layoutInfo.landscapeSpanCount;
        } else {
            spanCount = this.layoutInfo.portraitSpanCount;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        // Names follow the config: stickerNum 3 with stickerType png gives sticker1.png,
        // sticker2.png and sticker3.png, which the adapter sets as the tag on each cell for the
        // click listener.
        ArrayList arrayList = new ArrayList();
        for (int i = 1; i <= this.stickerNum; i++) {
            arrayList.add("sticker" + i + "." + this.stickerType);
        }
        stickerAdapter.items = new ArrayList(arrayList);
        // The listener is set before setAdapter so every cell inflated by onCreateViewHolder gets
        // it.
        stickerAdapter.itemClickListener = this.clickListener;
        recyclerView.setAdapter(stickerAdapter);
        return view;
    }

    @Override
    public final String getPageKey() {
        // The key is the skin id after a fixed prefix; clickListener also reports it.
        return "sticker｜" + this.skinId;
    }
}
