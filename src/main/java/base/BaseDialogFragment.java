package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments. A dialog gives its view either through the usual
 * onCreateView, or through the one-argument onCreateContentView or onCreateView(LayoutInflater),
 * which are two names of the same step.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater);
    }

    /** The dialog's content; null means no content view. */
    public View onCreateContentView(LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    public View onCreateView(LayoutInflater inflater) {
        return null;
    }
}
