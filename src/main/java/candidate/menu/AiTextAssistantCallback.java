/*
 * Privacy-dialog callback for the AI text assistant: it ignores state changes and opens input view
 * 25 only once the dialog reports permission granted.
 */
package candidate.menu;

import app.dialog2.LanlaRexPrivacyDialog;
import app.keyboard.ui2.InputViewSwitcher;

public final class AiTextAssistantCallback implements LanlaRexPrivacyDialog.Callback {
    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onResult(boolean permissionDisable, boolean hasPermission) {
        if (hasPermission) {
            InputViewSwitcher.INSTANCE.switchView(25);
        }
    }
}
