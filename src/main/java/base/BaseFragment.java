package base;

import androidx.fragment.app.Fragment;

/** Base of the app's plain fragments. */
public class BaseFragment extends Fragment {
    /** Set once onDestroy has run. */
    public boolean destroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
