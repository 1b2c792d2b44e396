/*
 * Skin update prompt that ShowTask queues while a stored version list exists and its limits allow.
 * The content view puts fixed characters around a string resource and offers a later button, an
 * update button and a backdrop tap. The update button parses the stored list as a JSON array and
 * passes it to SkinUpdater. show, which the manager calls after adding the fragment, counts the
 * display and stores the show time that ShowTask reads for its spacing and daily reset.
 */
package app.dialog3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.skins.data.SkinUpdater;
import com.brirevel.kb.util.DebugFlags;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import base.BaseDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 皮肤更新弹框<br/>
 */
public class SkinUpdateDialog extends BaseDialogFragment implements DialogItem {

    @Override
    public DialogFragment getDialogFragment() {
        return this;
    }

    @Override
    public String getDialogTag() {
        // Non-empty, as the manager needs before it will add the fragment.
        return "SkinUpdateDialog";
    }

    @Override
    public void show() {
        CountStatistics.count(100186, null);
        AppContext appContext = AppContext.getInstance();
        // ShowTask reads this time for the same-day count reset and for the three-hour gap between
        // prompts.
        PrefUtils.putLong(System.currentTimeMillis(), appContext, "key_skin_update_list_show_time");
    }

    @Override
    public int getPriority() {
        // The largest of the three priorities, so when the dialogs wait together this prompt comes
        // after CcpaDialog and UpdateInfoDialog.
        return 3;
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_skin_update, null);
        FrameLayout rootLayout = view.findViewById(R.id.root_layout);
        TextView contentTv = view.findViewById(R.id.skin_update_content_tv);

        String content = "\uD83C\uDF89" + getString(R.string.skin_update_content) + "\uD83D\uDC7B\uD83C\uDF88";
        contentTv.setText(content);

        TextView noTv = view.findViewById(R.id.skin_update_no_tv);
        noTv.setText(R.string.dialog_button_update_later);
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later button only dismisses: no statistic is counted and the stored list
                // stays, so the prompt can return within ShowTask's limits.
                dismissAllowingStateLoss();
            }
        });

        TextView yesTv = view.findViewById(R.id.skin_update_yes_tv);
        yesTv.setText(R.string.dialog_button_update_skin);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountStatistics.count(100187, null);

                AppContext appContext = AppContext.getInstance();
                // Read at click time, so the update uses the list as stored now, not as it was
                // when the dialog was queued.
                String versionTag = PrefUtils.getString(appContext, "key_skin_update_list", "");
                if (!TextUtils.isEmpty(versionTag)) {
                    PrefUtils.getString(AppContext.getInstance(), "key_skin_update_list", "");
                    try {
                        // Malformed JSON is reported and logged; the dialog still closes and the
                        // stored list is left as it was.
                        JSONArray jsonArray = new JSONArray(versionTag);
                        SkinUpdater.updateSkins(AppContext.getInstance(), jsonArray);
                    } catch (JSONException e) {
                        ExceptionReporter.report("com/brirevel/kb/dialog/SkinUpdateDialog$2", "onClick", e);
                        DebugFlags.logException(e);
                    }
                }
                dismissAllowingStateLoss();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backdrop tap counts its own statistic, separate from the update button's.
                CountStatistics.count(100188, null);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
