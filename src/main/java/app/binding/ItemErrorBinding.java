/*
 * Abstract binding base for the item_error layout that holds the bound ErrorViewState; the zero
 * passed to super means it observes no fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.list.common.ErrorViewState;

public abstract class ItemErrorBinding extends ViewDataBinding {
    public ErrorViewState state;

    public ItemErrorBinding(View view, Object obj) {
        super(obj, view, 0);
    }

    public static ItemErrorBinding bind(View view) {
        return (ItemErrorBinding) ViewDataBinding.bind(null, view, R.layout.item_error);
    }
}
