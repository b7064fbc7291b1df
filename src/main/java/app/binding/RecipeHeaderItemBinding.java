/*
 * Declares the pager strip reference and the header view-model slot for the recipe header item
 * layout, with bind returning the data binding registered for that layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gardenor.core.carousel.EasyPagerStrip;
import com.gardenor.food.recipe.full.header.HeaderViewModel;

public abstract class RecipeHeaderItemBinding extends ViewDataBinding {

    @NonNull
    public final EasyPagerStrip pagerStrip;

    public HeaderViewModel mHeaderViewModel;

    public RecipeHeaderItemBinding(Object _bindingComponent, View _root,
                                   EasyPagerStrip pagerStrip) {
        // Reserves one observed-field slot in the base class for a subclass to register.
        super(_bindingComponent, _root, 1);
        this.pagerStrip = pagerStrip;
    }

    @NonNull
    public static RecipeHeaderItemBinding bind(@NonNull View view) {
        return (RecipeHeaderItemBinding) ViewDataBinding.bind(null, view, com.enki.Enki750g.R.layout.item_recipe_header);
    }

}
