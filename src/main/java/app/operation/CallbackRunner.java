/*
 * Runs the dispatcher registered in CallbackRegistry under the given key, so that key must be
 * registered before run is called.
 */
package app.operation;

import org.json.JSONObject;

public final class CallbackRunner implements Runnable {

    public final String key;

    /**
     * @param key 与{@link CallbackRegistry}中约定好的key，用来存取Map<String, ShowEventDispatcher>的key值
     */
    public CallbackRunner(String key, JSONObject json) {
        this.key = key;
    }

    @Override
    public void run() {
        CallbackRegistry.cache.get(key).dispatch();
    }
}
