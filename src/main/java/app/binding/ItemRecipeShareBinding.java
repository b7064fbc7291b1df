/*
 * Abstract data binding for the recipe share item, exposing the share button and a RecipeHolder
 * variable, with no observable local fields. bind casts the runtime's binding for an inflated root
 * to this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

import app.recipe.items.RecipeHolder;

public abstract class ItemRecipeShareBinding extends androidx.databinding.ViewDataBinding {

    public final Button shareButton;
    // Bind variables
    public RecipeHolder viewModel;

    // Constructor for binding
    public ItemRecipeShareBinding(Object _component, View _rootView, Button shareButton) {
        super(_component, _rootView, 0);
        this.shareButton = shareButton;
    }

    public static ItemRecipeShareBinding bind(View root) {
        return (ItemRecipeShareBinding) ViewDataBinding.bind(null, root, R.layout.item_recipe_share);
    }
}
