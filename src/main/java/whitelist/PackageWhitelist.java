/*
 * Holds one shared set of package names, which starts empty; adding a name twice keeps a single
 * entry.
 */
package whitelist;

import java.util.HashSet;

/**
 * Packages of chat and social apps beyond the keyboard's fixed list; ConditionUtils treats a
 * field of one of them as it treats those of the fixed list.
 */
public final class PackageWhitelist {
    private static final PackageWhitelist INSTANCE = new PackageWhitelist();

    public final HashSet<String> packages = new HashSet<>();

    public static PackageWhitelist getInstance() {
        return INSTANCE;
    }
}
