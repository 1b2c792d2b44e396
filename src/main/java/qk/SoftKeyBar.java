/*
 * A singleton holding the desk keyboard's views, margins and listeners. Margins are read from the
 * preferences when the instance is created. Each time a margin is set it is clamped against the
 * sizes of the parent and the keyboard shell, written into the shell's FrameLayout params, and
 * stored again only through savePosition. Showing or hiding flips a flag, tells the listeners on a
 * hide, and posts a reload of the input view to the main thread.
 */
package qk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.floating.FloatingKbdShell;

import java.util.ArrayList;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import theme.ConfigItem;
import theme.ItemBindListener;

/**
 * The desk-mode keyboard (mode 4): a smaller keyboard with a bar to drag it by, placed at the
 * bottom-start corner of the keyboard parent with margins that are kept in the preferences.
 * InputMediator.createInputView sets its views.
 */
public final class SoftKeyBar implements ItemBindListener {
    public static final SoftKeyBar instance = new SoftKeyBar();

    public FrameLayout keyboardParent;
    /** The keyboard shell that the bar moves. */
    public View view;
    public View bar;
    public View closeButton;
    /** Width of the scaled keyboard, written by KeyboardHeight. */
    public int width;
    /** The desk state last applied (KeyboardModeManager.switchMode). */
    public boolean deskMode;
    public final ArrayList<SoftKeyBarListener> listeners = new ArrayList<>();

    /**
     * Read once when the instance is created. A missing value starts the keyboard at 0, in the
     * corner.
     */
    public float bottomMargin = PrefUtils.getFloat(AppContext.context, "key_soft_key_bar_bottom_margin", 0f);
    public float startMargin = PrefUtils.getFloat(AppContext.context, "key_soft_key_bar_start_margin", 0f);
    private int candidateHeight;
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    /** Shows or hides the desk keyboard; the input view is rebuilt once the mode change is done. */
    public void setShowing(boolean showing) {
        // A repeated call with the same state returns here, so no extra reload is posted.
        if (this.showing == showing) {
            return;
        }
        this.showing = showing;
        if (!showing) {
            // Iterates over a copy, so a listener may add or remove listeners during the call.
            for (SoftKeyBarListener listener : new ArrayList<>(listeners)) {
                listener.onHidden();
            }
        }
        // Posted rather than run at once, so the reload happens after the current call returns,
        // even when it is made on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
            if (latinIme != null) {
                latinIme.reloadInputView();
            }
        });
    }

    /** The height of a panel shown above the keyboard; the keyboard is kept below the top with it. */
    public void setCandidateHeight(int height) {
        candidateHeight = height;
        // Reapplies the current margin so it is clamped again with the new panel height.
        setBottomMargin(bottomMargin);
    }

    /** Sets the bottom margin, kept so the keyboard and the panel above it stay inside the parent. */
    public void setBottomMargin(float margin) {
        FrameLayout.LayoutParams lp = params();
        // Before the shell has FrameLayout params, the value is stored unclamped; it is clamped on
        // a later set.
        if (lp == null) {
            bottomMargin = margin;
            return;
        }
        // The largest margin that keeps the shell and the panel inside the parent. For example, a
        // parent of 1000, a shell of 400 and a panel of 100 give 500. Without a parent the limit
        // is 0.
        int max = keyboardParent != null ? keyboardParent.getHeight() - view.getHeight() - candidateHeight : 0;
        // The margin is clamped to the range 0 to max, and a negative max counts as 0, so a shell
        // taller than the space ends up at the bottom.
        bottomMargin = Math.max(0f, Math.min(margin, Math.max(0, max)));
        lp.bottomMargin = (int) bottomMargin;
        view.setLayoutParams(lp);
    }

    /** Sets the start margin, kept so the keyboard stays inside the parent. */
    public void setStartMargin(float margin) {
        FrameLayout.LayoutParams lp = params();
        if (lp == null) {
            startMargin = margin;
            return;
        }
        // The same clamping across the width. For example, a parent of 1080 and a shell of 900
        // allow margins from 0 to 180.
        int max = keyboardParent != null ? keyboardParent.getWidth() - view.getWidth() : 0;
        startMargin = Math.max(0f, Math.min(margin, Math.max(0, max)));
        // setMarginStart puts the margin on the right side in right-to-left layouts.
        lp.setMarginStart((int) startMargin);
        view.setLayoutParams(lp);
    }

    private FrameLayout.LayoutParams params() {
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        // Any other params type, or a missing view, gives null.
        return params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : null;
    }

    void savePosition() {
        // The drag listener calls this only on release, so single moves are not written to
        // storage.
        PrefUtils.putFloat(AppContext.context, "key_soft_key_bar_bottom_margin", bottomMargin);
        PrefUtils.putFloat(AppContext.context, "key_soft_key_bar_start_margin", startMargin);
    }

    void notifyLayoutChanged() {
        for (SoftKeyBarListener listener : new ArrayList<>(listeners)) {
            listener.onLayoutChanged();
        }
    }

    @Override
    public void onThemeChanged(ConfigItem item) {
        // Only a FloatingKbdShell takes the theme's colors; other shells are left as they are.
        if (view instanceof FloatingKbdShell) {
            ((FloatingKbdShell) view).applyColorScheme(item);
        }
    }
}
