package callback;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import sdk.RequestCallback;

/** Stand-in for the Facebook SDK's callback manager: hands activity results to the callback of their request code. */
public final class CallbackManagerImpl {
    public final Map<Integer, RequestCallback> callbacks = new HashMap<>();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RequestCallback callback = callbacks.get(requestCode);
        // Unlike the Facebook SDK, no static callbacks are tried before returning false.
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
