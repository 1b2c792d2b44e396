package app.gardatec.ui;

import android.content.Context;

import com.minovik.R;
import com.minovik.business.data.sug.SugUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the half sug highlight colour through the holder's context on every invoke() call.
 */
public final class HighLightColorProvider extends Lambda implements Function0 {
   public final AdAppHolder holder;

   public HighLightColorProvider(AdAppHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      int colorRes = R.color.color_gp_half_sug_high_light;
      Context context = this.holder.context;
      return SugUtils.getColor(colorRes, context);
   }
}
