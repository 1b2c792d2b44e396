/*
 * Orders language items by the sort name EmotionConfigUtil gives their language, using
 * String.compareTo, which is case-sensitive and compares UTF-16 code units; LanguageFilterAdapter
 * uses it to sort the languages that are neither enabled nor named in its argument.
 */
package languagefilter;

import java.util.Comparator;

import language.EmotionConfigUtil;

public final class LanguageComparator implements Comparator<LanguageFilterAdapter.LanguageItem> {
    @Override
    public final int compare(LanguageFilterAdapter.LanguageItem languageItemOne, LanguageFilterAdapter.LanguageItem languageItemTwo) {
        LanguageFilterAdapter.LanguageItem languageItem = languageItemOne;
        LanguageFilterAdapter.LanguageItem languageItem2 = languageItemTwo;
        return EmotionConfigUtil.getSortName(languageItem.language).compareTo(EmotionConfigUtil.getSortName(languageItem2.language));
    }
}
