/*
 * Bundles the three values an activity needs to inflate and bind its screen, all fixed at
 * construction.
 */
package a8;

/** What a kj.BaseActivity shows: its layout, a binding variable id (0 for none) and its view model. */
public final class ViewConfig {
    public final int layout;
    public final int variableId;
    public final Object viewModel;

    public ViewConfig(int layout, int variableId, Object viewModel) {
        this.layout = layout;
        this.variableId = variableId;
        this.viewModel = viewModel;
    }
}
