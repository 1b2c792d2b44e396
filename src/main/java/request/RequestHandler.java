/*
 * Only declares the nested Listener callback, which receives the triggering text.
 */
package request;

/** Request handling; its listener is told of each request by the text that triggered it. */
public interface RequestHandler {

    interface Listener {
        void onRequest(String trigger);
    }
}
