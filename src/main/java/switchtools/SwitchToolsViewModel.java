/*
 * Keeps the list in LiveData, so observers get the current list and every update, and it outlives
 * configuration changes.
 */
package switchtools;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/** The switch tool's list: the shown cloud-config keys. */
public final class SwitchToolsViewModel extends ViewModel {

    public final MutableLiveData<List<SwitchItem>> switchItems = new MutableLiveData<>();
}
