/*
 * Static int holder shared by whoever reads or writes value.
 */
package holder;

/** One shared int value. */
public final class IntHolder {
    public static int value;

    private IntHolder() {
    }
}
