/*
 * Checks whether a language's dictionary files are usable and hands the results to the main
 * thread. It tests the main file and its "mini" variant with isValidLangFile and
 * "sys.dic.tmpfile", then runs isValid on the main name. The three results are posted as a
 * DictionaryInstallBroadcastTask in the order main, valid, mini.
 */
package com.brirevel.kb.dictionary.manager;

import com.brirevel.kb.util.MainThreadUtil;

public final class DictionaryCheckTask implements Runnable {
    public final String dictionaryName;

    public DictionaryCheckTask(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    @Override
    public final void run() {
        String dictionaryName = this.dictionaryName;
        boolean validLangFile = DictionaryUtils.isValidLangFile(dictionaryName, "sys.dic.tmpfile");
        String miniDictionaryName = "mini" + dictionaryName;
        boolean miniValidLangFile = DictionaryUtils.isValidLangFile(miniDictionaryName, "sys.dic.tmpfile");
        boolean fIsValid = DictionaryUtils.isValid(dictionaryName);

        MainThreadUtil.post(new DictionaryInstallBroadcastTask(validLangFile, fIsValid, miniValidLangFile));
    }
}
