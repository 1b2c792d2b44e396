/*
 * Holds the page's AppBarLayout, as given to the constructor.
 */
package databinding;

import com.google.android.material.appbar.AppBarLayout;

/** The views of a page under an app bar: its AppBarLayout. */
public final class AppBarPageBinding {
    public final AppBarLayout appBarLayout;

    public AppBarPageBinding(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }
}
