/*
 * Holds an unchangeable snapshot of one cloud-config key: its name, whether its stored value is
 * empty, and its local switch state. SwitchItemComparator uses the switch state and the name for
 * ordering.
 */
package switchtools;

/** One cloud-config key in the switch tool list. */
public final class SwitchItem {

    private final String key;
    private final boolean valueEmpty;
    private final boolean localSwitch;

    /**
     * @param valueEmpty  whether the stored config value of key is empty
     * @param localSwitch the local switch (LOCAL_CONFIGS_SP_ + key) of key
     */
    public SwitchItem(String key, boolean valueEmpty, boolean localSwitch) {
        this.key = key;
        this.valueEmpty = valueEmpty;
        // The values are fixed at construction, so any later change to the stored config needs a
        // new item.
        this.localSwitch = localSwitch;
    }

    public String getKey() {
        return key;
    }

    public boolean isValueEmpty() {
        return valueEmpty;
    }

    public boolean isLocalSwitch() {
        return localSwitch;
    }
}
