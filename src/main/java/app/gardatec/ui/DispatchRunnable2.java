/*
 * Runs one of several posted tasks in one Runnable class, with the integer type choosing what is
 * done to the target. Type 0 asks both scroll listeners of a HotWordHolder to report their visible
 * items. Type 1 refreshes AudioSettings, type 3 triggers a TooltipListener, and type 2 and every
 * other value pass the target to m_2.b.
 */
package app.gardatec.ui;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import tooltip.TooltipListener;
import app.tracking.VisibleItemScrollListener;
import translate.AudioSettings;

// One runnable for several tasks; type selects the action run on target.
public final class DispatchRunnable2 implements Runnable {
   public final int type;
   public final Object target;

   public DispatchRunnable2(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      int type = this.type;
      Object target = this.target;
      switch(type) {
      case 0: {
         HotWordHolder holder = (HotWordHolder)target;
         Intrinsics.checkNotNullParameter(holder, new String(Base64.decode("dGhpcyQw\n", 0)));
         // Each listener may be null and is skipped on its own; the primary one reports before the
         // secondary one.
         VisibleItemScrollListener listener = holder.primaryScrollListener;
         if(listener != null) {
            listener.reportVisibleItems();
         }

         VisibleItemScrollListener secondListener = holder.secondaryScrollListener;
         if(secondListener != null) {
            secondListener.reportVisibleItems();
         }
         return;
      }
      case 1:
         ((AudioSettings)target).refresh();
         return;
      case 2:
         // Type 2 and the default branch make the same call.
         androidx.emoji2.text.m_2.b(target);
         return;
      case 3: {
         TooltipListener listener = (TooltipListener)target;
         // Unlike case 0 there is no null check that throws; a null listener just makes this a
         // no-op.
         if(listener != null) {
            listener.trigger();
         }
         return;
      }
      default:
         androidx.emoji2.text.m_2.b(target);
         return;
      }
   }
}
