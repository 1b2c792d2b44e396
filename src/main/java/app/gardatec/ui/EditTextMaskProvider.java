package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the edit text mask in the holder's container view, or null if that view is null.
 */
public final class EditTextMaskProvider extends n_2 implements a_2 {
   public final AdCardHolder holder;

   public EditTextMaskProvider(AdCardHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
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
