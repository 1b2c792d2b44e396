/*
 * onCreate fixes the setup order. The view model is made first, since getDataBindingConfig carries
 * it. The layout is then inflated, and VB's static bind is found by reflection and called. Only
 * after that is the content set and initView run. Subclasses supply the three abstract steps and
 * declare VB as a concrete class.
 */
package mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.ParameterizedType;

/**
 * An activity whose content is the layout of its {@link DataBindingConfig}, held by a binding of
 * type VB. onCreate makes the view model, the config, the binding, then calls initView.
 * VB is a hand-written binding with a static {@code bind(View, LifecycleOwner, DataBindingConfig)}.
 */
public abstract class BaseBindingActivity<VB> extends AppCompatActivity {

    protected VB binding;

    public VB getBinding() {
        return binding;
    }

    protected abstract DataBindingConfig getDataBindingConfig();

    protected abstract void initViewModel();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        View root = getLayoutInflater().inflate(config.layout, null);
        // Reads VB from the direct superclass's type argument, so the concrete activity must
        // extend BaseBindingActivity<SomeBinding> directly with a class as argument. Otherwise one
        // of these casts throws ClassCastException.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // bind is static, hence the null receiver. A missing bind method, or one that throws,
            // ends in IllegalStateException, which aborts onCreate.
            binding = (VB) type.getMethod("bind", View.class, LifecycleOwner.class, DataBindingConfig.class)
                    .invoke(null, root, this, config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The root is set as content only after binding succeeded, and initView runs last so that
        // it can use binding.
        setContentView(root);
        initView(savedInstanceState);
    }
}
