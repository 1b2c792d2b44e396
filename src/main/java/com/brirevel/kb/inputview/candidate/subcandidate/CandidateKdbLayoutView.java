/*
 * Builds a checklist of keyboard layouts for one language and collects the ones the user ticks.
 * setSubtypeName gathers the offered layouts and the used ones, then hands both to LayoutAdapter.
 * The offered layouts are the language's default first, then each distinct default layout of any
 * language in the same layoutGroup. The used ones come from the "id:layout" entries. LayoutAdapter
 * keeps the rows and the checked subset, rows toggle membership in that subset on tap, and
 * getSelectedLayouts returns it for saving. Until setSubtypeName runs the list is empty.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.kdblayout.LayoutWrapper;

import java.util.ArrayList;

import language.EmotionConfigUtil;
import language.InputLanguage;

/**
 * The layout chooser of a language, opened from the language panel's arrow: one row per layout
 * that the language's script offers (the default layouts of the languages typed in the same
 * script), the layouts in use checked. The control bar's done button saves the checked ones.
 */
public class CandidateKdbLayoutView extends RecyclerView {
    /** The language whose layouts are chosen. */
    public static final class LocaleInfo {
        public String locale;
    }

    public final LocaleInfo localeInfo = new LocaleInfo();
    public final LayoutAdapter layoutAdapter = new LayoutAdapter();
    /** The language's own default layout, first. */
    public final ArrayList<LayoutWrapper> defaultLayouts = new ArrayList<>();
    public String currentLocale;
    /** The mixed-input locales the chooser was opened for; null for a single language. */
    public String mixedInput;

    public CandidateKdbLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(layoutAdapter);
    }

    public void setMixedInput(String mixedInput) {
        this.mixedInput = mixedInput;
    }

    /** Fills the rows for the language with this id. */
    public void setSubtypeName(String languageId) {
        InputLanguage language = EmotionConfigUtil.getLanguage(languageId);
        currentLocale = language.id;
        localeInfo.locale = language.id;
        // Cleared first so that a second call, for another language, does not keep the previous
        // language's default.
        defaultLayouts.clear();
        defaultLayouts.add(new LayoutWrapper(language.id, language.defaultLayout));
        // Seeded with the default layout, and names with its name, so the loop below never offers
        // the default twice even when other languages share it.
        ArrayList<LayoutWrapper> offered = new ArrayList<>(defaultLayouts);
        ArrayList<String> names = new ArrayList<>();
        names.add(language.defaultLayout);
        for (InputLanguage other : EmotionConfigUtil.getAllLanguages()) {
            // Example: if three languages share the group and two of them default to the same
            // layout, that layout is added once. Every wrapper carries this language's id, not the
            // other language's.
            if (other.layoutGroup.equals(language.layoutGroup) && !names.contains(other.defaultLayout)) {
                names.add(other.defaultLayout);
                offered.add(new LayoutWrapper(language.id, other.defaultLayout));
            }
        }
        ArrayList<String> used = new ArrayList<>();
        for (String entry : EmotionConfigUtil.getUsedLanguages()) {
            // The colon keeps ids that merely begin with this id apart: for id "en", "en:qwerty"
            // gives "qwerty", while "en_GB:qwerty" is skipped.
            if (entry.startsWith(language.id + ":")) {
                used.add(entry.substring(language.id.length() + 1));
            }
        }
        layoutAdapter.setLayouts(offered, used);
    }

    /** The rows; a tap checks or unchecks a layout. */
    public final class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<LayoutWrapper> layouts = new ArrayList<>();
        private final ArrayList<LayoutWrapper> selected = new ArrayList<>();

        /**
         * Only offered wrappers whose layout name appears in used start checked, so a used name
         * this script does not offer is dropped. The checked list starts in offered order.
         */
        void setLayouts(ArrayList<LayoutWrapper> offered, ArrayList<String> used) {
            layouts.clear();
            layouts.addAll(offered);
            selected.clear();
            for (LayoutWrapper wrapper : offered) {
                if (used.contains(wrapper.layout)) {
                    selected.add(wrapper);
                }
            }
            notifyDataSetChanged();
        }

        /** The checked layouts, in the order they were checked. */
        public ArrayList<LayoutWrapper> getSelectedLayouts() {
            // A copy, so the caller's edits do not change the adapter's checked set.
            return new ArrayList<>(selected);
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckedTextView row = new CheckedTextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The checked state is added first because a StateListDrawable uses the first state
            // set that matches, and the empty set matches every state.
            StateListDrawable mark = new StateListDrawable();
            mark.addState(new int[]{android.R.attr.state_checked},
                    ContextCompat.getDrawable(parent.getContext(), android.R.drawable.checkbox_on_background));
            mark.addState(new int[0],
                    ContextCompat.getDrawable(parent.getContext(), android.R.drawable.checkbox_off_background));
            row.setCheckMarkDrawable(mark);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LayoutWrapper wrapper = layouts.get(position);
            final CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(wrapper.layout);
            row.setChecked(selected.contains(wrapper));
            // Set again on every bind, so a recycled row toggles the wrapper it now shows rather
            // than the one it first showed.
            row.setOnClickListener(v -> {
                if (selected.contains(wrapper)) {
                    selected.remove(wrapper);
                } else {
                    selected.add(wrapper);
                }
                row.setChecked(selected.contains(wrapper));
            });
        }
    }
}
