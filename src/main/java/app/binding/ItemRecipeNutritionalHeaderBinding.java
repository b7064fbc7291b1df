/*
 * Declares the nutritional header item's binding: a container LinearLayout, a title TextView and a
 * NutritionModel field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.NutritionModel;

public abstract class ItemRecipeNutritionalHeaderBinding extends ViewDataBinding {

    public NutritionModel viewModel;

    public ItemRecipeNutritionalHeaderBinding(Object obj, View view, LinearLayout linearLayout, TextView textView) {
        // Reserves no observable local fields; the model is held only as a plain field.
        super(obj, view, 0);
        this.container = linearLayout;
        this.title = textView;
    }

    public static ItemRecipeNutritionalHeaderBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (ItemRecipeNutritionalHeaderBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_nutritional_header);
    }

    public final LinearLayout container;
    public final TextView title;
}
