/*
 * Passes every click it receives to ClickLogger.logClick and does nothing else.
 */
package com.brirevel.kb.sticker;

import android.view.View;

import app.errorlog.ClickLogger;

public final class DetailClickLogger implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ClickLogger.logClick(v);
    }
}
