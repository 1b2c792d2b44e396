/*
 * Builds one SubtypeItem per language, putting enabled ones before the rest; each group keeps
 * getAllLanguages order. SubtypeRefreshTask then runs before the list view is set up. The
 * multiple-choice ListView mirrors each item's checked flag. onItemToggled changes one item,
 * passes the change to EmotionConfigUtil and rebuilds selected from all checked rows, so selected
 * follows the list's order.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirevel.kb.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import language.EmotionConfigUtil;
import language.InputLanguage;

/**
 * The keyboard's languages: every language with a check box, the enabled ones first and checked.
 * Checking a language enables it, unchecking removes it (at least one stays enabled).
 */
public class InputMethodSubtypeSettingActivity extends BaseActivity {

    /** One language row. */
    public static class SubtypeItem {
        public final InputLanguage language;
        public String id;
        public String languageKey;
        public String layout;
        public String displayName;
        /** Enabled in the keyboard. */
        public boolean checked;
        /** The row the keyboard uses now. */
        public boolean selected;
        /** The language has no layout to choose from besides its default. */
        public boolean singleLayout;

        /**
         * Reads the row's id, code, layout, name and enabled state once, when the row is built;
         * changes made elsewhere show only when the screen is rebuilt. singleLayout starts true
         * for every row.
         */
        public SubtypeItem(InputLanguage language) {
            this.language = language;
            id = language.id;
            languageKey = language.code;
            layout = EmotionConfigUtil.getLayout(language);
            displayName = EmotionConfigUtil.getDisplayName(language);
            checked = EmotionConfigUtil.isAvailable(language);
            singleLayout = true;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    /** The rows in screen order. */
    public static class SubtypeList {
        public final List<SubtypeItem> items = new ArrayList<>();
    }

    public SubtypeList subtypeList;
    /** Ids of the enabled languages, in screen order (see SubtypeRefreshTask). */
    public final ArrayList<String> selected = new ArrayList<>();
    public ListView listView;

    /** The "piano" skin has key art for the QWERTY layout only. */
    public static boolean isPianoSupported(String layout) {
        // The match ignores case, so "qwerty" and "QWERTY" both pass, and a null layout returns
        // false.
        return "QWERTY".equalsIgnoreCase(layout);
    }

    /** The "piano" skin for the language with this display name: it types through the language's layout. */
    public static boolean isSupported(String displayName) {
        // Linear scan: the first language whose display name matches decides the result, and an
        // unknown name gives false.
        for (InputLanguage language : EmotionConfigUtil.getAllLanguages()) {
            if (EmotionConfigUtil.getDisplayName(language).equals(displayName)) {
                return isPianoSupported(EmotionConfigUtil.getLayout(language));
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_method_subtype_setting);
        subtypeList = new SubtypeList();
        List<SubtypeItem> others = new ArrayList<>();
        // Checked items go straight into the list and the rest wait in others. For languages A
        // (on), B (off), C (on) the final order is A, C, B.
        for (InputLanguage language : EmotionConfigUtil.getAllLanguages()) {
            SubtypeItem item = new SubtypeItem(language);
            (item.checked ? subtypeList.items : others).add(item);
        }
        subtypeList.items.addAll(others);
        // run() is called directly, so the task finishes on this thread before the list view is
        // built.
        new SubtypeRefreshTask(this).run();

        listView = findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter shows each item's toString, which is its display name.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, subtypeList.items));
        // Check marks are set by position, so they rely on the adapter holding subtypeList.items
        // in the same order.
        for (int i = 0; i < subtypeList.items.size(); i++) {
            listView.setItemChecked(i, subtypeList.items.get(i).checked);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the ListView toggles the row's check before this
                // listener runs; onItemToggled then sets the check explicitly.
                onItemToggled(position);
            }
        });
    }

    /** Applies a tap on a row: enables or removes its language and stores the change. */
    public void onItemToggled(int position) {
        SubtypeItem item = subtypeList.items.get(position);
        // Keeps the last enabled language. If the tapped row is checked and selected holds at most
        // one id, the check the ListView just cleared is restored and nothing else changes.
        if (item.checked && selected.size() <= 1) {
            listView.setItemChecked(position, true);
            return;
        }
        // The flag is flipped before the EmotionConfigUtil calls. applyLanguages runs after either
        // branch, so adding and removing both take effect.
        item.checked = !item.checked;
        if (item.checked) {
            EmotionConfigUtil.enableLanguage(item.language);
            EmotionConfigUtil.onLanguageAdded(item.id);
        } else {
            EmotionConfigUtil.removeLanguage(item.language, null);
        }
        EmotionConfigUtil.applyLanguages();
        // Sets the row's check to match item.checked, whatever the ListView toggled.
        listView.setItemChecked(position, item.checked);
        // Rebuilt from scratch in list order. For example, rows A (on), B (off), C (on) give the
        // ids [A, B, C] after B is tapped.
        selected.clear();
        for (SubtypeItem each : subtypeList.items) {
            if (each.checked) {
                selected.add(each.id);
            }
        }
    }
}
