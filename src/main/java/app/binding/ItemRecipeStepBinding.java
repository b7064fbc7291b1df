/*
 * Abstract binding base for the item_recipe_step layout, holding the step's container, check box,
 * title, image and description views and the StepItem a subclass binds to them.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;

import app.recipe.items.StepItem;

public abstract class ItemRecipeStepBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final DesignImageView image;
    public StepItem step;
    public final TextView description;
    public final View stepContainer;
    public final TextView title;

    public ItemRecipeStepBinding(Object obj, View view, View view2, CheckBox checkBox, TextView textView, DesignImageView designImageView, TextView textView2) {
        // Reserves one local field slot for a value that a subclass observes.
        super(obj, view, 1);
        this.stepContainer = view2;
        this.checkBox = checkBox;
        this.title = textView;
        this.image = designImageView;
        this.description = textView2;
    }

    public static ItemRecipeStepBinding bind(View view) {
        // Binds an already-inflated item_recipe_step view without a binding component.
        return (ItemRecipeStepBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_step);
    }
}
