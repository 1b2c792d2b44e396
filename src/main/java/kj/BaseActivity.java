/*
 * A base for screens that leaves three steps to subclasses: initViewModel, getViewConfig for the
 * layout, and onCreateContent.
 */
package kj;

import android.os.Bundle;

import a8.ViewConfig;

/**
 * A screen made of one layout and a view model (VB names the layout's binding). onCreate makes the
 * view model, shows the layout of getViewConfig below the action bar, then calls onCreateContent.
 */
public abstract class BaseActivity<VB> extends base.BaseActivity {

    public abstract ViewConfig getViewConfig();

    public abstract void onCreateContent(Bundle savedInstanceState);

    public abstract void initViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is made before the layout is set, so initViewModel must not touch views.
        // onCreateContent runs last, when the layout's views exist.
        initViewModel();
        setContentView(getViewConfig().layout);
        onCreateContent(savedInstanceState);
    }
}
