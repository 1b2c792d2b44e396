/*
 * Builds the tone list as a RecyclerView of plain TextViews made in code. The caller must assign
 * popupWindow after wrapping recyclerView, because rows only dismiss a popup that is set. The tone
 * list and the selected index are captured at construction, so a different selection needs a new
 * popup. Rows get the theme's text colour and 12dp padding, and their names come from localName.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.brirevel.kb.util.AppInfoUtil;

import java.util.List;

import generator.ToneSelectCallback;
import app.tracking.DisplayMetricsHelper;

/**
 * The tone list the generator's type button opens: one row per tone, in the theme's text color,
 * the selected one in bold. A tap hands the index to the callback and closes the popup.
 */
public final class TypeSelectPopup {
    public final RecyclerView recyclerView;
    public PopupWindow popupWindow;

    public TypeSelectPopup(Context context, List<ToneData> tones, int selectedIndex,
            AiTextGeneratorView.ThemeStyle theme, ToneSelectCallback callback) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final int textColor = theme.getTextColor();
        // 12dp on every side, converted to pixels once and shared by all rows.
        final int padding = DisplayMetricsHelper.dpToPx(context, 12f);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(padding, padding, padding, padding);
                row.setGravity(Gravity.CENTER);
                row.setTextColor(textColor);
                // An empty anonymous holder is enough because the row TextView is the whole item.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                row.setText(localName(tones.get(position)));
                // The typeface is set both ways because a recycled row may still be bold from
                // another position.
                row.setTypeface(null, position == selectedIndex ? android.graphics.Typeface.BOLD
                        : android.graphics.Typeface.NORMAL);
                // The listener is replaced on every bind. It reads the holder's current adapter
                // position rather than the bound one, so a moved row reports its present index.
                row.setOnClickListener((View v) -> {
                    int index = holder.getAdapterPosition();
                    // NO_POSITION while the adapter is updating: the tap is dropped and the popup
                    // stays open.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onToneSelected(index);
                    // The callback runs first either way; the popup is closed only if one was
                    // assigned.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tones.size();
            }
        });
    }

    /** The name for the current app language, else the tone name. */
    private static String localName(ToneData tone) {
        List<CategoryData.NameLang> langs = tone.getToneNameLangs();
        if (langs != null) {
            for (CategoryData.NameLang lang : langs) {
                // The first entry whose lang equals the app language wins, and entries with a null
                // lang are skipped. A matching entry's text is returned even if it is null.
                if (lang.getLang() != null && lang.getLang().equals(AppInfoUtil.getCurrentLanguage())) {
                    return lang.getText();
                }
            }
        }
        // Example: with entries en and fr and the app language de, nothing matches, so toneName is
        // shown.
        return tone.getToneName();
    }
}
