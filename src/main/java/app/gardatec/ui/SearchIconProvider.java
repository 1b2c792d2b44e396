package app.gardatec.ui;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the search icon in the holder's container view; returns null when the container view is
 * null.
 */
public final class SearchIconProvider extends n_2 implements a_2 {
   public final HotWordHolder holder;

   public SearchIconProvider(HotWordHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Object y() {
      View view = this.holder.containerView;
      ImageView icon;
      if(view != null) {
         icon = (ImageView)view.findViewById(R.id.search_icon);
      } else {
         icon = null;
      }

      return icon;
   }
}
