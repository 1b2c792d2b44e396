/*
 * An abstract bottom dialog that inflates the update layout into itself and fills the title and
 * text from the update info. Both button clicks go to the single onButtonClick.
 */
package app.updatedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;

import app.bottomdialog.BottomDialogView;

/**
 * Bottom prompt for an app update: the update's title and text, with OK and cancel buttons that
 * go to onButtonClick.
 */
public abstract class UpdateBottomDialogView extends BottomDialogView {

    public UpdateBottomDialogView(Context context, UpdateInfoBean data) {
        super(context);
        // Passing this as the root attaches the layout's views under this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.dialog_update_bottom, this);
        TextView title = findViewById(R.id.bottom_dialog_title);
        TextView content = findViewById(R.id.bottom_dialog_content);
        // With null data or an empty title, the layout's own text stays.
        if (data != null && !TextUtils.isEmpty(data.title)) {
            title.setText(data.title);
        }
        if (data != null && !TextUtils.isEmpty(data.content)) {
            content.setText(data.content);
        }
        // One listener serves both buttons; the clicked view is handed on so the handler can tell
        // OK from cancel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        };
        findViewById(R.id.bottom_dialog_ok).setOnClickListener(listener);
        findViewById(R.id.bottom_dialog_cancel).setOnClickListener(listener);
    }
}
