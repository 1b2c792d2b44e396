package app.operation;

import network.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloseConnectionRequest {
    public final String url;

    public CloseConnectionRequest(@Nullable String url) {
        // Sent by execute() through NetworkUtils (okhttp).
        this.url = url;
    }

    @NotNull
    public final Map<String, List<String>> getHeaders() {
        Map<String, List<String>> map = new HashMap<>();
        // The header asks the server to close the connection after this response rather than keep
        // it open for reuse.
        map.put("Connection", kotlin.collections.CollectionsKt.arrayListOf("close"));
        return map;
    }

    public final Object parseResponse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The response body is passed back unchanged as the parsed result.
        return data;
    }

    /** GETs the URL with these headers; the parsed body, or null when the request fails. */
    public final Object execute() {
        String data = NetworkUtils.get(url, getHeaders());
        return data == null ? null : parseResponse(data);
    }
}
