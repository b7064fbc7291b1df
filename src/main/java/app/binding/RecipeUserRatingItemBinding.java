/*
 * Abstract binding for the user rating item layout: it keeps only a rating model slot and reserves
 * one observed field, and bind resolves the layout's concrete binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.recipe.items.UserRatingModel;

public abstract class RecipeUserRatingItemBinding extends ViewDataBinding {

    public UserRatingModel mRatingView;

    public RecipeUserRatingItemBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 1);
    }

    @NonNull
    public static RecipeUserRatingItemBinding bind(@NonNull View view) {
        return (RecipeUserRatingItemBinding) ViewDataBinding.bind(null, view, com.enki.Enki750g.R.layout.item_recipe_user_rating);
    }

}
