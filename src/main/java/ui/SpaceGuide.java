/*
 * Shows a one-time guide about the space key and language over the keyboard, and tracks the view
 * currently shown. show removes any earlier guide. Only in portrait, and only while the
 * key_show_space_guide preference is 1, it reports statistics, stores the show time and posts the
 * view building to the main thread. The built view is sized to the keyboard and placed in its
 * region. A late click, removal from the window, or a six-second timer each sets the preference to
 * 2, so the guide is not shown again.
 */
package ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.MainThreadUtil;

import app.keyboard.ui.ImageCacheHelper;

import app.tracking.DisplayMetricsHelper;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.ViewUtils;

import java.util.Locale;

import app.tasks.AppContext;

import session.AccountSession;

import app.keyboard.layout.KeyboardLayout;

import app.skin.util.PrefUtils;

import language.EmotionConfigUtil;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

public final class SpaceGuide {
    public static final SpaceGuide instance = new SpaceGuide();

    /**
     * The guide view currently placed, or null; it is set on the main thread once the view is
     * placed and cleared by dismiss.
     */
    public View view;

    public final void dismiss() {
        View v = this.view;
        // Removing the view also detaches it, which runs the detach listener set in show and marks
        // the guide as seen.
        if (v != null) {
            ViewUtils.removeFromParent(v);
            this.view = null;
        }
    }

    public final void show() {
        dismiss();
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        Context context = switcher.themedContext;
        // With no themed context there is no keyboard view to host the guide, so nothing is shown
        // or reported.
        if (context == null) {
            return;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // A missing preference reads as -1; only 1 enables the guide, and 2 is written once it
            // has been shown.
            int state = PrefUtils.getInt(context, -1, "key_show_space_guide");
            if (state == 1) {
                StatisticReporter.report(101387, null);
                StatisticEvent event = new StatisticEvent(201255);
                event.put(EmotionConfigUtil.getCurrentLanguage(), "current_kb_lan");
                int version = PrefUtils.getInt(context, 0, "key_install_version_code");
                // 1 when the installed version is the current one
                int isNew = (version == AppContext.versionCode) ? 1 : 0;
                event.put(isNew, "user_status");
                event.put(Locale.getDefault().getDisplayCountry(), "country");
                event.put(Locale.getDefault().getLanguage(), "locale");
                event.send();

                // Stored when the guide is scheduled, before the view exists.
                PrefUtils.putLong(System.currentTimeMillis(), context, "key_show_space_guide_time");

                // Building and placing the views is posted to the main thread, and the view field
                // is set there as well.
                MainThreadUtil.post(new Runnable() {
                    @Override
                    public final void run() {
                        int layoutId = R.layout.dialog_guide_language;
                        final Context ctx = context;
                        final View v = View.inflate(ctx, layoutId, null);
                        ImageCacheHelper imageCacheHelper = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
                        imageCacheHelper.applyLandPadding(v);
                        View container = v.findViewById(R.id.container);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        // In the full-screen handwriting layout the title shrinks to 12 sp and
                        // gets a 95 dp bottom margin, converted to pixels; other layouts keep the
                        // inflated values.
                        if (KeyboardLayout.isFullScreenHandwriteLayout(null)) {
                            title.setTextSize(12.0f);
                            ViewGroup.LayoutParams lp = title.getLayoutParams();
                            if (lp instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DisplayMetricsHelper.dpToPx(AppContext.getContext(), 95.0f);
                                title.setLayoutParams(mlp);
                            }
                        }
                        ImageView imageView = (ImageView) v.findViewById(R.id.image);
                        imageView.setImageResource(R.drawable.guide_language_space);
                        // The time of placement, used by the click listener below.
                        final long shownAt = System.currentTimeMillis();
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                long now = System.currentTimeMillis();
                                long elapsed = now - shownAt;
                                // Ignore clicks during the first second after showing
                                if (elapsed < 0L || elapsed > 1000L) {
                                    ViewUtils.removeFromParent(v);
                                    PrefUtils.putInt(ctx, 2, "key_show_space_guide");
                                }
                            }
                        });
                        // Any removal from the window, including by dismiss or the timer, marks
                        // the guide as shown so it is not offered again.
                        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public final void onViewAttachedToWindow(View view) {
                            }

                            @Override
                            public final void onViewDetachedFromWindow(View view) {
                                PrefUtils.putInt(ctx, 2, "key_show_space_guide");
                            }
                        });
                        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) container.getLayoutParams();
                        boolean hasNavBar = DeviceUtil.hasNavigationBar(ctx);
                        // With a navigation bar, both the container and the guide view get a
                        // bottom margin of KeyboardHeight.marginPx; without one the margin is 0.
                        fl.bottomMargin = hasNavBar ? KeyboardHeight.marginPx : 0;
                        container.setLayoutParams(fl);
                        int width = KeyboardHeight.getWidthForMode(ctx);
                        int height = KeyboardHeight.getKeyboardTotalHeight(ctx);
                        // The guide covers the keyboard's width for the current mode and its total
                        // height, pinned to the bottom.
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
                        ll.gravity = Gravity.BOTTOM;
                        hasNavBar = DeviceUtil.hasNavigationBar(ctx);
                        ll.bottomMargin = hasNavBar ? KeyboardHeight.marginPx : 0;
                        v.setLayoutParams(ll);
                        InputViewSwitcher s = InputViewSwitcher.INSTANCE;
                        // Places the guide in the keyboard region with zero offsets.
                        s.placeView(v, s.keyboardRegion, 0, 0, false);
                        SpaceGuide.this.view = v;
                        // Dismiss automatically after six seconds
                        MainThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // Runs even if a click already removed the guide; the preference
                                // then just receives 2 again.
                                PrefUtils.putInt(ctx, 2, "key_show_space_guide");
                                ViewUtils.removeFromParent(v);
                            }
                        }, 6000L);
                    }
                });
            }
        }
    }
}
