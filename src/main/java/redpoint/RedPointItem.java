/*
 * Base class for red points. It fixes the kind and the key when it is built, and getKey answers
 * from that key. value stays mutable for whoever owns the point.
 */
package redpoint;

import zg.RedPointRule;

/**
 * A red point kept under a key. The type tells the kind of red point; value is the stored state
 * its owner supplies. Subclasses decide when it shows.
 */
public abstract class RedPointItem implements RedPointRule {
    public final int type;
    public final String key;
    public int value;

    public RedPointItem(int type, String key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
