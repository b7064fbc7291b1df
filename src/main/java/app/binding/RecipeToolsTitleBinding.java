/*
 * Abstract binding for the recipe tools title item, holding a RecipeSectionState as its view model
 * and no view references.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.RecipeSectionState;

public abstract class RecipeToolsTitleBinding extends ViewDataBinding {
  public RecipeSectionState mViewModel;

  public RecipeToolsTitleBinding(View _root, Object _bindingComponent) {
    // One slot is reserved for an observable local field.
    super(_bindingComponent, _root, 1);
  }

  public static RecipeToolsTitleBinding bind(View view) {
    return (RecipeToolsTitleBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_tools_title);
  }
}
