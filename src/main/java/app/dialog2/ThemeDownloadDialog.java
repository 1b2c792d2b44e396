/*
 * A BaseDialog subclass that inflates the theme download layout into an untitled Dialog and hands
 * this object to the listeners of its two buttons.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brirevel.kb.R;

/**
 * Offers the store page of the skin package in use: Download opens it (MarketClickListener),
 * Cancel only closes (DismissClickListener).
 */
public final class ThemeDownloadDialog extends BaseDialog {
    /** The package of the skin the dialog is about. */
    public final String packageName;

    public ThemeDownloadDialog(Context context, String packageName) {
        // context is the inherited BaseDialog field that getContext returns, so it must be set
        // before a dialog is built.
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Dialog onCreateDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.dialogNoTitle);
        View view = View.inflate(getContext(), R.layout.theme_download_dialog, null);
        // Both listeners receive this object rather than the Dialog being built here.
        view.findViewById(R.id.theme_download_ok).setOnClickListener(new MarketClickListener(this));
        view.findViewById(R.id.theme_download_cancel).setOnClickListener(new DismissClickListener(this));
        dialog.setContentView(view);
        return dialog;
    }
}
