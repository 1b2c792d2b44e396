package dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** The search entry view of the suggestion bar; it knows whether it is attached to a window. */
public class SearchHostView extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean attached;

    public SearchHostView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
