package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the predict layout in the holder's container view; returns null when the container view is
 * null.
 */
public final class PredictLayoutProvider extends n_2 implements a_2 {
   public final AdAppHolder holder;

   public PredictLayoutProvider(AdAppHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
      View view = this.holder.containerView;
      View layout;
      if(view != null) {
         layout = view.findViewById(R.id.predict_layout);
      } else {
         layout = null;
      }

      return layout;
   }
}
