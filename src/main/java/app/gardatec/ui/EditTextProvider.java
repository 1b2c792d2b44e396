package app.gardatec.ui;

import android.view.View;
import android.widget.EditText;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the edit text in the holder's container view; returns null when the container view is
 * null.
 */
public final class EditTextProvider extends n_2 implements a_2 {
   public final AdCardHolder holder;

   public EditTextProvider(AdCardHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
      View view = this.holder.containerView;
      EditText editText;
      if(view != null) {
         editText = (EditText)view.findViewById(R.id.edittext);
      } else {
         editText = null;
      }

      return editText;
   }
}
