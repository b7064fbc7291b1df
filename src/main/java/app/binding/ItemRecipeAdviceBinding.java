/*
 * Binding base for a recipe advice row: a lined rounded-corner container wrapping a text view,
 * plus the advice item it shows.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.lined.LinedRoundedCornersLinearLayout;
import app.recipe.items.AdviceItem;

public abstract class ItemRecipeAdviceBinding extends ViewDataBinding {

    public final LinedRoundedCornersLinearLayout container;
    /**
     * Assigned directly; the class declares no setter for it.
     */
    public AdviceItem advice;
    public final TextView text;

    public ItemRecipeAdviceBinding(Object _bindingComponent, View _root, LinedRoundedCornersLinearLayout container, TextView text) {
        // No observable local fields are reserved.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.text = text;
    }

    public static ItemRecipeAdviceBinding bind(View _root) {
        return (ItemRecipeAdviceBinding) bind(null, _root, R.layout.item_recipe_advice);
    }
}
