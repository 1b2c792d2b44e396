/*
 * Backs one column of the language picker. A row whose local code is empty is a blank spacer: it
 * gets no tap listener, and select never lands on it. The selected index drives both getSelected
 * and the bold row in onBindViewHolder, and every change rebinds all rows so the previous bold row
 * turns normal.
 */
package translate;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.translate.request.TranslateSupportLangBean;

import java.util.ArrayList;

/**
 * One column of the language picker: a row per language (blank rows at the ends). A tap on a real
 * language selects it; the selected row is shown bold.
 */
public final class LangAdapter extends RecyclerView.Adapter<LangAdapter.Holder> {
    public final ArrayList<TranslateSupportLangBean> items;
    /** Position of the selected row, or -1. */
    public int selected = -1;

    public LangAdapter(ArrayList<TranslateSupportLangBean> items) {
        this.items = items;
    }

    /** The selected language, or null. */
    public TranslateSupportLangBean getSelected() {
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    /** Selects the row of the language; a language not in the list selects the first real one. */
    public void select(TranslateSupportLangBean bean) {
        // Example: with rows blank, en, fr, blank, select(fr) finds index 2, a real row, so 2 is
        // kept. select(null) or an unlisted language gives -1, so firstReal picks 1. Matching uses
        // the bean's equals through indexOf.
        int index = bean == null ? -1 : items.indexOf(bean);
        selected = index > 0 && !items.get(index).local.isEmpty() ? index : firstReal();
        notifyDataSetChanged();
    }

    /**
     * Returns the first row with a non-empty local, or -1 when every row is blank or there are
     * none, which leaves nothing selected.
     */
    private int firstReal() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).local.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setGravity(Gravity.CENTER);
        // 40 dp in pixels, e.g. 120 px at density 3.
        row.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TranslateSupportLangBean bean = items.get(position);
        holder.text.setText(bean.name);
        holder.text.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        // Blank rows get a null listener, which also clears any listener left over from a recycled
        // real row.
        holder.text.setOnClickListener(bean.local.isEmpty() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time. A row being removed
                // gives -1, which leaves nothing selected.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
