/*
 * Gives OkHttp a response body with no content: a null media type, zero length, and a new empty
 * okio Buffer on every source call, so any read ends at once.
 */
package com.brirevel.kb.util;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * The empty body of the response that NetworkStatisticInterceptor answers locally for a statistic
 * upload it keeps off the network.
 */
public final class NetworkStatisticBody extends ResponseBody {

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public BufferedSource source() {
        return new Buffer();
    }
}
