/*
 * An immutable holder for a pager's TabLayout, which is set once through the constructor.
 */
package pager;

import com.google.android.material.tabs.TabLayout;

/** The views of a tabbed pager: its tab strip. */
public final class TabBinding {
    public final TabLayout tabLayout;

    public TabBinding(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
