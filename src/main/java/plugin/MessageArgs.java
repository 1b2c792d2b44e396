/*
 * Reads the argument array that comes with a plugin order, with a bounds check.
 */
package plugin;

/** Reads the arguments of a plugin order. */
public final class MessageArgs {
    private MessageArgs() {
    }

    /** The argument at index, or null when the order did not pass that many. */
    public static Object get(int index, Object[] args) {
        // A null array, a negative index or an index past the end each give null instead of
        // throwing.
        if (args == null || index < 0 || index >= args.length) {
            return null;
        }
        return args[index];
    }
}
