/*
 * Holds an immutable layout id and view model, plus a mutable SparseArray that callers fill with
 * extra binding variables after construction.
 */
package mvvm;

import android.util.SparseArray;

/**
 * What a {@link BaseBindingActivity} binds: its layout, its view model and further binding
 * variables by id.
 */
public final class DataBindingConfig {

    public final int layout;
    public final Object viewModel;
    /** Further binding variables, by variable id. */
    public final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(int layout, Object viewModel) {
        this.layout = layout;
        this.viewModel = viewModel;
    }
}
