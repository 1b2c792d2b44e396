package cleanup;

import cleanrules.CleanRule;

import java.util.ArrayList;

/**
 * Collects the clean-up rules registered at start-up; once started is set, the rules run and no
 * more may be added.
 */
public final class CleanManager {
    public static CleanManager sInstance;

    public final ArrayList<CleanRule> rules = new ArrayList<>();

    public boolean started;

    public static synchronized CleanManager getInstance() {
        if (sInstance == null) {
            sInstance = new CleanManager();
        }
        return sInstance;
    }
}
