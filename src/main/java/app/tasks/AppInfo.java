package app.tasks;

/**
 * The application under the name its version and channel readers use: AppInfo.versionCode,
 * AppInfo.channel, AppInfo.getContext() and the rest are AppContext's statics. Never instantiated.
 */
public final class AppInfo extends AppContext {
    private AppInfo() {
    }
}
