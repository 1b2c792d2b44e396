/*
 * Base for search records, holding the id string that parsing fills in.
 */
package search;

public abstract class BaseItem {
    public String id;
}
