/*
 * Abstract data binding for a recipe nutritional value row that exposes a TypeScaleItem field for
 * a subclass to bind and reserves no observed-field slots. bind casts the framework's binding for
 * R.layout.item_recipe_nutritional_value.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.recipe.items.TypeScaleItem;
import com.enki.Enki750g.R;

public abstract class ItemRecipeNutritionalValueBinding extends ViewDataBinding {

    public TypeScaleItem nutritionalValue;

    public static ItemRecipeNutritionalValueBinding bind(View view) {
        return (ItemRecipeNutritionalValueBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_nutritional_value);
    }

    public ItemRecipeNutritionalValueBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }
}
