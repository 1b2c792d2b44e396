/*
 * Shows amino text entries as rows of a ListView, with columns entries per row, which is currently
 * one. The page passes in the entry list and a click listener. For each row, getView reuses a
 * ViewHolder stored in the row's tag, tints each cell's background from the current theme, and
 * writes the matching AminoBean's text and layout into the cell. Each cell frame carries its bean
 * as its tag, and that tag is how the click listener finds the entry, since getItem and getItemId
 * return no data.
 */
package amino;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;
import com.brirevel.kb.util.ColorUtils;

import drawable.TintedDrawable;


import java.util.ArrayList;

import theme.ConfigItem;
import theme.ThemeManager;

import session.AccountSession;

public final class AminoAdapter extends BaseAdapter {
    public final int columns = 1;
    public final Context context;
    /**
     * A copy of the caller's list, made in the constructor, so later changes to the caller's list
     * don't reach the adapter.
     */
    public ArrayList items;
    public final View.OnClickListener itemClickListener;

    public AminoAdapter(Context context, ArrayList items, View.OnClickListener itemClickListener) {
        this.context = context;
        this.items = new ArrayList(items);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        ArrayList listItems = this.items;
        if (listItems != null) {
            // The row count is the ceiling of size over columns: 7 entries with 3 columns give (7
            // + 2) / 3 = 3 rows, and with columns at 1 it is just the entry count.
            return (listItems.size() + columns - 1) / columns;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag; otherwise the holder from the earlier inflate is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_amino_items, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountSession s = AccountSession.getInstance();
        s.imageHelper.getClass();
        ConfigItem config = ThemeManager.getInstance().currentTheme;

        for (int i = 0; i < columns; i++) {
            FrameLayout frame = holder.frames[i];
            Drawable frameBg = frame.getBackground();
            // The tint wraps the frame's current background in a color state list built from the
            // theme's icon background color and the same color at 12% alpha; without a theme or a
            // background the frame is left as it is.
            if (frameBg != null && config != null) {
                int colorVal = config.getColor("convenient", "setting_icon_background_color");
                ColorStateList csl = ColorUtils.createColorStateList(colorVal,
                        ColorUtils.withAlpha(0.12f, colorVal));
                frame.setBackgroundDrawable(new TintedDrawable(frameBg, csl));
            }
            TextView textView = holder.textViews[i];
            if (textView != null) {
                // Maps row and column to the list index: row 4, column 0 gives 1 * 4 + 0 = 4.
                int dataIndex = columns * position + i;
                if (dataIndex < items.size()) {
                    frame.setVisibility(View.VISIBLE);
                    AminoBean bean = (AminoBean) items.get(dataIndex);
                    frame.setTag(bean);
                    textView.setText(bean.getText());
                    // Starter entries align to the start edge and border entries stay on one line;
                    // the else branches reset both settings, since a recycled cell may have held
                    // another category.
                    if (bean.getCategory() == AminoCategory.STARTERS) {
                        textView.setGravity(Gravity.START);
                    } else {
                        textView.setGravity(Gravity.CENTER);
                    }
                    if (bean.getCategory() == AminoCategory.BORDERS) {
                        textView.setSingleLine(true);
                    } else {
                        textView.setSingleLine(false);
                    }
                    if (config != null) {
                        int textColor = config.getColor("convenient", "aa_text_color");
                        // Drop the alpha channel of the theme color
                        textView.setTextColor(Color.rgb(Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                    }
                } else {
                    // Cells past the end of the list in the last row are hidden but keep their
                    // space, so the row keeps its column layout.
                    frame.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        /**
         * View ids for each column, indexed the same way as the frames and text views; their
         * length must be at least columns.
         */
        public final int[] itemIds = new int[]{R.id.layout_amino_item};
        public final int[] containerIds = new int[]{R.id.layout_amino_item_container};
        public final TextView[] textViews;
        public final FrameLayout[] frames;

        public ViewHolder(View convertView) {
            textViews = new TextView[columns];
            frames = new FrameLayout[columns];
            for (int i = 0; i < columns; i++) {
                textViews[i] = (TextView) convertView.findViewById(itemIds[i]);
                frames[i] = (FrameLayout) convertView.findViewById(containerIds[i]);
                if (frames[i] != null) {
                    // Every frame shares the page's click listener; getView later sets the frame's
                    // tag to its bean, which the listener reads.
                    frames[i].setOnClickListener(itemClickListener);
                }
            }
        }
    }
}
