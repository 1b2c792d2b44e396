/*
 * Wraps a URL in a network request with a null second argument, whose parse step returns the
 * response text unchanged.
 */
package app.emoji2;

import kotlin.jvm.internal.Intrinsics;

import com.gclub.global.android.network.BaseRequest;

public final class BannerRequest extends BaseRequest {
    public BannerRequest(String url) {
        super(url, null);
    }

    @Override
    public final Object parse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");

        return data;
    }
}
