/*
 * Finds the sug_panel view inside the HotWordHolder's container view on each invoke, and returns
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SugPanelProvider extends Lambda implements Function0 {
   public final HotWordHolder holder;

   public SugPanelProvider(HotWordHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      // Read at call time, so an early call can return null.
      View view = this.holder.containerView;
      View panel;
      if(view != null) {
         panel = view.findViewById(R.id.sug_panel);
      } else {
         panel = null;
      }

      return panel;
   }
}
