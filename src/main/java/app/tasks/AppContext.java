/*
 * The Android application class. onCreate first publishes this instance through its own statics
 * and through the AppGlobals, AppResources and ContextHolder holders. It then reads the package
 * version, builds the settings, initializes Fresco, queues the start-up tasks and registers a
 * screen-state receiver. KeyValueStore, SyncHelper, StickerSender and AppSugSource read these
 * statics and see null before onCreate runs. The class also supplies WorkManager's configuration,
 * answers checks on the process, multi-window support and enabled input methods, and
 * Settings.Keyboard mirrors one default preference live through a change listener.
 */
package app.tasks;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.minovik.business.AppGlobals;

import g2.ContextHolder;
import l2.AppResources;

/**
 * The application. onCreate keeps the running instance where the rest of the app reads it: the
 * statics here (instance, context, APP_CONTEXT and the getters) and the holders AppGlobals,
 * AppResources and ContextHolder.
 */
public class AppContext extends Application implements androidx.work.Configuration.Provider {
    /**
     * All three are set to the same instance as the first thing in onCreate; they are null until
     * then.
     */
    public static AppContext instance;
    public static AppContext context;
    public static AppContext APP_CONTEXT;

    /** Distribution channel of this build, sent with requests and compared by a few features. */
    public static String channel = "default";
    /** Channel reported to plugins hosted by the keyboard; the keyboard's own channel. */
    public static String hostChannel = channel;
    /** Product name handed to plugins. */
    public static String product = "keyboard";
    /** Sent as "from" when the keyboard opens a web page. */
    public static String source = "keyboard";
    /** Edition sent with the operation config request. */
    public static String edition = "lite";

    /** Version of the installed package, read in onCreate; appVersion is the version name. */
    public static int versionCode;
    public static String versionName;
    public static String appVersion;

    /** Whether this build may send crash reports at all; the user's switch decides after that. */
    public static boolean crashReportAllowed = true;
    /** While set, background fetches (operation config) are not started. */
    public static volatile boolean isRestricted;
    public static volatile boolean isBusy;

    /** Whether toolbar items may show their operation (control) view. */
    public boolean controlViewEnabled = true;
    /** Size of the toolbar's operation icon, computed once by OperationIconSize; 0 until then. */
    public int operationIconWidth;
    public int operationIconHeight;
    /** Settings read as fields; created in onCreate. */
    public Settings settings;

    @Override
    public void onCreate() {
        // super.onCreate comes first, then the statics are published before anything below can
        // read them.
        super.onCreate();
        instance = this;
        context = this;
        APP_CONTEXT = this;
        // Flavor values first: everything below (and every class loaded later) reads them.
        com.config.PreffFlavorConfig.init();
        // If the lookup fails, versionCode stays 0 and the three version names stay null.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        // Built after the statics are set. Its Keyboard reads the default preferences now and
        // follows later changes.
        settings = new Settings(this);

        AppGlobals.context = this;
        AppGlobals.application = this;
        AppGlobals.appContext = this;
        // A main-thread handler: AppSugSource posts its results through it, so it has to exist
        // before any suggestion request.
        AppGlobals.handler = new Handler(getMainLooper());
        AppGlobals.mainHandler = AppGlobals.handler;
        AppGlobals.appVersion = versionName;
        AppGlobals.appInfo = versionName;
        // StickerSender and StickerShareDialog read AppResources.context for the cache folder and
        // the button texts.
        AppResources.context = this;
        // Image views draw through Fresco; its Java decoders and memory keep it free of native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true).build());
        AppResources.appContext = this;
        ContextHolder.context = this;

        // Start-up tasks: the IME list report when the main thread is first idle; emoji fonts,
        // the install referrer, temp-file clean-up and the clicked-ad list in the background.
        Looper.myQueue().addIdleHandler(new InputMethodReportIdleHandler(this));
        // The start-up tasks are only queued; onCreate does not wait for any of them to finish.
        bolts.Task.callInBackground(new EmojiInitTask(this, true));
        InstallReferrerClientImpl referrerClient = new InstallReferrerClientImpl(this);
        // The referrer connection is asynchronous. Its result goes to InstallReferrerCallback,
        // which is given the same client.
        referrerClient.startConnection(new InstallReferrerCallback(referrerClient));
        utils.CrashReporter.execute(new ImageSaveRulesTask(), false);
        utils.CrashReporter.execute(new ClearClickedAdsTask(), false);
        utils.CrashReporter.execute(new CloudPopTask(), false);
        bolts.Task.callInBackground(new StartMessageServiceTask(this));
        app.operation.OperationManager.scheduleOperationRequest();

        app.receiver.ScreenStateReceiver screenReceiver = new app.receiver.ScreenStateReceiver();
        app.receiver.ScreenStateReceiver.instance = screenReceiver;
        // The notification listener is added before the receiver is registered, so it gets the
        // first broadcast.
        screenReceiver.listeners.add(app.notification.NotificationHelper.getScreenListener());
        android.content.IntentFilter screenFilter = new android.content.IntentFilter();
        screenFilter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(android.content.Intent.ACTION_USER_PRESENT);
        // Registered on the application and not unregistered here, so the receiver stays active
        // for the process's life.
        registerReceiver(screenReceiver, screenFilter);
    }

    /** WorkManager starts on its first use with this configuration (no initializer provider). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // A default configuration: no custom worker factory or executor is set.
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * getInstance, get, getContext, getApplication and getAppContext all return the same instance,
     * which is null before onCreate.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext getContext() {
        return instance;
    }

    public static AppContext getApplication() {
        return instance;
    }

    public static AppContext getAppContext() {
        return instance;
    }

    /** True in the process named after the package, not in the app's other processes. */
    public boolean isMainProcess() {
        String name = null;
        // Application.getProcessName exists only from API 28. Older versions search the running
        // processes for this pid instead.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    name = process.processName;
                }
            }
        }
        // If no process matched, name stays null and the result is false.
        return getPackageName().equals(name);
    }

    /** Multi-window (split screen) exists from Android 7.0 on. */
    public boolean isMultiWindowEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** True when this keyboard is among the input methods the user has enabled. */
    public boolean isEnabled() {
        // Compares package names only, so any enabled input method of this package counts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static final class Settings {
        public final Keyboard keyboard;

        Settings(Context context) {
            keyboard = new Keyboard(PreferenceManager.getDefaultSharedPreferences(context));
        }
    }

    /** Keyboard settings, kept in step with the default preferences. */
    public static final class Keyboard implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * volatile because the change listener writes it while keyboard code may read it on
         * another thread.
         */
        public volatile boolean numberRowEnabled;

        Keyboard(SharedPreferences prefs) {
            // An absent key counts as false.
            numberRowEnabled = prefs.getBoolean("key_number_row_enabled", false);
            // The preferences hold listeners weakly; this object lives as long as the app.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only this key is mirrored; changes to any other key are ignored.
            if ("key_number_row_enabled".equals(key)) {
                numberRowEnabled = prefs.getBoolean(key, false);
            }
        }
    }
}
