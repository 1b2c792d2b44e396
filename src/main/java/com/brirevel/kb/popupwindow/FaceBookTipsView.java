/*
 * A tips banner that sends the user to the Facebook page and then removes itself. Tapping the
 * image opens the page and marks both tip flags as done, while tapping close marks only the
 * keyboard flag. Inflation logs a show event and wires both child views to this listener, so
 * onFinishInflate must run before any clicks arrive.
 */
package com.brirevel.kb.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import app.tasks.AppContext;

import app.errorlog.ExceptionReporter;

import launcher.ActivityLauncher;
import launcher.LaunchCallback;

import links.ExternalLinks;

import app.skin.util.PrefUtils;

import com.brirevel.kb.util.ViewUtils;

public class FaceBookTipsView extends FrameLayout implements View.OnClickListener {
    public FaceBookTipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_img) {
            CountStatistics.count(100461, null);
            Uri data = Uri.parse(ExternalLinks.facebookPageUrl);
            PackageManager packageManager = getContext().getPackageManager();
            // Prefer the Facebook app when it can open the page link
            try {
                Uri data2 = Uri.parse("fb://page/100000000000000");
                // The app link replaces the web URL only when some activity can resolve it.
                // Otherwise the browser link parsed above stays in place.
                if (new Intent("android.intent.action.VIEW", data2).resolveActivity(packageManager) != null) {
                    data = data2;
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/popupwindow/FaceBookTipsView", "onClick", e);
                e.printStackTrace();
            }
            // The launch goes through the launcher helper, and the banner detaches itself straight
            // away, without waiting for the result.
            ActivityLauncher.start(getContext(), new Intent("android.intent.action.VIEW", data), new LaunchCallback());
            ViewUtils.removeFromParent(this);
            // Tapping the image records 4 for the keyboard dialog key and 3 for the general dialog
            // key. Closing records only the first of these.
            PrefUtils.putInt(AppContext.getContext(), 4, "key_facebook_keyboard_dialog_status");
            PrefUtils.putInt(AppContext.getContext(), 3, "key_facebook_dialog_status");
        } else if (v.getId() == R.id.close_btn) {
            PrefUtils.putInt(AppContext.getContext(), 4, "key_facebook_keyboard_dialog_status");
            ViewUtils.removeFromParent(this);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The show event is counted once per inflation, not once per time the banner is displayed.
        CountStatistics.count(100460, null);
        findViewById(R.id.iv_img).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }
}
