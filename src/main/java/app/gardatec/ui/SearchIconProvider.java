/*
 * Finds the search_icon ImageView inside the HotWordHolder's container view on each invoke, and
 * returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchIconProvider extends Lambda implements Function0 {
   public final HotWordHolder holder;

   public SearchIconProvider(HotWordHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      View view = this.holder.containerView;
      ImageView icon;
      if(view != null) {
         // The cast throws ClassCastException if the view with that id is not an ImageView.
         icon = (ImageView)view.findViewById(R.id.search_icon);
      } else {
         icon = null;
      }

      return icon;
   }
}
