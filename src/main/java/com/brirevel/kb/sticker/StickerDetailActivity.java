/*
 * Shows one sticker pack's detail page, built from the JSON "data" extra, and handles its
 * download, sharing and reward-ad unlock. onCreate parses the item, sets the button state, then
 * either loads the preview grid from a zip already on disk or fetches that zip through
 * requestStickerZip, whose localLoadCallback calls loadStickersFromZip on success. The download
 * button goes through startDownload. After a finished download it opens the apply dialog; for
 * downloadType 0 it goes to Google Play; otherwise it downloads the pack's apk, with
 * downloadCallback driving the DownloadButtonController. The ad button checks consent and then
 * requests a reward ad, whose events arrive in StickerDownloadCallback; that class unlocks the
 * pack and calls startDownload again. stickerItem must be set before any of these run, which is
 * why onCreate finishes at once without it.
 */
package com.brirevel.kb.sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.AppContext;

import base.BaseActivity;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.ump.FormError;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.JumpActionStatistic;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.skins.content.itemdata.StickerItem;
import com.brirevel.kb.skins.data.SkinDataManager;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.ToastUtil;

import config.ConfigParser;

import detail.DownloadButtonController;
import detail.StickerDetailAdapter;

import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;

import events.StickerDownloadEvent;

import helper.FileUtil;
import image.ImageLoader;
import helpers.ShareHelper;
import com.brirevel.kb.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import network.NetworkUtils;

import org.json.JSONObject;

import app.skin.util.PrefUtils;

import app.dialog.LoadAdDialog;
import app.dialog.RewardAdHolder;
import app.dialog.StickerManager;
import app.dialog.StickerStatisticListener;
import app.dialog.VideoGuideSuccessDialog;

import app.sticker.StickerDetailDismissListener;
import app.sticker.StickerAdapter;
import app.sticker.StickerApplyDialog;
import app.sticker.StickerDetailLoader;
import app.sticker.StickerInfo;
import app.sticker.StickerLayout;
import app.sticker.StickerPageAdapterFactory;

import text.StringUtils;

import tracking.PageStatistics;

public class StickerDetailActivity extends BaseActivity implements View.OnClickListener{
    public StickerInfo stickerItem;
    /**
     * getStickerNames builds this list lazily from stickerNum and stickerType. It is held weakly,
     * so the list can be reclaimed and is then rebuilt on the next call.
     */
    public WeakReference<List<String>> cachedStickerNames = null;
    public RecyclerView detailRecycler;
    public View loadFailView;
    public View loadingView;
    public View headerView;
    public View footerView;
    public Button mButton;
    /**
     * Path of the pack's container zip inside the "sticker_detail_zip" external directory, with
     * the package name as the file name. Whether this file exists at start-up decides between
     * loading the grid at once and downloading the zip first.
     */
    public String zipPath;
    /**
     * loadStickersFromZip reads this value and stickerType from the zip's config entry, and
     * getStickerNames uses both to name the grid entries.
     */
    public int stickerNum;
    public String stickerType;
    /**
     * Apply dialog opened by startDownload once the apk is downloaded; onStop dismisses it and
     * drops the reference, so the next press builds a new one.
     */
    public StickerApplyDialog pendingDialog;
    /**
     * downloadCallback.onSuccess sets this. From then on the download button opens the apply
     * dialog instead of starting another download.
     */
    public boolean downloaded;
    /**
     * Read from the "from_sticker_recommend" extra. When true, onCreate starts the download
     * immediately, and a successful download records one more count.
     */
    public boolean fromRecommend;
    public DownloadButtonController downloadButtonController;

    // for reward ad
    public static int shownCount = 0;
    public LoadAdDialog adHelper;
    /**
     * requestRewardAd sets this when an ad load starts; the consent listener in onClick does not
     * request again while it is true.
     */
    public final AtomicBoolean adRequesting = new AtomicBoolean(false);
    public ConstraintLayout showAdLayout;

    /**
     * Receives share failures from the share button, which show the unsupported-share toast.
     */
    public final UnsupportedStampListener stampListener = new UnsupportedStampListener();

