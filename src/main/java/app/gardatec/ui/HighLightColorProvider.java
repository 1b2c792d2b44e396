package app.gardatec.ui;

import android.content.Context;

import com.minovik.R;
import com.minovik.business.data.sug.SugUtils;
import gr.a_2;
import hr.n_2;

/**
 * Resolves the half sug highlight colour through the holder's context on every y() call.
 */
public final class HighLightColorProvider extends n_2 implements a_2 {
   public final AdAppHolder holder;

   public HighLightColorProvider(AdAppHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
      int colorRes = R.color.color_gp_half_sug_high_light;
      Context context = this.holder.context;
      return SugUtils.getColor(colorRes, context);
   }
}
