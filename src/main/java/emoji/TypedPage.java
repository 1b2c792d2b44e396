/*
 * Lets a page report a type string; the history page returns "history".
 */
package emoji;

public interface TypedPage {
	String getType();
}
