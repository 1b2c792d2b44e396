package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the recommendation title in the panel's container view; returns null when the container
 * view is null.
 */
public final class RecommendTitleProvider extends n_2 implements a_2 {
   public final HalfSugPanel panel;

   public RecommendTitleProvider(HalfSugPanel panel) {
      super(0);
      this.panel = panel;
   }

   @Override
   public final Object y() {
      View view = this.panel.containerView;
      TextView title;
      if(view != null) {
         title = (TextView)view.findViewById(R.id.recommend_title);
      } else {
         title = null;
      }

      return title;
   }
}
