package app.keyboard.dictionary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleIdMapTest {
    @Test
    public void onlyExactNamesHaveIds() {
        assertEquals(100, LocaleIdMap.getLocaleId("en_US"));
        assertEquals(201, LocaleIdMap.getLocaleId("es_419"));
        assertEquals(1600, LocaleIdMap.getLocaleId("id"));
        assertEquals(0, LocaleIdMap.getLocaleId("en"));
        assertEquals(0, LocaleIdMap.getLocaleId(null));
    }
}
