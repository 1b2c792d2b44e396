/*
 * Final, concrete BaseRequest that just passes its RequestConfig to the superclass constructor.
 */
package app.base;

import app.requestconfig.RequestConfig;
import app.requests.BaseRequest;

public final class BaseRequestHolder extends BaseRequest {
    public BaseRequestHolder(RequestConfig config) {
        super(config);
    }
}
