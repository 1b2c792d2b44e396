package app.lanlarex.listener;

import app.lanlarex.model.ActionItem;

/** Told what the user does with the AI writing bar. */
public interface LanlaRexListener {
    /** The close button was tapped. */
    void onClose();

    /** An action was tapped. */
    void onActionClick(ActionItem item);
}
