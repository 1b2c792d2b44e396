/*
 * Callback pair through which fetch tasks deliver either payload data or a failure message.
 */
package dorvirel;

import callback.BaseListener;

public interface FetchListener extends BaseListener {
    void onFailure(int type, String message);

    void onResult(int type, String data);
}
