/*
 * Abstract data binding for a poll's email item that holds a PollTextHolder view model for a
 * subclass to bind and reserves one observed-field slot. bind casts the framework's binding for
 * R.layout.item_poll_email.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import poll.PollTextHolder;

public abstract class ItemPollEmailBinding extends ViewDataBinding {

    public PollTextHolder viewModel;

    public static ItemPollEmailBinding bind(View view) {
        return (ItemPollEmailBinding) ViewDataBinding.bind(null, view, R.layout.item_poll_email);
    }

    public ItemPollEmailBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 1);
    }
}
