/*
 * A value holder for one supported translation language, whose identity is its code alone.
 */
package com.brirevel.kb.translate.request;

import android.text.TextUtils;

/**
 * A language the translation server supports, as it lists them: the name shown in the picker and
 * the code sent in requests. Two beans with the same code are the same language.
 */
public final class TranslateSupportLangBean {
    public String name;
    public String local;

    public TranslateSupportLangBean(String name, String local) {
        this.name = name;
        this.local = local;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TranslateSupportLangBean)) {
            return false;
        }
        TranslateSupportLangBean other = (TranslateSupportLangBean) o;
        // name is ignored, and two null codes count as equal.
        return TextUtils.equals(local, other.local);
    }

    @Override
    public int hashCode() {
        // Built from local alone so it agrees with equals. Changing local on a bean held in a hash
        // set or map breaks lookups.
        return local == null ? 0 : local.hashCode();
    }
}
