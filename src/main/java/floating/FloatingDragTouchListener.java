/*
 * Moves the floating keyboard with the finger. Down records the pointer and position, each move
 * sets the position to start plus pointer delta, and up settles the keyboard. Below a line near
 * the container bottom a dismiss area slides in. Lifting there after staying 200 ms or more calls
 * KeyboardModeManager.changeMode if the keyboard is still past the line; otherwise onDragReleased
 * runs. Drag state lives on the controller, so a down event must come first for the deltas to be
 * right.
 */
package floating;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.brirevel.kb.inputview.floating.FloatingKbdShell;
import com.brirevel.kb.util.LayoutDirectionUtil;

import java.util.ArrayList;
import java.util.Iterator;

import feedback.FeedbackManager;
import app.tasks.AppContext;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tracking.DisplayMetricsHelper;

public final class FloatingDragTouchListener implements View.OnTouchListener {
    public final FloatingController controller;

    public FloatingDragTouchListener(FloatingController floatingcontroller) {
        controller = floatingcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloatingController controller = this.controller;
        // Without a shell the event is not consumed.
        if (controller.keyboardShell == null)
            return false;

        float rx = event.getRawX();
        float ry = event.getRawY();
        // With ignoreOutsideMove set, moves (action 2) at negative raw coordinates are consumed
        // and leave the position unchanged.
        if ((rx < 0.0F || ry < 0.0F) && event.getAction() == 2 && KeyboardModeManager.ignoreOutsideMove)
            return true;

        int action;
        switch(action = event.getAction()) {
            default:
                break;

            // Action 1 is ACTION_UP.
            case 1:
                controller.updateLayout();
                if (controller.containerView != null && controller.keyboardShell != null)
                    if (!controller.inDismissArea) {
                        controller.onDragReleased();
                    } else {
                        controller.inDismissArea = false;
                        controller.hideDismissArea();
                        // A quick pass through the dismiss area counts as a normal drop: entering
                        // at 1000 ms and lifting at 1150 ms calls onDragReleased.
                        if (System.currentTimeMillis() - controller.dismissAreaEnterTime < 200L) {
                            controller.onDragReleased();
                        } else {
                            // Same line as during moves: container bottom minus shell height minus
                            // 20dp.
                            float f11 = (float)controller.containerView.getBottom() - (float)controller.keyboardShell.getHeight() - (float)DisplayMetricsHelper.dpToPx(AppContext.context, 20F);
                            if (controller.getPositionY() >= f11) {
                                KeyboardModeManager.changeMode(1,true,false);
                            } else {
                                controller.onDragReleased();
                            }
                        }
                    }

                // The flash and every onMoveEnd run on each release, whichever branch settled the
                // keyboard.
                controller.keyboardShell.startFlash();
                if (!controller.moveListeners.isEmpty()) {
                    FloatingMoveListener m1;
                    for(Iterator iterator1 = controller.moveListeners.iterator(); iterator1.hasNext(); m1.onMoveEnd())
                        m1 = (FloatingMoveListener)iterator1.next();

                }
                break;
                
            // Action 2 is ACTION_MOVE. In RTL the horizontal delta is negated, so X grows as the
            // finger moves left.
            case 2:
                float f12 = rx - controller.downRawX;
                float f13 = ry - controller.downRawY;
                if(LayoutDirectionUtil.isRtlLayout())
                    f12 = -f12;

                // For example, a down at raw (100, 500) with position (40, 300), then a move to
                // (130, 480) in LTR, sets the position to (70, 280).
                float newx = controller.downX + f12;
                float newy = controller.downY + f13;
                controller.setPositionX(newx);
                controller.setPositionY(newy);
                if (controller.containerView != null && controller.keyboardShell != null && controller.dismissAreaView != null) {
                    float f16 = (float)controller.containerView.getBottom() - (float)controller.keyboardShell.getHeight() - (float)DisplayMetricsHelper.dpToPx(AppContext.context, 20F);
                    // The first crossing fades the dismiss area in and slides it up from one own
                    // height over 350 ms, then calls FeedbackManager. inDismissArea keeps later
                    // moves from restarting this.
                    if (newy > f16) {
                        if (!controller.inDismissArea) {
                            controller.inDismissArea = true;
                            controller.dismissAreaEnterTime = System.currentTimeMillis();
                            AnimationSet animationset = new AnimationSet(true);
                            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
                            TranslateAnimation translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
                            animationset.addAnimation(alphaanimation);
                            animationset.addAnimation(translateanimation);
                            animationset.setInterpolator(new AccelerateDecelerateInterpolator());
                            animationset.setDuration(350L);
                            controller.dismissAreaView.clearAnimation();
                            controller.dismissAreaView.setVisibility(View.VISIBLE);
                            controller.dismissAreaView.startAnimation(animationset);
                            controller.dismissAreaShown = true;
                            FeedbackManager.getInstance().perform(controller.keyboardShell);
                        }
                    } else {
                        // Moving back above the line hides the area and clears the state that the
                        // release branch checks.
                        if (controller.inDismissArea) {
                            controller.hideDismissArea();
                        }
                        controller.inDismissArea = false;
                    }
                }
                if (!controller.moveListeners.isEmpty()) {
                    FloatingMoveListener m1;
                    for(Iterator iterator = controller.moveListeners.iterator(); iterator.hasNext(); m1.onMove())
                        m1 = (FloatingMoveListener)iterator.next();

                }
                break;
            // Action 0 is ACTION_DOWN; the start values stored here are the base for every delta
            // computed during moves.
            case 0:
                controller.downRawX = rx;
                controller.downRawY = ry;
                controller.downX = controller.getPositionX();
                controller.downY = controller.getPositionY();
                if (controller.keyboardShell.animator != null)
                    controller.keyboardShell.animator.cancel();
                View view1 = FloatingController.getInstance().dragHandleView;
                if (view1 != null)
                    view1.setAlpha(1.0F);
                controller.keyboardShell.highlighted = true;
                controller.keyboardShell.invalidate();
                // With the optimize switch on, the move hint fades from 0.35 to 0 over 500 ms and
                // is then hidden. The flag is cached and saved as false, so this happens only
                // once.
                if (FloatingOptimizeConfig.optimizeSwitch) {
                    if (FloatingOptimizeConfig.optimizeTextShown == null)
                        FloatingOptimizeConfig.optimizeTextShown = PrefUtils.getBoolean(AppContext.context, "key_show_floating_kbd_moving_controller_text", true);
                    if (FloatingOptimizeConfig.optimizeTextShown == null || FloatingOptimizeConfig.optimizeTextShown) {
                        if (controller.moveHintView != null) {
                            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(controller.moveHintView, "alpha", new float[] { 0.35F, 0.0F });
                            objectanimator.setDuration(500L);
                            objectanimator.addListener(new HideViewAnimatorListener(controller));
                            objectanimator.start();
                        }
                        FloatingOptimizeConfig.optimizeTextShown = Boolean.valueOf(false);
                        PrefUtils.putBoolean(AppContext.context, "key_show_floating_kbd_moving_controller_text", false);
                    }
                }
                break;
        }

        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true;
    }

}
