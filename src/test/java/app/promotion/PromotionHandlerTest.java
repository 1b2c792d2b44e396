/*
 * Calls every registered handler that is a PrimaryEventHandler or SecondaryEventHandler with the
 * operation id op7, plus an EmptyHandler, and then reads the statistics back. Records whose id is
 * operation are grouped by their params. Exactly two must exist, each counted once.
 */
package app.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.brirevel.kb.common.statistic.CountStatistics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.eventhandlers.PrimaryEventHandler;
import app.eventhandlers.SecondaryEventHandler;

@RunWith(RobolectricTestRunner.class)
public class PromotionHandlerTest {

    /** The registry's promotion handlers record the operation's show and click in the statistics. */
    @Test
    public void promotionOrdersRecordOperationShowAndClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Object handler : ActionHandlerRegistry.handlers.values()) {
            if (handler instanceof PrimaryEventHandler || handler instanceof SecondaryEventHandler) {
                ((ActionHandler) handler).handle("op7");
            }
        }
        new EmptyHandler().handle("op7");
        // Counts are handled on CountStatistics' own handler looper, so it is idled before commit
        // writes them to preferences.
        shadowOf(CountStatistics.handler.getLooper()).idle();
        CountStatistics.commit(app);

        Map<String, Integer> counts = new HashMap<>();
        for (Object value : app.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE).getAll().values()) {
            JSONObject record = new JSONObject((String) value);
            if ("operation".equals(record.getString("id"))) {
                counts.put(record.getString("params"), record.getInt("count"));
            }
        }
        // Exactly two distinct params values must appear, op7|2 and op7|1, each with a count of 1.
        assertEquals(2, counts.size());
        assertEquals(1, (int) counts.get("op7|2"));
        assertEquals(1, (int) counts.get("op7|1"));
    }
}
