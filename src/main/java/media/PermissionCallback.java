/*
 * Links the storage-permission flow to MediaPickerActivity by toggling its permission layout and
 * starting media loading. shouldAsk is consulted before the system prompt, and onGranted runs
 * after a grant.
 */
package media;

import android.view.View;

import com.brirevel.kb.feature.feedback.mediapicker.MediaPickerActivity;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The media picker's side of a storage-permission request. Granted: the media are loaded. A
 * request made by the picker itself on resume (fromResume) is not put to the user again once they
 * refused for good; the permission panel with its button is shown instead.
 */
public final class PermissionCallback {
    public final MediaPickerActivity activity;
    public final boolean fromResume;

    public PermissionCallback(MediaPickerActivity activity, boolean fromResume) {
        this.activity = activity;
        this.fromResume = fromResume;
    }

    public void onGranted() {
        activity.layoutPermission.setVisibility(View.GONE);
        activity.loadMedia();
    }

    /** Whether to ask the user now; false shows the permission panel instead. */
    public boolean shouldAsk() {
        // Both conditions are needed: a request that did not come from resume still asks after a
        // permanent refusal. The preference read defaults to false, so with nothing stored the
        // user is asked.
        if (fromResume && PrefUtils.getBoolean(AppContext.getInstance(), "no_storage_permission_warning", false)) {
            activity.layoutPermission.setVisibility(View.VISIBLE);
            return false;
        }
        // Marks the dialog manager as mid-request before returning true, so the prompt that
        // follows is already flagged.
        activity.permissionDialogManager.requesting = true;
        return true;
    }
}
