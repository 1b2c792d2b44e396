/*
 * Builds a LanguageSelection adapter over a LanguageRegistry made from the current and all
 * languages, and shows it in a plain ListView. A tap calls showAreas, which gathers every registry
 * language that shares the tapped one's base locale. It lists them in a popup under the tapped row
 * and hands the array, the tapped language and the popup to AreaItemClickListener.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import base.BaseActivity;
import language.EmotionConfigUtil;
import language.InputLanguage;
import language.LanguageRegistry;

/**
 * Lists the languages of the mixed-input set. Tapping one opens a popup of its other areas
 * (the same language in another region); AreaItemClickListener puts the picked one in its place.
 */
public class MixedInputLanguageActivity extends BaseActivity {
    /** Set once the user has swapped an area on this screen. */
    public boolean areaChanged;
    public LanguageSelection selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selection = new LanguageSelection(new LanguageRegistry(
                EmotionConfigUtil.getCurrentLanguages(), EmotionConfigUtil.getAllLanguages()));
        ListView list = new ListView(this);
        list.setAdapter(selection);
        list.setOnItemClickListener((parent, view, position, id) -> showAreas(view, selection.getItem(position)));
        setContentView(list);
    }

    /**
     * Collects from registry.byId, not only the chosen rows, so areas not yet in the set are
     * offered too. The tapped language matches its own base and is listed as well when byId holds
     * it. Nothing is shown when no language matches.
     */
    private void showAreas(View anchor, InputLanguage language) {
        String base = baseLocale(language);
        ArrayList<InputLanguage> areas = new ArrayList<>();
        for (InputLanguage other : selection.registry.byId.values()) {
            if (baseLocale(other).equals(base)) {
                areas.add(other);
            }
        }
        if (areas.isEmpty()) {
            return;
        }
        // The popup's adapter and the listener share this array, so a clicked position indexes the
        // same language that was shown.
        InputLanguage[] array = areas.toArray(new InputLanguage[0]);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, array));
        // The final true makes the popup focusable, so it takes input focus while shown.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener(new AreaItemClickListener(this, array, language, popup));
        popup.showAsDropDown(anchor);
    }

    private static String baseLocale(InputLanguage language) {
        // Keeps the text before the first hyphen or underscore: "en_US" and "en-GB" both give
        // "en". A name with neither separator is returned whole.
        return language.localeName.split("[-_]")[0];
    }

    /** The rows of the screen: the registry's chosen languages in order. */
    public final class LanguageSelection extends BaseAdapter {
        public final LanguageRegistry registry;

        LanguageSelection(LanguageRegistry registry) {
            this.registry = registry;
        }

        @Override
        public int getCount() {
            return registry.languages.size();
        }

        @Override
        public InputLanguage getItem(int position) {
            // Copies the map's values into a new list on every call in order to index them, so
            // each lookup costs the map's size. Row order is the map's iteration order.
            return new ArrayList<>(registry.languages.values()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is passed in; otherwise it creates a bare
            // TextView with no layout resource.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(MixedInputLanguageActivity.this);
            view.setText(EmotionConfigUtil.getDisplayName(getItem(position)));
            return view;
        }
    }
}
