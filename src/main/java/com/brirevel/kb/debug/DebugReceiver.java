/*
 * Handles a debug broadcast that picks a monkey barrier by name. It does nothing unless
 * DebugFlags.enabled is set and the action matches. The "extra_barrier" name is then matched,
 * ignoring case, against the first three MonkeyBarrier.barrierNames. The matching position is
 * written to DebugPreferences only when MonkeyBarrier.enabled holds and that position is among the
 * first three barrierValues.
 */
package com.brirevel.kb.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.tasks.AppContext;

import com.brirevel.kb.util.DebugFlags;

import app.debug.DebugPreferences;
import app.debug.MonkeyBarrier;

import app.errorlog.ExceptionReporter;

public class DebugReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!DebugFlags.enabled) {
            return;
        }
        String action = intent.getAction();
        if (!action.equals("com.brirevel.kb.debug.action.SET_MONKEY_BARRIER")) {
            return;
        }
        String extra_barrier = null;
        // Reading the extra is guarded, so a bad intent is reported and logged. The name then
        // stays null and the empty check ends the method.
        try {
            extra_barrier = intent.getStringExtra("extra_barrier");
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/debug/DebugReceiver", "onReceive", e);
            DebugFlags.logException(e);
        }
        if (TextUtils.isEmpty(extra_barrier)) {
            return;
        }
        // Find the barrier by name and store its index only if it is one of the allowed values
        int index = 0;
        while (true) {
            String[] names = MonkeyBarrier.barrierNames;
            if (index < 3) {
                if (extra_barrier.equalsIgnoreCase(names[index])) {
                    if (!MonkeyBarrier.enabled) {
                        return;
                    }
                    int[] values = MonkeyBarrier.barrierValues;
                    int valueIndex = 0;
                    while (valueIndex < 3) {
                        // Example: a name equal to names[1] gives index 1, which is stored only if
                        // values[0], values[1] or values[2] is 1. Otherwise the method returns
                        // without writing.
                        if (index != values[valueIndex]) {
                            valueIndex++;
                        } else {
                            DebugPreferences.getInstance(AppContext.get()).putInt(index, "key_monkey_barrier");
                            return;
                        }
                    }
                    return;
                }
                index++;
            } else {
                return;
            }
        }
    }
}
