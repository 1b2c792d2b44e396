package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the sug panel in the holder's container view, or null if that view is null.
 */
public final class SugPanelProvider extends n_2 implements a_2 {
   public final HotWordHolder holder;

   public SugPanelProvider(HotWordHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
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
