/*
 * Routes clicks from several views through one listener class. The constructor fixes an integer
 * selector and a target object, and onClick casts the target to the type that the selector
 * expects. Selector 0 toggles a HotWordHolder between expanded and collapsed. Selector 1 moves a
 * one-handed keyboard to the other side, stores and saves the new position, sends a statistic and
 * repositions the candidate popup. Every other selector dismisses a Dialog.
 */
package app.gardatec.ui;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.onehanded.OneHandedKbdModel;
import com.brirevel.kb.inputview.onehanded.OneHandedManager;
import display.DensityUtils;
import kotlin.jvm.internal.Intrinsics;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import onehand.OneHandedConfig;
import stats.StatisticsLogger;

// One click listener for several views; type selects the action run on target.
public final class DispatchClickListener implements View.OnClickListener {
   /**
    * Chooses the branch in onClick; any value other than 0 or 1 reaches the dialog branch.
    */
   public final int type;
   /**
    * Cast only when a click arrives, so a target that does not match type fails with
    * ClassCastException on click, not at construction.
    */
   public final Object target;

   public DispatchClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      Object target = this.target;
      switch(type) {
      case 0: {
         HotWordHolder holder = (HotWordHolder)target;
         // Throws if the holder is null, before its expanded flag is read.
         Intrinsics.checkNotNullParameter(holder, new String(Base64.decode("dGhpcyQw\n", 0)));
         if(holder.expanded) {
            holder.collapse(false);
         } else {
            holder.expand(false);
         }
         return;
      }
      case 1: {
         OneHandedManager manager = (OneHandedManager)target;
         Intrinsics.checkNotNullParameter(manager, "this$0");
         OneHandedConfig preferences = OneHandedConfig.INSTANCE;
         OneHandedKbdModel model = OneHandedConfig.model;
         // True when the model does not report the keyboard on the left; the next lines move it to
         // the opposite side.
         boolean wasRight = true ^ model.isKbdLeft();
         // With the side flag set, the margin is screen width minus option bar width minus
         // keyboard width, for example 1080 − 120 − 800 = 160; otherwise it is just the option bar
         // width, 120.
         manager.setLeftMargin(wasRight?DensityUtils.getScreenWidth() - manager.getOptionBar().getLayoutParams().width - KeyboardHeight.getWidthForMode(manager.context):manager.getOptionBar().getLayoutParams().width);
         FrameLayout.LayoutParams params = manager.kbdLayoutParams;
         // Reads the margins back from the manager's layout params after setLeftMargin, so the
         // config stores the position just applied.
         OneHandedConfig.update(params.leftMargin, params.bottomMargin, null, null);
         manager.updateDirection(wasRight);
         // Persisted only after the direction update, so the saved config matches the new side.
         OneHandedConfig.save();
         InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
         StatisticEvent event = StatisticsLogger.create(201292, switcher.latinIme.getCurrentInputEditorInfo().packageName, "scene");
         // Reads isKbdLeft again after the update instead of reusing wasRight.
         event.put(model.isKbdLeft(), "isKeyboardLeft");
         event.send();
         switcher.candidateController.updatePopupPosition();
         return;
      }
      default: {
         Dialog dialog = (Dialog)target;
         // Throws if the dialog is null, before dismiss is called.
         Intrinsics.checkNotNullParameter(dialog, "$dialog");
         dialog.dismiss();
         return;
      }
      }
   }
}
