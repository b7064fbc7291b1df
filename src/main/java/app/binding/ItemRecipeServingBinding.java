/*
 * Abstract data binding for a recipe serving row with an IngredientsSummary item field and one
 * observed-field slot for a subclass. bind casts the framework's binding for
 * R.layout.item_recipe_serving.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.recipe.items.IngredientsSummary;
import com.enki.Enki750g.R;

public abstract class ItemRecipeServingBinding extends ViewDataBinding {

    public IngredientsSummary item;

    public static ItemRecipeServingBinding bind(View view) {
        return (ItemRecipeServingBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_serving);
    }

    public ItemRecipeServingBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 1);
    }
}
