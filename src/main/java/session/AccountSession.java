/*
 * A lazily created singleton through which keyboard parts reach shared helpers. The image helper,
 * theme manager, style source, input view host and suggestion click callback are built with the
 * instance. The input session, state, handler, repository and theme stay null until other
 * components assign them. The mode queries pass straight to KeyboardModeManager and the image
 * helper.
 */
package session;

import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui2.KeyboardModeManager;
import theme.ThemeManager;

/**
 * The keyboard's shared session: the services its parts reach through one holder, and the
 * signed-in account. Sign-in is an outside service, so no account is ever signed in here.
 */
public final class AccountSession {
    /**
     * This field is only safe to read through the synchronized getInstance.
     */
    private static AccountSession instance;

    /** The keyboard platform helper (side padding, IME name, clipboard plugin). */
    public final ImageCacheHelper imageHelper = ImageCacheHelper.create();

    /** The theme host. */
    public final ThemeManager themeEnv = ThemeManager.getInstance();
    /**
     * Reads AppGlobals.application at the first getInstance, so it captures whatever that field
     * holds at that moment.
     */
    public final styling.StyleSource styleSource = new styling.StyleSource(com.minovik.business.AppGlobals.application);

    /** Live input state, set by the keyboard service while an input session runs. */
    public Object activeSession;
    public Object inputState;
    /**
     * Copies the switcher's panelController reference once, at creation; later changes to the
     * switcher's field are not seen here.
     */
    public final Object panelController = app.keyboard.ui2.InputViewSwitcher.INSTANCE.panelController;
    /** The session's floating-move callback; always present (BannerTask and HistoryEmojiRedPoint check it). */
    public final app.keyboard.ui2.SugClickCallback sugClickCallback = new app.keyboard.ui2.SugClickCallback(app.keyboard.ui2.InputViewSwitcher.INSTANCE);
    public Object repository;
    /** The keyboard's input handler, set by the input mediator with the input logic. */
    public input.InputHandler inputHandler;
    /** The host of the input view. */
    public final core.InputViewHost inputViewHost = new core.InputViewHost();

    /** The theme colours of the input view, set by the view that owns them. */
    public Object theme;

    /** The signed-in user; always null, as no one is signed in. */
    public Object currentUser;

    private AccountSession() {
    }

    /**
     * The method is synchronized so that concurrent first calls still build a single instance.
     */
    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    /** A keyboard mode other than the normal full-width one (floating, one-handed, side bar). */
    public boolean isCompactMode() {
        return KeyboardModeManager.hasCustomKeyboard();
    }

    /** The keyboard is narrowed by the side padding ratio. */
    public boolean isOneHandedMode() {
        return imageHelper.isPaddingEnabled();
    }

    /** The keyboard keeps the fixed side padding used in landscape. */
    public boolean isPaddedMode() {
        return imageHelper.needsLandPadding();
    }
}
