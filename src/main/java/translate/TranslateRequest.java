/*
 * Network request for a URL whose parse returns the body text unchanged, so callers cast
 * response.body to String and parse the JSON themselves.
 */
package translate;

import com.gclub.global.android.network.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TranslateRequest extends Request {
    public TranslateRequest(String url) {
        super(url, null);
    }

    @Override
    @Nullable
    public final Object parse(@NotNull String data) {
        return data;
    }
}
