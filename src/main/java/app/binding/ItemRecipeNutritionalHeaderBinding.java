package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.NutritionModel;

/**
 * Abstract binding for the nutritional header item. It holds a NutritionModel and the container
 * and title views.
 */
public abstract class ItemRecipeNutritionalHeaderBinding extends ViewDataBinding {

    public NutritionModel viewModel;

    public ItemRecipeNutritionalHeaderBinding(Object obj, View view, LinearLayout linearLayout, TextView textView) {
        // No observed-field slots are reserved.
        super(0, view, obj);
        this.container = linearLayout;
        this.title = textView;
    }

    public static ItemRecipeNutritionalHeaderBinding bind(View view) {
        // reads the binding mapper before binding
        DataBinderMapperImpl obj = androidx.databinding.g_2.a;
        // The cast throws ClassCastException if W returns a binding of another type.
        return (ItemRecipeNutritionalHeaderBinding) ViewDataBinding.W(R.layout.item_recipe_nutritional_header, view, null);
    }

    public final LinearLayout container;
    public final TextView title;
}
