/*
 * Keeps two raw static lists; pendingList may be replaced, fixedList not.
 */
package app.keyboard.dictionary;

import java.util.ArrayList;

public final class DictionaryListCache {

    public static ArrayList pendingList = new ArrayList();

    public static final ArrayList fixedList = new ArrayList();
}
