/*
 * Builds the page over two entries and a started test keyboard host, then checks that the adapter
 * reports one row per entry. It clicks the container of the second row and checks that the field
 * ends up holding exactly that entry's text.
 */
package amino;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Amino page lists its entries, one a row, and a tap commits the entry to the field. */
@RunWith(RobolectricTestRunner.class)
public class AminoListPageTest {
    @Test
    public void entriesAreListedAndATapCommitsOne() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        AminoListPage page = new AminoListPage(Arrays.asList(
                new AminoBean(AminoCategory.HEADERS, "~*~ Hello ~*~"),
                new AminoBean(AminoCategory.STARTERS, "Once upon a time")));
        ListView list = (ListView) page.getView(host.ime);
        assertEquals(2, list.getAdapter().getCount());

        // Passing a null convertView makes the adapter build a fresh row. Index 1 picks the second
        // entry, so the commit can't be mistaken for the first entry's.
        View row = list.getAdapter().getView(1, null, list);
        View cell = row.findViewById(R.id.layout_amino_item_container);
        cell.performClick();
        host.type();

        // The field is read only after host.type() has run, the step between the click and this
        // check.
        assertEquals("Once upon a time", host.field.getText().toString());
    }
}
