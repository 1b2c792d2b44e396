/*
 * Rate prompt dialog, plus a static helper that opens this app's store listing. The dialog shows
 * three buttons, and each one counts its own statistic and dismisses the dialog. Only rate now
 * also calls openMarketRate, which RatePromptPositiveListener uses as well.
 */
package app.skin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brirevel.kb.R;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.common.statistic.CountStatistics;

import base.BaseDialogFragment;

public class DefaultImeRateDialog extends BaseDialogFragment {
    
    public static void openMarketRate(Context context) {
        if (context == null) {
            return;
        }
        PrefUtils.putInt(context, 3, "key_show_default_ime_popup_count");
        Uri uri = Uri.parse("market://details?id=".concat(context.getPackageName()));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage("com.android.vending");
        // NEW_TASK is required when starting an activity from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setPackage(null);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        PrefUtils.putBoolean(AppContext.get(), "key_gp_append_word", true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background becomes fully transparent (color 0), and touching outside the
        // dialog does not close it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.default_ime_dialog_rate, container, false);
        View rateNow = view.findViewById(R.id.rate_now);
        rateNow.setOnClickListener((view2) -> {
            CountStatistics.count(100196, null);
            dismissAllowingStateLoss();
            // openMarketRate returns without doing anything if getContext gives null.
            openMarketRate(getContext());
        });
        View noThanks = view.findViewById(R.id.no_thanks);
        noThanks.setOnClickListener((view1) -> {
            CountStatistics.count(100197, null);
            dismissAllowingStateLoss();
        });
        View close = view.findViewById(R.id.close);
        close.setOnClickListener((clickedView) -> {
            CountStatistics.count(100278, null);
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
