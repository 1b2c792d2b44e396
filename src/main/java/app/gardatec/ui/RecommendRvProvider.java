package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;
import gr.a_2;
import hr.n_2;

/**
 * Finds the recommended apps RecyclerView in the panel's container view; returns null when the
 * container view is null.
 */
public final class RecommendRvProvider extends n_2 implements a_2 {
   public final HalfSugPanel panel;

   public RecommendRvProvider(HalfSugPanel panel) {
      super(0);
      this.panel = panel;
   }

   @Override
   public final Object y() {
      View view = this.panel.containerView;
      RecyclerView recyclerView;
      if(view != null) {
         recyclerView = (RecyclerView)view.findViewById(R.id.recommend_app_rv);
      } else {
         recyclerView = null;
      }

      return recyclerView;
   }
}
