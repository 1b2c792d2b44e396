/*
 * Keeps one controller per running keyboard service and uses it to swap the AI writing bar into
 * the suggestion bar. current() rebuilds the controller whenever InputViewSwitcher's latinIme is a
 * different object, so the bar always belongs to the live service. initFunctionBar has to run
 * before showPanel, because showPanel does nothing while the bar is null. showPanel and hidePanel
 * both work on the shared GrammarCheckSession and read and write its currentPanel.
 */
package inputview;

import android.view.ViewGroup;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.lanlarex.LanlaRexFunctionBar;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.util.ViewUtils;

/** Puts the AI writing bar (panel 29) over the suggestion bar and takes it away. */
public final class InputViewController {
    public static final int PANEL_FUNCTION_BAR = 29;
    public final LatinIME ime;
    public LanlaRexFunctionBar functionBar;
    private static InputViewController instance;

    /** The controller of the running keyboard service; a new one once the service changed. */
    public static InputViewController current() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // This is a reference comparison, so a restarted service with a new LatinIME drops the old
        // controller and its bar. A null latinIme still produces a controller, and that controller
        // never builds a bar.
        if (instance == null || instance.ime != ime) {
            instance = new InputViewController(ime);
        }
        return instance;
    }

    public InputViewController(LatinIME ime) {
        this.ime = ime;
    }

    /** Builds the bar the first time. */
    public void initFunctionBar() {
        if (functionBar == null && ime != null) {
            functionBar = new LanlaRexFunctionBar(ime);
        }
    }

    /** Shows panel 29, the AI writing bar, over the suggestion bar in place of what was there. */
    public void showPanel(int panel, boolean animate) {
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        // Any other panel number, a bar not yet built, or no session leaves everything unchanged.
        if (panel != PANEL_FUNCTION_BAR || functionBar == null || session == null) {
            return;
        }
        // The old panel is hidden and the bar is detached from any earlier parent before it is
        // added. Android's addView throws if the view still has a parent.
        if (session.currentPanel != functionBar) {
            session.hidePanel(animate, false);
            ViewUtils.removeFromParent(functionBar);
            ((ViewGroup) session.candidateView).addView(functionBar);
        }
        // When the bar is already current, only these session fields are refreshed.
        session.currentPanel = functionBar;
        session.showing = true;
        session.sessionType = panel;
    }

    /** Takes the bar off the suggestion bar if it is shown there. */
    public void hidePanel() {
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        // The session is hidden only while the bar is its current panel, so a different panel
        // shown later stays up.
        if (session != null && session.currentPanel == functionBar) {
            session.hidePanel(false, false);
        }
    }
}
