/*
 * Runnable that resets the IME session through ImeSessionReset when a handler runs it.
 */
package app.gardatec.ui;

import dm.SearchHost;
import session.ImeSessionReset;

/** Closes the search panel session later, from the search host's handler (kind 3: after a language switch). */
public final class GardatecSearchTask implements Runnable {
    public final SearchHost host;
    public final int kind;

    public GardatecSearchTask(SearchHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImeSessionReset.reset();
    }
}
