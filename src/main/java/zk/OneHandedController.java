package zk;

/**
 * The one-handed keyboard panel installed in OneHandedRegistry (OneHandedManager).
 */
public interface OneHandedController {
    /** Lays the input view out one-handed and shows the option bar. */
    void show();

    /** Leaves one-handed layout and uninstalls the panel. */
    void exit();
}
