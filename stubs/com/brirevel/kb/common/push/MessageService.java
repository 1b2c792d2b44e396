/*
 * Stand-in for the push message service (not the real push client): it keeps no connection to a
 * push server and receives no messages. Each start of the service is one poll: the callbacks
 * registered in callbacks are told that the service is ready.
 */
package com.brirevel.kb.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.operation.OperationCallback;

public class MessageService extends Service {
    /** Poll callbacks by name, e.g. "poll_check_default"; a callback may remove itself while run. */
    public static final ConcurrentHashMap<String, OperationCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (OperationCallback callback : new ArrayList<>(callbacks.values())) {
            callback.onReady();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
