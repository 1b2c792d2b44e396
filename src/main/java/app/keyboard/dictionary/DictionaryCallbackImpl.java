package app.keyboard.dictionary;

import callback.DictionaryCallback;

/**
 * Implements DictionaryCallback without declaring any members of its own.
 */
public final class DictionaryCallbackImpl implements DictionaryCallback {

}
