/*
 * Finds the recommend_title TextView inside the HalfSugPanel's container view on each invoke, and
 * returns null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecommendTitleProvider extends Lambda implements Function0 {
   public final HalfSugPanel panel;

   public RecommendTitleProvider(HalfSugPanel panel) {
      super(0);
      this.panel = panel;
   }

   @Override
   public final Object invoke() {
      View view = this.panel.containerView;
      TextView title;
      if(view != null) {
         // The cast throws ClassCastException if the view with that id is not a TextView.
         title = (TextView)view.findViewById(R.id.recommend_title);
      } else {
         title = null;
      }

      return title;
   }
}
