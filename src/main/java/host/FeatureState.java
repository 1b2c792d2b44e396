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
}
