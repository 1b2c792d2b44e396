/*
 * Handles the confirm tap of the language picker. It reads the selection of each column's adapter
 * and passes the pair to AudioSettings.select only when both columns have one, then closes the
 * dialog.
 */
package translate;

import android.view.View;

import com.brirevel.kb.translate.request.TranslateSupportLangBean;

/**
 * The picker's confirm button: the selected source and target become the language pair in use
 * (the translation bar shows it) and the picker closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final LangSelectDialog dialog;
    public final LangAdapter sourceAdapter;
    public final LangAdapter targetAdapter;

    public ConfirmClickListener(LangSelectDialog dialog, LangAdapter sourceAdapter, LangAdapter targetAdapter) {
        this.dialog = dialog;
        this.sourceAdapter = sourceAdapter;
        this.targetAdapter = targetAdapter;
    }

    @Override
    public void onClick(View view) {
        TranslateSupportLangBean source = sourceAdapter.getSelected();
        TranslateSupportLangBean target = targetAdapter.getSelected();
        // If either column has no selection (getSelected returns null), the pair in use stays as
        // it was, but the dialog still closes.
        if (source != null && target != null) {
            AudioSettings.INSTANCE.select(source, target);
        }
        dialog.dismiss();
    }
}
