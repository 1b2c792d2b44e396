/*
 * A mutable holder of one package name, set at construction.
 */
package entry;

/** One package of a stored package list. */
public class PackageEntry {
    public String packageName;

    public PackageEntry(String packageName) {
        this.packageName = packageName;
    }
}
