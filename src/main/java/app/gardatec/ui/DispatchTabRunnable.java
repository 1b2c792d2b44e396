/*
 * Runs one of several posted tasks in one Runnable class, with the integer type choosing what is
 * done to the target. Type 0 has a HotWordHolder's secondary scroll listener report visible items.
 * Type 1 clears a VisibilityScrollListener's remembered range and dispatches the visible range
 * once. Types 2, 3 and 4 load a LazySystemFile, pass the target to m_2.b and trigger a tooltip.
 * Any other value scrolls a TabBinding's tab strip to its selected tab.
 */
package app.gardatec.ui;

import android.util.Base64;

import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;
import pager.TabBinding;
import storage.LazySystemFile;
import tooltip.TooltipListener;
import app.tracking.VisibilityScrollListener;
import app.tracking.VisibleItemScrollListener;

// One runnable for several tasks; type selects the action run on target.
public final class DispatchTabRunnable implements Runnable {
   public final int type;
   public final Object target;

   public DispatchTabRunnable(Object target, int type) {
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
         // Only the secondary listener reports here; the primary one is left alone.
         VisibleItemScrollListener listener = holder.secondaryScrollListener;
         if(listener != null) {
            listener.reportVisibleItems();
         }
         return;
      }
      case 1: {
         VisibilityScrollListener scrollListener = (VisibilityScrollListener)target;
         Intrinsics.checkNotNullParameter(scrollListener, new String(Base64.decode("dGhpcyQw\n", 0)));
         // Setting both ends of the last range to -1 clears what the listener remembers before the
         // dispatch below.
         scrollListener.prevStart = -1;
         scrollListener.prevEnd = -1;
         // dispatch once without the scroll check, then turn it back on
         scrollListener.checkVisibility = false;
         scrollListener.dispatchVisibleRange();
         // Turned back on only after a normal return; if dispatchVisibleRange throws, the flag
         // stays false.
         scrollListener.checkVisibility = true;
         return;
      }
      case 2:
         ((LazySystemFile)target).load();
         return;
      case 3:
         androidx.emoji2.text.m_2.b(target);
         return;
      case 4: {
         TooltipListener listener = (TooltipListener)target;
         // A null target does nothing instead of throwing.
         if(listener != null) {
            listener.trigger();
         }
         return;
      }
      default: {
         TabBinding binding = (TabBinding)target;
         Intrinsics.checkNotNullParameter(binding, "$this_apply");
         TabLayout tabLayout = binding.tabLayout;
         // Scrolls the strip to the selected tab with a zero offset; both false flags leave the
         // selected text state and the indicator position unchanged.
         tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition(), 0.0F, false, false);
         return;
      }
      }
   }
}
