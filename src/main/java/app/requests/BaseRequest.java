/*
 * Keeps the config a subclass was built with, fixed for the life of the request.
 */
package app.requests;

import app.requestconfig.RequestConfig;

/** A request made from its config. */
public abstract class BaseRequest {
    public final RequestConfig config;

    protected BaseRequest(RequestConfig config) {
        this.config = config;
    }
}
