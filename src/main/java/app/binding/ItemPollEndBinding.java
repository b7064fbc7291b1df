/*
 * Abstract data binding for the poll end item: it has no view fields, only a ListenerHolder
 * variable, and declares no observable local fields. bind attaches it to an inflated root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

import poll.ListenerHolder;

public abstract class ItemPollEndBinding extends androidx.databinding.ViewDataBinding {

    // Bind variables
    public ListenerHolder viewModel;

    // Constructor for binding
    public ItemPollEndBinding(View _rootView, Object _component) {
        super(_component, _rootView, 0);
    }

    public static ItemPollEndBinding bind(View root) {
        return (ItemPollEndBinding) ViewDataBinding.bind(null, root, R.layout.item_poll_end);
    }
}
