/*
 * Finds the recommend_app_rv RecyclerView inside the HalfSugPanel's container view on each invoke,
 * and returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecommendRvProvider extends Lambda implements Function0 {
   public final HalfSugPanel panel;

   public RecommendRvProvider(HalfSugPanel panel) {
      super(0);
      this.panel = panel;
   }

   @Override
   public final Object invoke() {
      View view = this.panel.containerView;
      RecyclerView recyclerView;
      if(view != null) {
         // The cast throws ClassCastException if the view with that id is not a RecyclerView.
         recyclerView = (RecyclerView)view.findViewById(R.id.recommend_app_rv);
      } else {
         recyclerView = null;
      }

      return recyclerView;
   }
}
