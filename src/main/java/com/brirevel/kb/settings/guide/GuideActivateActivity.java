/*
 * Setup guide screen that prompts the user to activate the keyboard. It shows a content text, a
 * sticker image and a pulsing activate button. The button's scale animation starts once the window
 * is attached, and onDestroy cancels it and clears the handler. Tapping activate opens the agree
 * guide when agreement is pending and the flavor flag is set. Otherwise it opens the skin index
 * with entry extras and passes on the notification index from the launching intent.
 */
package com.brirevel.kb.settings.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import app.errorlog.ClickLogger;

import com.config.AppFlavorConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirevel.kb.R;
import com.brirevel.kb.skins.SkinIndexActivity;
import com.brirevel.kb.util.HandlerUtil;

import guide.AgreeGuideActivity;

import image.ImageLoader;

public class GuideActivateActivity extends BaseActivity implements View.OnClickListener {

    public SimpleDraweeView stickerImage;
    public TextView contentText;
    public ImageView activeButton;
    /**
     * Grows the activate button to 1.25 times on both axes over 1800 ms with the elastic curve
     * below; GuideActivateAnimatorListener receives its events.
     */
    public AnimatorSet animatorSet;
    /**
     * Shared handler from HandlerUtil; onDestroy removes all callbacks and messages queued on it.
     */
    public Handler handler;
    /**
     * Read from the launching intent, default 0, and forwarded to the skin index screen.
     */
    public int notificationIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideInit.init();
        // Sets the inherited exit callback so that invoking it finishes this screen.
        exitCallback = new ExitCallback() {
            @Override
            public final void onExit() {
                finish();
            }
        };
        setContentView(R.layout.activity_guide_activate);
        contentText = (TextView) findViewById(R.id.content);
        stickerImage = (SimpleDraweeView) findViewById(R.id.img);
        contentText.setText(getString(R.string.ime_guide_active_content) + "\ud83d\ude02\ud83d\udc4d");
        ImageLoader.loadImage(stickerImage, Uri.parse("res://com.brirevel.kb/" + R.drawable.guide_sticker), true, null, true);
        findViewById(R.id.btn_close).setOnClickListener(this);
        activeButton = (ImageView) findViewById(R.id.active_btn);
        activeButton.setOnClickListener(this);
        handler = HandlerUtil.getHandler();
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(activeButton, "scaleX", 1f, 1.25f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(activeButton, "scaleY", 1f, 1.25f);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1800L);
        animatorSet.setInterpolator(new ElasticInterpolator());
        animatorSet.playTogether(oa1, oa2);
        animatorSet.addListener(new GuideActivateAnimatorListener(this));
        notificationIndex = getIntent().getIntExtra("notification_index", 0);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelled here so the animation stops with the screen.
        animatorSet.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        final int id = v.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.active_btn) {
            if (BaseActivity.isAgreeGuidePending()) {
                if (AppFlavorConfig.IS_OPEN_AGREE_GUID) {
                    Intent intent = new Intent(this, AgreeGuideActivity.class);
                    // CLEAR_TOP reuses an AgreeGuideActivity already in the task and closes the
                    // activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else {
                final Intent intent = new Intent(this, SkinIndexActivity.class);
                intent.putExtra("extra_entry", 17);
                intent.putExtra("extra_entry_type", 0);
                intent.putExtra("notification_index", notificationIndex);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started here rather than in onCreate, once the window exists.
        animatorSet.start();
    }

    // Damped sine wave that overshoots and settles at 1
    public final class ElasticInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float input) {
            final float factor = 0.66F;
            // At input 0 the value is 2^0 * sin(-0.165 * 2π / 0.66) + 1 = sin(-π/2) + 1 = 0; at
            // input 1 the 2^-10 decay keeps it within about 0.001 of 1, with overshoots in
            // between.
            return (float) (Math.pow(2, -10 * input)
                    * Math.sin((input - factor / 4) * 2 * Math.PI / factor) + 1);
        }
    }
}
