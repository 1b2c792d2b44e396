package app.keyboard.dictionary;

import android.text.TextUtils;

import com.brirevel.kb.dictionary.manager.DictionaryUtils;

import language.EmotionConfigUtil;
import handler.DictionaryFileHandler;
import text.StringUtils;
import helper.FileUtil;

/**
 * Replaces a dictionary file, going through a ".tmpfile" name when the
 * current locale is affected.
 */
public final class TempFileDictionaryWriter extends DictionaryFileHandler {

    @Override
    public final void replaceDictionaryFile(String outputPath, String tempFileName, String dictTypeKey) {
        String locale = EmotionConfigUtil.getInstance().currentLocale;
        // TextUtils.equals treats two nulls as equal. With locale "en" and key "fr", "sys.dic"
        // replaces directly. With key "en" it becomes "sys.dic.tmpfile".
        if (!DictionaryUtils.isSpecialLocale(locale) && !TextUtils.equals(locale, dictTypeKey)) {
            // Different locale — replace directly with the incoming file.
            FileUtil.replaceFile(outputPath, tempFileName);
            return;
        }
        // Same (or special) locale — use the ".tmpfile" name instead.
        FileUtil.replaceFile(outputPath, StringUtils.concat(tempFileName, ".tmpfile"));
    }
}
