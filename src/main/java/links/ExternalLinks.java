/*
 * Holds, as a constant, the address of a page outside the app's own server; the class cannot be
 * instantiated.
 */
package links;

/** Pages outside the app's own server that screens open. */
public final class ExternalLinks {
    /** The app's Facebook page in the browser (the Facebook app opens it as fb://page/100000000000000). */
    public static final String facebookPageUrl = "https://www.facebook.com/100000000000000";

    private ExternalLinks() {
    }
}
