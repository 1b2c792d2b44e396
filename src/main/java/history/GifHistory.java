/*
 * Keeps a static, newest-first list of picked GIFs, capped at MAX.
 */
package history;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;

import java.util.ArrayList;
import java.util.List;

/** The GIFs picked from the search, most recent first, at most 40; the same GIF is kept once. */
public final class GifHistory {
    private static final int MAX = 40;
    public static final List<GifBean> recent = new ArrayList<>();

    private GifHistory() {
    }

    public static synchronized void record(GifBean bean) {
        // Walking backwards keeps removals from shifting entries not yet checked. Beans with a
        // null id are never treated as duplicates.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).id != null && recent.get(i).id.equals(bean.id)) {
                recent.remove(i);
            }
        }
        recent.add(0, bean);
        // With 40 entries, a new GIF makes 41 and the oldest one is dropped.
        while (recent.size() > MAX) {
            recent.remove(recent.size() - 1);
        }
    }
}
