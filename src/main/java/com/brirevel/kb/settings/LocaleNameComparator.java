/*
 * Orders subtype items alphabetically by the primary name of the language that each item's id
 * resolves to, and uses the secondary name when two primary names are equal.
 */
package com.brirevel.kb.settings;

import android.text.TextUtils;

import java.util.Comparator;

import language.EmotionConfigUtil;

public final class LocaleNameComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        InputMethodSubtypeSettingActivity.SubtypeItem left = (InputMethodSubtypeSettingActivity.SubtypeItem) lhs;
        InputMethodSubtypeSettingActivity.SubtypeItem right = (InputMethodSubtypeSettingActivity.SubtypeItem) rhs;
        String n1 = EmotionConfigUtil.getPrimaryName(EmotionConfigUtil.getLanguage(left.id));
        String n2 = EmotionConfigUtil.getPrimaryName(EmotionConfigUtil.getLanguage(right.id));
        // TextUtils.equals also treats two null names as equal, so those items are then ordered by
        // secondary name.
        if (TextUtils.equals(n1, n2)) {
            return EmotionConfigUtil.getSecondaryName(EmotionConfigUtil.getLanguage(left.id)).compareTo(EmotionConfigUtil.getSecondaryName(EmotionConfigUtil.getLanguage(right.id)));
        }
        return n1.compareTo(n2);
    }
}
