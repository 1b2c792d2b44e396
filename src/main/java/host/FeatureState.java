/*
 * Wraps the InputMethodService so features can ask whether the input view is showing. A null
 * service reads as inactive.
 */
package host;

import android.inputmethodservice.InputMethodService;

/**
 * The keyboard service the input view's features run in.
 */
public final class FeatureState {
    public InputMethodService service;

    public FeatureState(InputMethodService service) {
        this.service = service;
    }

    /** True while the keyboard is showing its input view. */
    public boolean isActive() {
        return service != null && service.isInputViewShown();
    }
}
