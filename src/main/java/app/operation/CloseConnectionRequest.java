package app.operation;

import com.gclub.global.android.network.HttpRequest;

import hr.m_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloseConnectionRequest extends HttpRequest {
    public CloseConnectionRequest(@Nullable String url) {
        // The second superclass argument is always null for this request.
        super(url, null);
    }

    @Override
    @NotNull
    public final Map<String, List<String>> getHeaders() {
        Map<String, List<String>> map = new HashMap<>();
        // The header asks the server to close the connection after this response rather than keep
        // it open for reuse.
        map.put("Connection", uq.h_2.c("close"));
        return map;
    }

    @Override
    public final Object parseResponse(String data) {
        m_2.f(data, "data");
        // The response body is passed back unchanged as the parsed result.
        return data;
    }
}
