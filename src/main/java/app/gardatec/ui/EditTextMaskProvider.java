/*
 * Finds the edittext_mask view inside the AdCardHolder's container view on each invoke, and
 * returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditTextMaskProvider extends Lambda implements Function0 {
   public final AdCardHolder holder;

   public EditTextMaskProvider(AdCardHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      // The container is read at call time, so an early call can return null.
      View view = this.holder.containerView;
      View mask;
      if(view != null) {
         mask = view.findViewById(R.id.edittext_mask);
      } else {
         mask = null;
      }

      return mask;
   }
}
