/*
 * Deferred task that shows the CPS tips bubble. When the menu is not in preview and a jump entry
 * exists, it loads the vs_cps_tips bubble with a CpsTipsBubbleAction that carries the entry, the
 * editor's package name and the platform name.
 */
package app.keyboard.toolbar;

import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo;
import com.brirevel.kb.util.DebugFlags;

public final class CpsTipsRunnable implements Runnable {

    public final CandidateMenuView menuView;

    public final CpsDiversionJumpInfo jumpInfo;

    public final String platformName;

    public final EditorInfo editorInfo;

    public CpsTipsRunnable(CandidateMenuView menuView, CpsDiversionJumpInfo jumpInfo,
            String platformName, EditorInfo editorInfo) {
        this.menuView = menuView;
        this.jumpInfo = jumpInfo;
        this.platformName = platformName;
        this.editorInfo = editorInfo;
    }

    @Override
    public final void run() {
        CandidateMenuView menuView = this.menuView;
        String platformName = this.platformName;
        // The package name is read when the task runs, not when it is built, so editorInfo must
        // not be null.
        String packageName = this.editorInfo.packageName;
        CpsDiversionJumpInfo jumpInfo = this.jumpInfo;
        // A debug-only call whose result is discarded.
        if (DebugFlags.DEBUG && jumpInfo != null) {
            jumpInfo.getDetail();
        }
        if (!menuView.inPreview && jumpInfo != null) {
            menuView.loadBubble(R.id.vs_cps_tips, new CpsTipsBubbleAction(menuView, jumpInfo, packageName, platformName));
        }
    }
}
