/*
 * A lazily created shared holder for one flag and one text value, built on the first getInstance
 * call.
 */
package ui;

public final class StateHolder {
    public static StateHolder instance;

    public boolean flag;
    public String text;

    public static StateHolder getInstance() {
        if (instance == null) {
            instance = new StateHolder();
        }
        return instance;
    }
}
