/*
 * Two static fields that any code may read or write; they start as null and false.
 */
package stats;

/**
 * Values that search statistics carry: the package of the current editor and whether the search
 * panel is what the user is typing in.
 */
public final class StatisticKeys {
    public static String currentPackage;
    public static boolean isSearch;
}
