/*
 * Supplies the hot_word_rv RecyclerView from a HotWordHolder's rootView, looked up by id each time
 * invoke runs.
 */
package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class HotWordListLookup extends Lambda implements Function0<RecyclerView> {
    public final HotWordHolder owner;

    public HotWordListLookup(HotWordHolder hotWordHolder) {
        super(0);
        this.owner = hotWordHolder;
    }

    @Override
    public final RecyclerView invoke() {
        View view = this.owner.rootView;
        // Returns null until rootView is set; onHotWords sets it before calling this.
        if (view != null) {
            return (RecyclerView) view.findViewById(R.id.hot_word_rv);
        }
        return null;
    }
}
