/*
 * On click, opens one fixed web address through NetworkUtils.openUrl, with null as the second
 * argument.
 */
package app.debug;

import android.view.View;

import com.brirevel.kb.debug.DebugActivity;

import network.NetworkUtils;

public final class QuicLinkClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i2 = DebugActivity.DEFAULT_INDEX;
        NetworkUtils.openUrl("https://quic.nginx.org/", null);
    }
}
