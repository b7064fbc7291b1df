package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import poll.BooleanStepHolder;

/**
 * Binding for one poll choice item. The subclass's w0 assigns choice, and each click reads it
 * again.
 */
public abstract class ItemPollChoiceBinding extends ViewDataBinding {

    public BooleanStepHolder choice;

    public static ItemPollChoiceBinding bind(View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (ItemPollChoiceBinding) ViewDataBinding.W(R.layout.item_poll_choice, view, null);
    }

    public ItemPollChoiceBinding(View view, Object bindingComponent) {
        super(0, view, bindingComponent);
    }
}
