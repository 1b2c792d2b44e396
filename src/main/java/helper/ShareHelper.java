/*
 * Tells, for a keyboard layout set, whether its XML layout already has a number row. It parses the
 * resource once and caches the answer per set name in a static map. Calls are synchronized, so
 * only one thread at a time touches the map.
 */
package helper;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.tasks.AppContext;

/** Facts about the keyboard layout files of res/xml, read once per layout set. */
public final class ShareHelper {
    private static final HashMap<String, Boolean> numberRows = new HashMap<>();

    private ShareHelper() {
    }

    /**
     * Whether the layout set's own file (kbd_&lt;set&gt;, or kbd_qwerty when the set has none, as
     * StyleFactory reads them) has a row marked numberRow="true".
     */
    public static synchronized boolean hasBuiltInNumberRow(String layoutSetName) {
        Boolean known = numberRows.get(layoutSetName);
        if (known != null) {
            return known;
        }
        Resources res = AppContext.getInstance().getResources();
        String packageName = AppContext.getInstance().getPackageName();
        // For example, "keyboard_layout_set_AZERTY" becomes "AZERTY" and then kbd_azerty. A null
        // set name is read as qwerty.
        String name = layoutSetName == null ? "qwerty" : layoutSetName.replace("keyboard_layout_set_", "");
        int resId = res.getIdentifier("kbd_" + name.toLowerCase(), "xml", packageName);
        // getIdentifier gives 0 when no such resource exists, so the qwerty file stands in.
        if (resId == 0) {
            resId = res.getIdentifier("kbd_qwerty", "xml", packageName);
        }
        boolean found = false;
        XmlResourceParser parser = res.getXml(resId);
        try {
            // The loop stops at the first Row start tag whose numberRow is "true", or at the end
            // of the document.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT && !found; event = parser.next()) {
                found = event == XmlPullParser.START_TAG && "Row".equals(parser.getName())
                        && "true".equals(parser.getAttributeValue(null, "numberRow"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad keyboard layout kbd_" + name, e);
        } finally {
            parser.close();
        }
        // Only a completed parse is cached. A failed one has already thrown, so the next call
        // parses again.
        numberRows.put(layoutSetName, found);
        return found;
    }
}
