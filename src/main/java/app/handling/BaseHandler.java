/*
 * Turns a promotion action into a count-statistics message. handle builds a Bundle with the
 * operation id and this handler's event type and sends it as message 1 to CountStatistics.handler;
 * subclasses choose the type by overriding eventType.
 */
package app.handling;

import android.os.Bundle;
import android.os.Message;

import com.brirevel.kb.common.statistic.CountStatistics;

import app.promotion.ActionHandler;

/**
 * Handles a promotion order of an operation: objects[0] is the operation's id, and the event is
 * recorded as the statistics' operation event of {@link #eventType()} (1 click, 2 show). The base
 * type 0 records nothing.
 */
public class BaseHandler implements ActionHandler {
    /** The operation event type this handler records; 0 for none. */
    protected int eventType() {
        return 0;
    }

    @Override
    public void handle(Object... objects) {
        int type = eventType();
        // A zero type, no arguments or a null id sends nothing. Example: eventType 2 with objects
        // {42} sends id "42" and type 2.
        if (type == 0 || objects.length == 0 || objects[0] == null) {
            return;
        }
        Message msg = CountStatistics.handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("id", String.valueOf(objects[0]));
        data.putInt("type", type);
        msg.setData(data);
        CountStatistics.handler.sendMessage(msg);
    }
}
