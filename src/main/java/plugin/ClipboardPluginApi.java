package plugin;

/**
 * The type under which the session holds the keyboard platform helper
 * (app.keyboard.ui.ImageCacheHelper); callers cast to the helper for its members.
 */
public interface ClipboardPluginApi {
}
