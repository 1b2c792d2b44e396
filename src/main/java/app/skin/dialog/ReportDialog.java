/*
 * Dialog fragment for reporting a skin. It inflates the report layout, reads skin_id from the
 * arguments and sizes each radio button's right-hand drawable to 18 dp square. It then wires the
 * group and two buttons to listeners that hold this dialog: choosing a type recolors submit,
 * cancel dismisses, and submit sends the chosen type.
 */
package app.skin.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brirevel.kb.R;

import base.BaseDialogFragment;

import app.tracking.DisplayMetricsHelper;

public class ReportDialog extends BaseDialogFragment {
    public String skinId;
    public RadioGroup reportGroup;
    public TextView cancelButton;
    public TextView submitButton;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_dialog, null);
        Bundle args = getArguments();
        skinId = args.getString("skin_id");
        reportGroup = view.findViewById(R.id.radio_group);
        cancelButton = view.findViewById(R.id.cancel);
        submitButton = view.findViewById(R.id.submit);
        reportGroup.setOnCheckedChangeListener(new ReportTypeChangeListener(this));
        int count = reportGroup.getChildCount();
        int i = 0;
        while (i < count) {
            // Every direct child of the group is cast to RadioButton, so the group must contain
            // nothing else.
            RadioButton radio = (RadioButton) reportGroup.getChildAt(i);
            Drawable[] drawables = radio.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
            // drawable; buttons without one are skipped.
            Drawable rightDrawable = drawables[2];
            if (rightDrawable != null) {
                int size = DisplayMetricsHelper.dpToPx(getContext(), 18.0f);
                rightDrawable.setBounds(0, 0, size, size);
            }
            i++;
        }
        cancelButton.setOnClickListener(new ReportCancelClickListener(this));
        submitButton.setOnClickListener(new ReportSubmitClickListener(this));
        return view;
    }
}
