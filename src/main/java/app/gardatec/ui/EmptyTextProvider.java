/*
 * Finds the empty_text TextView inside the AdCardHolder's container view on each invoke, and
 * returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyTextProvider extends Lambda implements Function0 {
   public final AdCardHolder holder;

   public EmptyTextProvider(AdCardHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      View view = this.holder.containerView;
      TextView emptyText;
      if(view != null) {
         // The cast throws ClassCastException if the view with that id is not a TextView.
         emptyText = (TextView)view.findViewById(R.id.empty_text);
      } else {
         emptyText = null;
      }

      return emptyText;
   }
}
