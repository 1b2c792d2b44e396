/*
 * Finds the edittext EditText inside the AdCardHolder's container view on each invoke, and returns
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.EditText;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditTextProvider extends Lambda implements Function0 {
   public final AdCardHolder holder;

   public EditTextProvider(AdCardHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      View view = this.holder.containerView;
      EditText editText;
      if(view != null) {
         // The cast throws ClassCastException if the view with that id is not an EditText.
         editText = (EditText)view.findViewById(R.id.edittext);
      } else {
         editText = null;
      }

      return editText;
   }
}
