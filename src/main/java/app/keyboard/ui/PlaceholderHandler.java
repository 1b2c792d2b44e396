package app.keyboard.ui;

import placeholder.PlaceholderCallback;

/**
 * This class compiles only because PlaceholderCallback declares no abstract methods.
 */
public final class PlaceholderHandler implements PlaceholderCallback {
}
