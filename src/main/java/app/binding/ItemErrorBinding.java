package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.list.common.ErrorViewState;

/**
 * Base for item_error bindings. It holds the ErrorViewState that the concrete binding reads.
 */
public abstract class ItemErrorBinding extends ViewDataBinding {
    public ErrorViewState state;

    public ItemErrorBinding(View view, Object obj) {
        // No observed-field slots are reserved; state is read directly.
        super(0, view, obj);
    }

    public static ItemErrorBinding bind(View view) {
        // Makes sure the binder mapper is initialised
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (ItemErrorBinding) ViewDataBinding.W(R.layout.item_error, view, (Object) null);
    }
}
