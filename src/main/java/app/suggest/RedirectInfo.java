/*
 * Plain data for one suggested app; Gson fills the four fields by name from the server's JSON.
 */
package app.suggest;

/**
 * One app suggestion of the suggestion panel: the app's name, package and icon, and the link a tap
 * on it opens.
 */
public class RedirectInfo {
    public String name;
    public String packageName;
    public String icon;
    public String redirectUrl;
}
