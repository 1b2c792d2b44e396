/*
 * Handles a tap in the area popup by putting the chosen area into the language registry in place
 * of the area the popup was opened for. It refills the registry's ordered language map so the
 * replacement keeps the old entry's position. It then swaps the two areas in the registry's byId
 * map, drops the registry's cached fields and saves. Finally it refreshes the activity's selection
 * adapter and closes the popup. Two statistics events record the current area preference and a
 * before/after id string.
 */
package com.brirevel.kb.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.brirevel.kb.common.statistic.CountStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import language.EmotionConfigUtil;
import language.InputLanguage;
import language.LanguageRegistry;

import app.skin.util.PrefUtils;

public final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    public final InputLanguage[] areas;
    public final MixedInputLanguageActivity activity;
    /**
     * The entry being replaced; registry entries are matched against it by id, not by reference.
     */
    public final InputLanguage selectedArea;
    public final PopupWindow popupWindow;

    public AreaItemClickListener(MixedInputLanguageActivity activity, InputLanguage[] areas, InputLanguage area, PopupWindow popup) {
        this.activity = activity;
        this.areas = areas;
        this.selectedArea = area;
        this.popupWindow = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long position) {
        int index = 0;
        String currentArea = PrefUtils.getString(this.activity, "key_current_area", "none");
        CountStatistics.count(200362, currentArea);
        this.activity.areaChanged = true;
        // areas is indexed by i, the clicked row position.
        InputLanguage area = this.areas[i];
        MixedInputLanguageActivity.LanguageSelection selection = this.activity.selection;
        StringBuilder keyBuilder = new StringBuilder();
        LanguageRegistry registry = selection.registry;
        // Snapshot taken before clearing, so the loop below can refill the same map in its old
        // insertion order; the remove/add pair keeps the list size fixed.
        ArrayList sortedList = new ArrayList(registry.languages.values());
        LinkedHashMap<String, InputLanguage> map = registry.languages;
        map.clear();
        // Rebuild the language map with the clicked entry replaced by the chosen area
        while (index < sortedList.size()) {
            InputLanguage language = (InputLanguage) sortedList.get(index);
            keyBuilder.append(language.id);
            // The last id gets '>' instead of '&', marking where the old order ends; for A, B, C
            // this loop writes "A&B&C>".
            keyBuilder.append(index == sortedList.size() - 1 ? ">" : "&");
            if (language.id.equals(this.selectedArea.id)) {
                sortedList.remove(index);
                sortedList.add(index, area);
                map.put(area.id, area);
            } else {
                map.put(language.id, language);
            }
            index++;
        }
        Iterator localIterator = map.values().iterator();
        while (localIterator.hasNext()) {
            InputLanguage entry = (InputLanguage) localIterator.next();
            keyBuilder.append(entry.id);
            keyBuilder.append("&");
        }
        // Drops the trailing '&' from the second loop; with A, B, C and B replaced by D, the key
        // becomes "A&B&C>A&D&C".
        keyBuilder.deleteCharAt(keyBuilder.length() - 1);
        CountStatistics.count(200363, keyBuilder + "," + PrefUtils.getString(this.activity, "key_current_area", "none"));
        // Mirrors the swap in the languages map: the chosen area leaves byId and the area it
        // replaced is put back.
        registry.byId.remove(area.id);
        registry.byId.put(this.selectedArea.id, this.selectedArea);
        // Nulled so they do not keep the contents from before the swap.
        registry.cachedList = null;
        registry.cachedMap = null;
        EmotionConfigUtil.saveLanguages(registry);
        this.activity.selection.notifyDataSetChanged();
        this.popupWindow.dismiss();
    }
}
