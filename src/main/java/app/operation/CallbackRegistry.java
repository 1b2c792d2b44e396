package app.operation;

import java.util.HashMap;

/**
 * 按key缓存 {@link ShowEventDispatcher}，供 {@link CallbackRunner} 使用。
 */
public final class CallbackRegistry {
    /**
     * A plain static HashMap with no locking; entries stay until something removes them.
     */
    public static final HashMap<String, ShowEventDispatcher> cache = new HashMap<>();
}
