/*
 * Holds the panel's root and content views, which PanelResizeRunnable measures.
 */
package com.brirevel.kb.inputview.lornelio;

import android.view.View;

/** The emoji search's panel as the floating keyboard sizes itself to it: its root and its content. */
public abstract class LorneLioView {
    public View rootView;
    public View contentView;
}
