/*
 * A singleton of loosely typed slots for the panels. Most are declared as Object, so readers cast
 * them to what they expect, and a wrong type fails only at the cast.
 */
package config;

/**
 * The objects the keyboard hands to its panels (emoji, stickers, GIF search) when it starts. A null
 * field means the keyboard has not handed that object over, and the panels skip what needs it.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** The keyboard's panel actions (app.keyboard.ui.SymbolPanelActions). */
    public Object panelActions = app.keyboard.ui.SymbolPanelActions.create();

    /** The running input service side; set while the keyboard is up, under each name read. */
    public Object inputService;
    /**
     * host, appId and loaded start as null, like the other unset slots.
     */
    public Object host;
    public Object appId;
    public Object loaded;

    /** Network settings of the panels' requests (netconfig.NetworkConfig). */
    public Object networkConfig;
    /** The editor environment the sticker pages send into. */
    public Object editorEnv;
    public env.AppUtils appUtils;
}
