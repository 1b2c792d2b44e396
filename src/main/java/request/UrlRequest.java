/*
 * Passes the URL to the base Request, and parse returns the response text as it came, with no
 * parsing.
 */
package request;

import com.gclub.global.android.network.Request;

/** A plain GET whose body is kept as the raw string. */
public final class UrlRequest extends Request {
    public UrlRequest(String url) {
        super(url, null);
    }

    @Override
    public Object parse(String data) {
        return data;
    }
}