    @Override
    public final void initBase() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a new detail loader on StickerManager for this screen; onDestroy later calls
        // StickerManager.release.
        StickerManager.setDetailLoader(new StickerDetailLoader());
        Startup.init();
        // Portrait is forced on every API level except Android 8.0 (O); on that version the
        // requested orientation is left as it is.
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sticker_detail);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.ll_refresh).setOnClickListener(this);

        detailRecycler = findViewById(R.id.detail_recycler);
        loadFailView = findViewById(R.id.load_fail);
        loadingView = findViewById(R.id.ll_loading);
        headerView = findViewById(R.id.header);
        footerView = findViewById(R.id.footer);

        final Intent intent = getIntent();
        final String itemData = intent.getStringExtra("data");

        StickerInfo item = null;
        try {
            // A missing extra makes the JSONObject constructor throw, and that is caught here just
            // like malformed JSON.
            item = StickerInfo.parse(new JSONObject(itemData));
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/StickerItemBean", "parse", e);
            e.toString();
        }
        // Stays null when the extra is missing or fails to parse; the screen then closes at once.
        stickerItem = item;
        if (stickerItem == null) {
            finish();
            return;
        }
        mButton = findViewById(R.id.sticker_detail_download);
        showAdLayout = findViewById(R.id.layout_btn_show_ad);
        mButton.setOnClickListener(this);
        showAdLayout.setOnClickListener(this);
        downloadButtonController = new DownloadButtonController(mButton);
        // A pack that is already downloaded shows the ad layout (state 2). Any other pack keeps
        // the download button, labelled by downloadType: 0 gets the Google Play label and every
        // other value gets the direct-download label.
        if (StickerManager.isDownloaded(stickerItem.packageName)) {
            StatisticReporter.report(201212, "other|" + stickerItem.packageName + "|sticker");
            setViewState(2);
        } else {
            setViewState(1);
            if (stickerItem.downloadType == 0) {
                CountStatistics.count(200256, stickerItem.packageName);// change button to "DOWNLOAD ON GOOGLE PLAY"
                mButton.setText(R.string.download_on_googleplay);
            } else {
                CountStatistics.count(200257, stickerItem.packageName);
                mButton.setText(R.string.stamp_download);
            }
        }

        if (stickerItem != null) {
            ((TextView)findViewById(R.id.tv_title)).setText(stickerItem.title);
            ((TextView)findViewById(R.id.tv_top_title)).setText(stickerItem.title);
            ImageLoader.loadImage((SimpleDraweeView) findViewById(R.id.img_preview), Uri.parse(stickerItem.previewImg), false, null, true);

            // The zip is stored per package, so two packs never share a file, and reopening the
            // same pack reuses the zip that was saved before.
            zipPath = ExternalStrageUtil.getExternalDir(this, "sticker_detail_zip").toString() + "/" + stickerItem.packageName;
            File file = new File(zipPath);
            if (file.exists()) {
                loadStickersFromZip();
            } else {
                requestStickerZip();
            }
            // This calls downloadSticker directly, so startDownload's network check and its
            // downloadType 0 Play Store route are both skipped on this path.
            fromRecommend = intent.getBooleanExtra("from_sticker_recommend", false);
            if (fromRecommend) {
                downloadSticker();
            }
        }
        CountStatistics.recordIntent(getIntent());
        // When "intent_from" is missing, the source in the report defaults to "other";
        // downloadSticker and startDownload use the same default.
        String from = getIntent().getStringExtra("intent_from");
        if (from == null) {
            from = "other";
        }
        StatisticReporter.report(201211, this.stickerItem.packageName + "|" + StickerManager.isDownloaded(this.stickerItem.packageName) + "|sticker|" + from);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // cancelDownload reads stickerItem, and onCreate may have finished with it still null.
        // StickerManager.release still runs in either case.
        if (stickerItem != null) {
            cancelDownload();
        }
        StickerManager.release();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The apply dialog is closed when the screen is no longer visible, so it does not stay
        // attached to a stopped activity.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            final String from = PageStatistics.currentPage;
            // The apk download in progress is cancelled before closing, so its callback no longer
            // updates this screen's button.
            cancelDownload();
            finish();
        } else if (id == R.id.sticker_detail_download) {
            startDownload();
        } else if (id == R.id.iv_share) {
            // The preview is looked up in Fresco's main disk cache with the encoded cache key for
            // the same URI that the preview view loaded. The path of the cached file is what gets
            // shared.
            ImageRequest request = ImageRequest.fromUri(Uri.parse(stickerItem.previewImg));
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
            // Whether the preview is in Fresco's disk cache; an I/O error while probing counts as not
            // cached, so the user gets the network-failure toast.
            boolean cached = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
            if (cached) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // If the key is present but the resource comes back null, nothing happens: no
                // share and no toast.
                if (resource != null) {
                    // This cast assumes the main file cache hands back a file-backed resource.
                    String filePath = ((FileBinaryResource) resource).getFile().toString();
                    CountStatistics.count(200255, stickerItem.packageName);
                    final AppContext context = AppContext.getContext();
                    String shareText = getResources().getString(R.string.sticker_detail_share_text);
                    ShareHelper.shareFile(context, stampListener,
                            "PACKAGE_MORE", filePath, shareText);
                }
            } else {
                ToastUtil.getInstance().show(R.string.sticker_detail_network_fail, 0);
            }
        } else if (id == R.id.ll_refresh) {
            requestStickerZip();
        } else if (id == R.id.layout_btn_show_ad) {
            // Asks for a consent update and, through the listener, requests the ad once consent
            // allows it. If ads are already allowed, the ad is requested at once, without waiting
            // for the update.
            RewardAdHolder.Manager manager = RewardAdHolder.manager;
            RewardAdHolder.ConsentListener consentListener = new RewardAdHolder.ConsentListener() {
                @Override
                public void onConsentUpdated(@Nullable FormError formError) {
                    // After the update, the ad is requested only if consent now allows ads and no
                    // load is already running.
                    if (RewardAdHolder.manager.getConsent().consentInformation.canRequestAds()) {
                        if (!adRequesting.get()) {
                            requestRewardAd();
                        }
                    }
                }
            };
            manager.getConsent().requestUpdate(this, consentListener);
            if(manager.getConsent().consentInformation.canRequestAds()) {
                requestRewardAd();
            }
        }
    }

    /**
     * Switches between the two mutually exclusive bottom controls. State 1 shows the download
     * button and hides the ad layout, state 2 does the reverse, and any other value changes
     * nothing.
     */
    public final void setViewState(int stateType) {
        switch (stateType) {
            case 1:
                mButton.setVisibility(View.VISIBLE);
                showAdLayout.setVisibility(View.GONE);
                break;
            case 2:
                mButton.setVisibility(View.GONE);
                showAdLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        final String from = PageStatistics.currentPage;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // mark the button ready when the sticker is already in the user's box
        if (PrefUtils.getString(AppContext.getContext(), "key_sticker_mybox_sort_list", "").contains(stickerItem.packageName)) {
            // Only the visual state changes here; the downloaded flag stays as it was, so a press
            // can still go down the download path.
            downloadButtonController.setReady();
        }
    }

    /**
     * Builds a task with the same md5, url, save path and tag that downloadSticker uses, so the
     * cancel request describes the download this screen started.
     */
    public final void cancelDownload() {
        NetworkUtils.Task task = new NetworkUtils.Task(null, downloadCallback);
        task.canResume = true;
        task.md5 = stickerItem.md5Apk;
        task.url = stickerItem.apkUrl;
        String path = SkinDataManager.getStickerApkPath(AppContext.getContext(), stickerItem.packageName);
        task.savePath = path;
        task.tag = stickerItem.packageName;
        NetworkUtils.cancel(task);
    }

    /**
     * Updates the download button as the apk downloads and, on success, announces the downloaded
     * apk.
     */
    public final NetworkUtils.Callback downloadCallback = new NetworkUtils.Callback() {
        @Override
        public void onStart(NetworkUtils.Task task) {
            // The bar starts at 5, so the button shows progress before the first byte arrives.
            downloadButtonController.setDownloading();
            downloadButtonController.setProgress(5);
        }

        @Override
        public void onProgress(NetworkUtils.Task task, double progress) {
            // Zero or negative reports are ignored, so the bar stays at the starting 5 until real
            // progress comes in.
            if (progress <= 0) {
                return;
            }

            // Maps 0–100 onto 5–100. For example, progress 50 gives 5 + 95 × 0.5 = 52.5, truncated
            // to 52, and 100 gives exactly 100.
            int progressValue = (int) (5 + 95 * (progress / 100.0));
            downloadButtonController.setProgress(progressValue);
        }

        @Override
        public void onSuccess(NetworkUtils.Task task) {
            //add stamp apk path to event and post
            String path = SkinDataManager.getStickerApkPath(AppContext.getContext(), stickerItem.packageName);
            String tag = stickerItem.packageName;//贴纸包名
            // Posts the apk path, tagged with the package name, through SkinDataManager, so other
            // listeners learn that the pack has arrived.
            StickerDownloadEvent event = new StickerDownloadEvent(path, tag);
            SkinDataManager.getInstance().post(event);
            if (DebugFlags.DEBUG) {
                SkinDataManager.getStickerApkPath(AppContext.getContext(), stickerItem.packageName);
            }
            downloadButtonController.setReady();
            CountStatistics.count(100351, null);

            downloaded = true;
            // The stored 1 and the package name record the finished download; startDownload writes
            // "key_sticker_download" back to 0 when the apply dialog is opened.
            PrefUtils.putInt(AppContext.getContext(), 1, "key_sticker_download");
            PrefUtils.putString(AppContext.getContext(), "key_sticker_download_pkg", stickerItem.packageName);
            if (fromRecommend) {
                CountStatistics.count(100444, null);
            }
        }

        @Override
        public void onFailure(NetworkUtils.Task task) {
            // On failure the button goes to its failed state and a network toast is shown;
            // pressing again runs startDownload from the beginning.
            downloadButtonController.setFailed();
            ToastUtil.getInstance().show(R.string.sticker_detail_network_fail, 0);
            CountStatistics.count(100344, null);
        }

        @Override
        public void onCancel(NetworkUtils.Task task) {
        }
    };

    @SuppressLint("StringFormatInvalid")
    public final void downloadSticker() {
        // The download starts if either internal or external storage reports space; only when both
        // fail is the no-space toast shown instead.
        if (ExternalStrageUtil.hasStorageSpace() || ExternalStrageUtil.hasExternalStorageSpace()) {
            String from = getIntent().getStringExtra("intent_from");
            if (from == null) {
                from = "other";
            }

            CountStatistics.count(200259, this.stickerItem.packageName + "|" +from);
            String downloadPath = SkinDataManager.getStickerApkPath(AppContext.getContext(), stickerItem.packageName);
            NetworkUtils.Task task = new NetworkUtils.Task(null, downloadCallback);
            // The task can be resumed and carries the apk md5, and the apk goes to
            // SkinDataManager's per-package path.
            task.canResume = true;
            task.md5 = stickerItem.md5Apk;
            task.url = stickerItem.apkUrl;
            task.savePath = downloadPath;
            task.tag = stickerItem.packageName;
            NetworkUtils.download(task);
        } else {
            String tips = String.format(getResources().getString(R.string.storage_no_avaliable_size_toast_content),"\uD83D\uDE18");
            ToastUtil.getInstance().show(Toast.LENGTH_LONG, tips);
        }
    }

    public final void startDownload(){
        // PageStatistics is reset on every press, before the branch is chosen.
        PageStatistics.reset();
        // Once a download has finished, the press applies the pack instead of downloading it. The
        // apply dialog receives the package either as "preff_extapk_sticker:<package>" in its
        // input field's private IME options or, when it has no input field, as pendingText.
        if (downloaded) {
            PrefUtils.putBoolean(AppContext.getContext(), "no_storage_permission_warning", false);
            PrefUtils.putInt(AppContext.getContext(), 0, "key_sticker_download");
            CountStatistics.count(100358, null);
            //popup guide card
            String packageName = stickerItem.packageName;

            pendingDialog = new StickerApplyDialog(this);
            if (pendingDialog.inputField != null) {
                String figerprint = "preff_extapk_sticker";
                String data = figerprint + ":" + packageName;
                pendingDialog.inputField.setPrivateImeOptions(data);
            } else {
                pendingDialog.pendingText = stickerItem.packageName;
            }
            pendingDialog.show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {//网络不可用 return；
            ToastUtil.getInstance().show(R.string.sticker_detail_network_fail, 0);
            return;
        }
        // downloadType 0 packs are not downloaded here; the user is sent to the store page for the
        // package.
        if (stickerItem.downloadType == 0) {
            CountStatistics.count(200378, StickerItem.createSource(stickerItem.source));

            String from = getIntent().getStringExtra("intent_from");
            if (from == null) {
                from = "other";
            }
            CountStatistics.count(200258, stickerItem.packageName + "|" + from);

            // The referrer is URL-encoded, with %3D for "=" and %26 for "&", so it carries the
            // packageName, channel and from pairs inside a single query parameter.
            String value = StringUtils.concat("id=" + stickerItem.packageName, "&",
                    "referrer=packageName%3D" + AppContext.getContext().getPackageName() +
                    "%26channel%3D" + AppContext.getContext().channel +
                    "%26from%3D"+StickerItem.createSource(stickerItem.source));
            Uri marketUri = Uri.parse("market://details?" + value);
            marketUri.toString();
            Intent intent = new Intent("android.intent.action.VIEW", marketUri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Uri httpsUri = Uri.parse("https://play.google.com/store/apps/details?" + value);
                intent.setData(httpsUri);
                intent.setPackage(null);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            downloadSticker();
        }
    }

    /**
     * Shows the grid straight away, then reads the zip's "config" entry to set up the adapter. If
     * the entry is missing, the method returns and leaves an empty grid visible.
     */
    public final void loadStickersFromZip() {
        //view change
        detailRecycler.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        ImageView iv = findViewById(R.id.page_loading_gif);
        if (iv != null) iv.clearAnimation();
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            ZipEntry entry = zipFile.getEntry("config");
            if (entry == null) {
                return;
            }
            InputStream in = zipFile.getInputStream(entry);
            InputStreamReader reader = new InputStreamReader(in);
            String configString = FileUtil.readText(reader);
            in.close();
            // A missing or non-numeric "layoutType" or "sticker_num" throws NumberFormatException;
            // that is reported below, and the grid stays without an adapter.
            int layoutType = Integer.parseInt(ConfigParser.getValue(configString, "layoutType"));
            stickerType = ConfigParser.getValue(configString, "sticker_type");
            stickerNum = Integer.parseInt(ConfigParser.getValue(configString, "sticker_num"));
            // The config's layout type is offset by 20000 before StickerLayout resolves it, and
            // the result supplies the column counts for portrait and landscape.
            final StickerLayout info = StickerLayout.forType(layoutType + 20000);
            final StickerAdapter adapter = new StickerPageAdapterFactory(
                    this, info, zipPath, stickerType);
            adapter.compactMode = true;
            int columns = info.portraitSpanCount;
            // The column count follows the orientation the screen has when the grid is built.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = info.landscapeSpanCount;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            detailRecycler.setLayoutManager(layoutManager);
            List<String> stickers = getStickerNames();
            // The adapter gets its own copy, so it keeps its items even if the weakly held list is
            // cleared.
            adapter.items = new ArrayList<String>(stickers);
            DetailClickLogger clickLogger = new DetailClickLogger();
            adapter.itemClickListener = clickLogger;
            // The header is reset and its padding set to zero before StickerDetailAdapter places
            // it above the sticker grid.
            ViewUtils.resetLayout(headerView);
            final int paddingH  = 0;
            final int paddingV = 0;
            headerView.setPaddingRelative(paddingH, paddingV, paddingH, paddingV);
            StickerDetailAdapter rvAdapter = new StickerDetailAdapter(this, adapter);
            rvAdapter.attachTo(detailRecycler);
            rvAdapter.setHeader(headerView);
            detailRecycler.setAdapter(rvAdapter);
        } catch (NumberFormatException e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/StickerDetailActivity", "loadComplete", e);
            e.printStackTrace();
        } catch (IOException e) {
            ExceptionReporter.report("com/brirevel/kb/sticker/StickerDetailActivity", "loadComplete", e);
            e.printStackTrace();
        }
    }

    /**
     * Produces "sticker1.<type>" through "sticker<stickerNum>.<type>"; for example, stickerNum 3
     * and type "png" give sticker1.png, sticker2.png and sticker3.png. A stickerNum of zero or
     * less gives an empty list. While the cached list is still reachable, later changes to
     * stickerNum or stickerType are not reflected.
     */
    public final List<String> getStickerNames() {
        if (cachedStickerNames == null || cachedStickerNames.get() == null) {
            List<String> result = new ArrayList<>();
            for (int i = 1; i <= stickerNum; i++) {
                result.add("sticker" + i + "." + stickerType);
            }
            cachedStickerNames = new WeakReference<>(result);
        }

        return cachedStickerNames.get();
    }

    /**
     * Called by StickerDownloadCallback once a reward ad finishes. It shows the unlock tip with
     * the pack preview, plus one listener tied to this activity and one for statistics on the
     * package.
     */
    public static void showRewardUnlockDialog(StickerDetailActivity activity){
        VideoGuideSuccessDialog rewardDialog = new VideoGuideSuccessDialog();
        String pkg = activity.stickerItem.packageName;
        String tips = activity.getResources().getString(R.string.reward_sticker_unlock_tips);
        String imgUrl = activity.stickerItem.previewImg;
        StickerDetailDismissListener listener = new StickerDetailDismissListener(activity);
        StickerStatisticListener listener1 = new StickerStatisticListener(pkg);
        rewardDialog.show(tips,imgUrl,activity,listener,listener1);
    }


    /**
     * Runs after a reward is earned. It brings back the download button, adds the package to
     * StickerManager's video-sticker list (passing "|" as the separator) and stores that list in
     * preferences, then starts the download.
     */
    public static void markVideoStickerUnlocked(StickerDetailActivity activity){
        activity.setViewState(1);
        String packageName = activity.stickerItem.packageName;
        StickerManager.videoStickerPkgs = StringUtils.concat(StickerManager.videoStickerPkgs, "|", packageName);
        PrefUtils.putString(AppContext.getContext(), "key_video_sticker_pkgs", StickerManager.videoStickerPkgs);
        activity.startDownload();
    }

    public final void requestRewardAd() {
        if(stickerItem==null)return;
        // shownCount is static, so it counts ad requests across every instance of this screen in
        // the process, not only this one.
        shownCount++;
        StatisticReporter.report(201213,"other"+"|"+shownCount+"|"+stickerItem.packageName+"|sticker");
        adRequesting.set(true);
        // Each request gets a new StickerDownloadCallback bound to this activity, which receives
        // every ad event for that request.
        StickerDownloadCallback callback = new StickerDownloadCallback(this);
        StickerManager.loadRewardAd(StickerManager.getVideoPkgs(), StickerManager.getAdUnitId(), callback);
    }


    /**
     * Completes requestStickerZip. On success it builds the grid from the saved zip and reports
     * the elapsed time; on failure it shows the retry view.
     */
    public final NetworkUtils.Callback localLoadCallback = new NetworkUtils.Callback() {
        @Override
        public void onSuccess(NetworkUtils.Task task) {
            JumpActionStatistic.Holder.INSTANCE.stop("sticker_detail_request_time");
            loadStickersFromZip();
            CountStatistics.count(101004, null);
            requestEndTime = System.currentTimeMillis();
            // Reports the elapsed time in milliseconds; for example, a start of 1000 and an end of
            // 3500 report "2500".
            CountStatistics.count(200683, "" + (requestEndTime - requestStartTime));
        }

        @Override
        public void onFailure(NetworkUtils.Task t) {
            // Switches to the failure view, whose ll_refresh button calls requestStickerZip again.
            detailRecycler.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            ImageView iv = findViewById(R.id.page_loading_gif);
            if (iv != null) iv.clearAnimation();
            CountStatistics.count(100343, null);
        }
    };

    public int loadAttempts = 0;
    public long requestStartTime = 0;
    public long requestEndTime = 0;

    /**
     * Shows the loading view, starts the request timer, and downloads the container zip to
     * zipPath, checking it against md5ContainerZip. localLoadCallback then reads the file from the
     * same path.
     */
    public final void requestStickerZip() {
        detailRecycler.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        View iv = findViewById(R.id.iv_loading);
        if (iv != null) {
            Animation transferAnim = AnimationUtils.loadAnimation(this, R.anim.convenient_loading);
            iv.startAnimation(transferAnim);
        }
        JumpActionStatistic.Holder.INSTANCE.start("sticker_detail_request_time");
        NetworkUtils.Task task = new NetworkUtils.Task(null, localLoadCallback);
        task.canResume = true;
        task.md5 = stickerItem.md5ContainerZip;
        task.url = stickerItem.containerZipUrl;
        task.savePath = zipPath;
        task.tag = stickerItem.packageName;
        requestStartTime = System.currentTimeMillis();
        NetworkUtils.download(task);
    }

}
