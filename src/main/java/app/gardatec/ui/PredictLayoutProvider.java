/*
 * Finds the predict_layout view inside the AdAppHolder's container view on each invoke, and
 * returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PredictLayoutProvider extends Lambda implements Function0 {
   public final AdAppHolder holder;

   public PredictLayoutProvider(AdAppHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      // Read at call time, so the result follows the holder's current container.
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
