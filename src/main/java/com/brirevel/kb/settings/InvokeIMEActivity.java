/*
 * Shows a full-width, untouchable window that keeps the screen on, and closes itself on a close
 * broadcast or after a 3.5 s timeout. The timeout is a delayed message on a static handler that
 * holds the activity weakly, restarted on each resume and removed on destroy. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.brirevel.kb.settings;

import settingshelper.ReceiverRegistrar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import java.lang.ref.WeakReference;

import base.BaseActivity;

/**
 * 拉起键盘界面
 */
public class InvokeIMEActivity extends BaseActivity {

    public final TimeoutHandler timeoutHandler = new TimeoutHandler(this);

    public CloseReceiver closeReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionbarController.hide();
        setContentView(R.layout.activity_invoke);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning replaces any existing flags with keep-screen-on only; the not-touchable flag
        // is then added so touches pass through to whatever is behind the window.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirevel.kb.settings.CLOSE_INVOKE_WINDOW");
        // Android 13 and later take a separate registration path through ReceiverRegistrar; older
        // versions use the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverRegistrar.register(this, closeReceiver, intentFilter);
        } else {
            registerReceiver(closeReceiver, intentFilter);
        }

        CountStatistics.count(100450, null);
        CountStatistics.recordIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeMessages(0);
        unregisterReceiver(closeReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first leaves a single pending timeout, so each resume restarts the full 3500 ms
        // wait.
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 3500L);
    }

    /**
     * Static with a weak reference so a pending message does not keep a destroyed activity alive;
     * once the reference is cleared, the message does nothing.
     */
    public static final class TimeoutHandler extends Handler {

        public final WeakReference<InvokeIMEActivity> activityRef;

        public TimeoutHandler(InvokeIMEActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            InvokeIMEActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only message code 0 is handled; any other code is ignored.
            switch (msg.what) {
                case 0:
                    activity.finish();
                    break;
            }
        }
    }

    public final class CloseReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.brirevel.kb.settings.CLOSE_INVOKE_WINDOW")) {
                    // Skips finish when the activity is already destroyed or finishing, for
                    // example when the timeout has closed it first.
                    if (!destroyed && !isFinishing()) {
                        finish();
                    }
                }
            }
        }
    }

}
