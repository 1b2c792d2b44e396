/*
 * Check list of input languages in which the user picks which ones to keep, with at least one
 * always checked. The constructor builds the rows in three groups: the enabled languages, then the
 * languages named in the constructor argument, then all remaining languages sorted by sort name.
 * Binding sets each row's item and position as tags. The shared click listener toggles the item,
 * updates the selected and fallback sets and selectedCount, and refreshes that row.
 */
package languagefilter;

import area.AreaSplitter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.errorlog.ClickLogger;

import com.brirevel.kb.R;
import com.brirevel.kb.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

import language.EmotionConfigUtil;
import language.InputLanguage;

public final class LanguageFilterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemClickListener clickListener;
    public final Context context;
    /**
     * Available languages the user unchecked; a language leaves this set again when it is
     * rechecked.
     */
    public final LinkedHashSet<LanguageItem> fallback;
    public final ArrayList items;
    /**
     * Holds the argument, a '|', the enabled language codes joined by commas and a closing '|',
     * e.g. "k|en,fr|" for argument k and codes en and fr.
     */
    public final StringBuilder keyBuilder;
    public final LinkedHashSet<LanguageItem> selected;
    public int selectedCount;

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView checkbox;
        public final TextView title;

        public ItemHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.checkbox = (ImageView) view.findViewById(R.id.checkbox);
            // Every title gets the disabled colour when the holder is created; binding does not
            // change it.
            this.title.setTextColor(LanguageFilterAdapter.this.context.getResources().getColor(R.color.guide_language_disabled));
            view.setOnClickListener(LanguageFilterAdapter.this.clickListener);
        }
    }

    public final class LanguageItem {
        public final InputLanguage language;
        public boolean selected;

        public LanguageItem(InputLanguage inputLanguage, boolean isSelected) {
            this.language = inputLanguage;
            this.selected = isSelected;
        }

        @Override
        public final boolean equals(Object obj) {
            // Items are equal when their language codes match; the ArrayList.contains checks in
            // the constructor rely on this to skip duplicates.
            return obj != null && (obj instanceof LanguageItem) && this.language.code.equals(((LanguageItem) obj).language.code);
        }
    }

    public final class ItemClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            ClickLogger.logClick(view);
            LanguageItem itemLanguage = (LanguageItem) view.getTag();
            if (itemLanguage != null) {
                LanguageFilterAdapter languageAdapter = LanguageFilterAdapter.this;
                // The click is refused only when it would uncheck the last checked item. With
                // selectedCount 1, tapping that item shows the toast, while tapping an unchecked
                // one checks it.
                if (languageAdapter.selectedCount != 1 || !itemLanguage.selected) {
                    itemLanguage.selected = !itemLanguage.selected;
                    // The position comes from the title tag set in onBindViewHolder.
                    languageAdapter.notifyItemChanged(((Integer) view.findViewById(R.id.title).getTag()).intValue());
                    if (itemLanguage.selected) {
                        languageAdapter.selected.add(itemLanguage);
                        languageAdapter.selectedCount++;
                        if (languageAdapter.fallback.contains(itemLanguage)) {
                            languageAdapter.fallback.remove(itemLanguage);
                            return;
                        }
                        return;
                    }
                    languageAdapter.selected.remove(itemLanguage);
                    languageAdapter.selectedCount--;
                    // Only available languages go to fallback when unchecked.
                    if (EmotionConfigUtil.isAvailable(itemLanguage.language) && !languageAdapter.fallback.contains(itemLanguage)) {
                        languageAdapter.fallback.add(itemLanguage);
                        return;
                    }
                    return;
                }
                // At least one language has to stay selected
                ToastUtil.getInstance().show(R.string.guide_apply_min_one, 0);
            }
        }
    }

    public LanguageFilterAdapter(Context context, String str) {
        this.clickListener = new ItemClickListener();
        this.context = context;
        this.items = new ArrayList();
        this.selected = new LinkedHashSet<>();
        this.fallback = new LinkedHashSet<>();
        StringBuilder builder = new StringBuilder();
        this.keyBuilder = builder;
        builder.append(str).append('|');
        ArrayList enabledLanguages = EmotionConfigUtil.getLanguages();
        // Starts at the number of enabled languages, plus checked rows from the key string added
        // below. Clicks then move it up and down together with the selected set.
        this.selectedCount = enabledLanguages.size();
        Iterator it = enabledLanguages.iterator();
        while (it.hasNext()) {
            InputLanguage inputLanguage = (InputLanguage) it.next();
            this.items.add(new LanguageItem(inputLanguage, true));
            builder.append(inputLanguage.code).append(',');
        }
        // Removes the trailing comma; with no enabled languages it removes the '|' after the
        // argument instead.
        builder.deleteCharAt(builder.length() - 1);
        builder.append('|');
        ArrayList list = this.items;
        // Languages named in the argument are added once each. Those that are available start
        // checked and join the selected set and count; unavailable ones start unchecked.
        for (String languageId : AreaSplitter.split(str)) {
            InputLanguage language = EmotionConfigUtil.getLanguage(languageId);
            LanguageItem itemLanguage = new LanguageItem(language, EmotionConfigUtil.isAvailable(language));
            if (!list.contains(itemLanguage)) {
                list.add(itemLanguage);
                if (itemLanguage.selected) {
                    this.selected.add(itemLanguage);
                    this.selectedCount++;
                }
            }
        }
        ArrayList allItems = this.items;
        ArrayList allLanguages = EmotionConfigUtil.getAllLanguages();
        ArrayList others = new ArrayList();
        Iterator it2 = allLanguages.iterator();
        while (it2.hasNext()) {
            InputLanguage otherLanguage = (InputLanguage) it2.next();
            // Remaining languages take their checked state from availability, but they are not
            // added to the selected set or count.
            LanguageItem langItem = new LanguageItem(otherLanguage, EmotionConfigUtil.isAvailable(otherLanguage));
            if (!allItems.contains(langItem)) {
                others.add(langItem);
            }
        }
        Collections.sort(others, new LanguageComparator());
        allItems.addAll(others);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        ItemHolder holder = (ItemHolder)viewHolder;
        LanguageItem itemLanguage = (LanguageItem)this.items.get(position);
        String str = EmotionConfigUtil.getDisplayName(itemLanguage.language);
        holder.title.setText(str);
        int resResId = itemLanguage.selected ? R.drawable.black_miui_icn_ration_btn_check :  R.drawable.black_miui_icn_ration_btn_uncheck;
        holder.checkbox.setImageResource(resResId);
        // ItemClickListener reads these two tags to find the item and its position.
        holder.itemView.setTag(itemLanguage);
        holder.title.setTag(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_recyclerview_language_filter, viewGroup, false);

        ItemHolder holder = new ItemHolder(inflate);
        return holder;
    }
}
