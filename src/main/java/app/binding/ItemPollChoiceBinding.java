package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import poll.BooleanStepHolder;

/**
 * Binding for one poll choice item. The subclass's setVariable assigns choice, and each click reads it
 * again.
 */
public abstract class ItemPollChoiceBinding extends ViewDataBinding {

    public BooleanStepHolder choice;

    public static ItemPollChoiceBinding bind(View view) {
        return (ItemPollChoiceBinding) ViewDataBinding.bind(null, view, R.layout.item_poll_choice);
    }

    public ItemPollChoiceBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }
}
