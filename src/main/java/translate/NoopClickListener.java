/*
 * Click listener that does nothing; set on a view, it swallows that view's clicks.
 */
package translate;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
