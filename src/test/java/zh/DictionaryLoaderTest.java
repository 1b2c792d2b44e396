package zh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirevel.kb.dictionary.engine.CustomTerm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import v3.ErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class DictionaryLoaderTest {

    /**
     * Typed letters give the dictionary words starting with them, most frequent first; a word the
     * user blocks is no longer suggested, also after the dictionaries are loaded again.
     */
    @Test
    public void typedLettersGiveMatchingWordsMostFrequentFirstAndBlockedWordIsGone() {
        DictionaryLoader loader = new DictionaryLoader();
        boolean[] updated = {false};
        loader.loadDictionaries(Locale.US, true, () -> updated[0] = true, true, false);
        assertTrue(updated[0]);
        assertTrue(loader.hasMainDictionary());

        assertEquals(Arrays.asList("the", "that", "they", "this", "there"), words(loader.getSuggestions("th")));
        assertEquals(Arrays.asList("the", "that", "they", "this", "there"), words(loader.getSuggestions("Th")));
        assertEquals(Arrays.asList("was", "with", "word", "what", "we"), words(loader.getSuggestions("w")));

        assertTrue(loader.ime.blackDictAdd(new CustomTerm("that", "", "en_US")));
        assertEquals(Arrays.asList("the", "they", "this", "there", "their"), words(loader.getSuggestions("th")));

        loader.reload();
        assertEquals(Arrays.asList("the", "they", "this", "there", "their"), words(loader.getSuggestions("th")));
        assertTrue(loader.getSuggestions("qzx").entries.isEmpty());
    }

    private static List<String> words(ErrorHandler suggestions) {
        ArrayList<String> words = new ArrayList<>();
        for (ErrorHandler.Entry entry : suggestions.entries) {
            words.add(entry.word);
        }
        return words;
    }
}
