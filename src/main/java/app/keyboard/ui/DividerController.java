package app.keyboard.ui;

/**
 * The keyboard-side controller that app.tasks.DividerLookup hands out; InputMediator only
 * requires that it is there.
 */
public final class DividerController {
}
