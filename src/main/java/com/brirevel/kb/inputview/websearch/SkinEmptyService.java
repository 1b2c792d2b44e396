/*
 * onBind returns null, so a bind gets no interface. The service adds no start handling beyond the
 * Service defaults.
 */
package com.brirevel.kb.inputview.websearch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service with no work of its own: ValmeVoView starts it while the row is shown, so
 * the process keeps a running service. Nothing binds to it.
 */
public final class SkinEmptyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
