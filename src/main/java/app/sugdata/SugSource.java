/*
 * Contract for app-suggestion sources: set a listener, then request a query, and each result list
 * goes to the listener.
 */
package app.sugdata;

import app.observer.Consumer;

/** A source of app suggestions; it hands each list it gets to its listener. */
public interface SugSource {
    void setListener(Consumer listener);

    /** Asks for the app suggestions of the typed query; the list goes to the listener. */
    void request(String query);
}
