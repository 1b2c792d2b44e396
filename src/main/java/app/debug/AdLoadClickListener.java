/*
 * Requests an ad for one fixed unit id through ConnectionManager.requestAdWithListener on click,
 * passing a NoOpAdListener so every ad event of that request is ignored.
 */
package app.debug;

import android.util.Base64;
import android.view.View;

import app.remote.ConnectionManager;

public final class AdLoadClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String[] pidArray = {"YOUR_AD_UNIT_ID"};
        NoOpAdListener listener = new NoOpAdListener();
        new String(Base64.decode("Y29udGV4dA==\n", 0));
        new String(Base64.decode("cmV3YXJkZWRQaWRBcnJheQ==\n", 0));
        ConnectionManager.requestAdWithListener(pidArray, listener);
    }
}
