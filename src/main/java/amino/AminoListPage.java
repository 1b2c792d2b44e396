/*
 * Builds one keyboard page that lists amino entries. The constructor copies the entries, and
 * createView builds a ListView backed by an AminoAdapter that uses this page's click listener. A
 * tap on a cell commits that cell's entry through AminoInput, using the page's context.
 */
package amino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;

import java.util.ArrayList;
import java.util.List;

import sj.BasePage;

public final class AminoListPage extends BasePage {
    public final ArrayList items;
    public ListView listView;
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The adapter stores each cell's AminoBean as the frame tag; any other tag is ignored.
            Object tag = view.getTag();
            if (tag instanceof AminoBean) {
                AminoInput.commit(AminoListPage.this.context, (AminoBean) tag);
            }
        }
    };

    public AminoListPage(List<AminoBean> items) {
        // A null list becomes an empty page instead of failing.
        if (items == null) {
            items = new ArrayList();
        }
        this.items = new ArrayList(items);
    }

    @Override
    public final View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ListView lv = (ListView) inflater.inflate(R.layout.layout_emoji_page_listview, null);
        this.listView = lv;
        // A zero cache color hint keeps the list background transparent while scrolling, and a
        // zero divider height removes the gaps between rows.
        lv.setCacheColorHint(0);
        this.listView.setDividerHeight(0);
        AminoAdapter adapter = new AminoAdapter(context, this.items, this.itemClickListener);
        this.listView.setAdapter(adapter);
        return this.listView;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public final void release() {
    }

    @Override
    public final String getTitle() {
        return null;
    }
}
