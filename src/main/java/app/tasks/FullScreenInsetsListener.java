package app.tasks;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;

import com.brirevel.kb.inputview.InputView;
import com.brirevel.kb.util.DebugFlags;

import app.errorlog.ExceptionReporter;

import insets.InsetsApiHelper;

import session.AccountSession;
import plugin.ClipboardPluginApi;
import app.keyboard.ui.ImageCacheHelper;
import handwrite.FloatingHolder;

/**
 * Pads the input view and resizes the floating handwriting popup; the insets are always returned
 * unconsumed, so children still receive them.
 */
public final class FullScreenInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;

    public FullScreenInsetsListener(InputView view) {
        this.view = view;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        final View root = view;
        Insets systemInsets = InsetsApiHelper.getSystemInsets(insets);

        // In overlay mode only the bottom system inset becomes padding; the other sides are zero.
        if (KeyboardModeManager.overlayActive) {
            root.setPadding(0, 0, 0, systemInsets.bottom);
        }

        if (FloatingHolder.popupWindow != null && FloatingHolder.popupWindow.isShowing()) {
            Float alpha = null;
            if (FloatingHolder.popupWindow != null) {
                View contentView = FloatingHolder.popupWindow.getContentView();
                if (contentView != null) {
                    View rootView = contentView.getRootView();
                    if (rootView != null) {
                        alpha = rootView.getAlpha();
                    }
                }
            }

            // Resizes only a fully opaque popup (alpha exactly 1) that is not flagged hidden.
            if (alpha != null && alpha == 1.0f && !FloatingHolder.isHidden) {
                DividerLookup lookup = DividerLookup.INSTANCE;
                View inputView = lookup.current != null ? InputViewSwitcher.INSTANCE.inputView : null;
                // A zero height means the input view is not laid out yet, so no size is computed.
                if (inputView != null && inputView.getHeight() > 0) {
                    try {
                        PopupWindow popupWindow = FloatingHolder.popupWindow;
                        if (popupWindow != null) {
                            View targetView = lookup.current != null ? InputViewSwitcher.INSTANCE.inputView : null;
                            int newHeight = 0;
                            if (targetView != null) {
                                int[] location = new int[2];
                                targetView.getLocationInWindow(location);
                                int offset = 0;

                                // On API 35 and later, an inset from the view's root insets is
                                // subtracted; it is 0 when none are available or on older
                                // versions.
                                if (Build.VERSION.SDK_INT >= 35) {
                                    WindowInsets rootInsets = targetView.getRootWindowInsets();
                                    Insets barInsets = null;
                                    if (rootInsets != null) {
                                        barInsets = rootInsets.getInsets(WindowInsets.Type.systemBars());
                                    }
                                    offset = (barInsets != null) ? barInsets.bottom : 0;
                                }

                                // Height reaches the input view's bottom in window coordinates:
                                // top 1500, height 800, offset 0 gives 2300.
                                newHeight = (targetView.getHeight() + location[1]) - offset;
                            }
                            // Width -1 keeps the current popup width, since PopupWindow.update
                            // ignores negative sizes.
                            popupWindow.update(0, 0, -1, newHeight);
                        }
                    } catch (Exception e) {
                        // Errors go to the reporter, the debug log and the clipboard plugin when
                        // one is set.
                        ExceptionReporter.report("com/brirevel/kb/inputview/handwrite/FullScreenHandWriteManager", "updateFullHandWriteView", e);
                        DebugFlags.logException(e);
                        ClipboardPluginApi api = AccountSession.getInstance().imageHelper;
                        if (api != null) {
                            ((ImageCacheHelper) api).reportException(e);
                        }
                    }
                    // The redraw happens even when the update above failed.
                    View handWriteView = FloatingHolder.handWriteView;
                    if (handWriteView != null) {
                        handWriteView.invalidate();
                    }
                }
            }
        }
        return insets;
    }
}
