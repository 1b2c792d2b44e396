/*
 * Finds the sug_panel view inside the HalfSugPanel's container view on each invoke, and returns
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SugPanelFinder extends Lambda implements Function0 {
   public final HalfSugPanel panel;

   public SugPanelFinder(HalfSugPanel panel) {
      super(0);
      this.panel = panel;
   }

   @Override
   public final Object invoke() {
      // Read at call time, so an early call can return null.
      View view = this.panel.containerView;
      View sugPanel;
      if(view != null) {
         sugPanel = view.findViewById(R.id.sug_panel);
      } else {
         sugPanel = null;
      }

      return sugPanel;
   }
}
