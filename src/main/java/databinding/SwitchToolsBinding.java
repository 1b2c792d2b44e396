/*
 * bind finds the views, puts the config's adapter on the list and ties the view model's item list
 * to that adapter. Later item changes then reach the screen without further calls.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;

import mvvm.DataBindingConfig;
import recycler.MultiTypeAdapter;
import switchtools.SwitchToolsViewModel;

/**
 * Hand-written binding of activity_switch_tool: its views, the adapter (binding variable 1) on
 * the list, and the view model's switchItems shown by that adapter.
 */
public final class SwitchToolsBinding {

    public final View root;
    public final EditText editText;
    public final ImageView clearBtn;
    public final TextView applyBtn;
    public final TextView resetBtn;
    public final RecyclerView recyclerView;

    private SwitchToolsBinding(View root) {
        this.root = root;
        editText = root.findViewById(R.id.edit_text);
        clearBtn = root.findViewById(R.id.clear_btn);
        applyBtn = root.findViewById(R.id.apply_btn);
        resetBtn = root.findViewById(R.id.reset_btn);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static SwitchToolsBinding bind(View root, LifecycleOwner owner, DataBindingConfig config) {
        SwitchToolsBinding binding = new SwitchToolsBinding(root);
        // bindingParams must hold a MultiTypeAdapter under key 1. A missing entry sets a null
        // adapter, and any other type throws ClassCastException.
        MultiTypeAdapter adapter = (MultiTypeAdapter) config.bindingParams.get(1);
        // The viewModel must be a SwitchToolsViewModel. From then on, each switchItems update is
        // handed to adapter.setItems, observed for owner.
        binding.recyclerView.setAdapter(adapter);
        ((SwitchToolsViewModel) config.viewModel).switchItems.observe(owner, adapter::setItems);
        return binding;
    }
}
