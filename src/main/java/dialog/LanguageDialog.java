/*
 * A BaseDialog that keeps the context it was given in its inherited context field.
 */
package dialog;

import android.content.Context;

import app.dialog2.BaseDialog;

/** The keyboard's language dialog; its settings button opens the settings screen. */
public class LanguageDialog extends BaseDialog {
    public LanguageDialog(Context context) {
        this.context = context;
    }
}
