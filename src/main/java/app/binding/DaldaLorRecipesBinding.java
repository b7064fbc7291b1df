/*
 * Base binding for a recipe list screen. It holds the search input layout, the recipe list, a
 * progress indicator and a bottom spacer, together with the RecipeListViewModel. bind looks up the
 * binding for R.layout.fragment_brand_channel_recipes.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel;

public abstract class DaldaLorRecipesBinding extends ViewDataBinding {

  public final Space bottomSpacer;

  public final TextInputLayout inputLayout;

  public final CircularProgressIndicator progressIndicator;

  public final RecyclerView recipesList;

  public RecipeListViewModel viewModel;

  public DaldaLorRecipesBinding(Object _bindingComponent, View _root,
      TextInputLayout inputLayout, RecyclerView recipesList,
      CircularProgressIndicator progressIndicator, Space bottomSpacer) {
    // 4 is the number of local observable fields the concrete binding can register, so its
    // registration ids run from 0 to 3.
    super(_bindingComponent, _root, 4);
    this.inputLayout = inputLayout;
    this.recipesList = recipesList;
    this.progressIndicator = progressIndicator;
    this.bottomSpacer = bottomSpacer;
  }

  public static DaldaLorRecipesBinding bind(View view) {
    // The cast throws ClassCastException if the returned object is not a
    // DaldaLorRecipesBinding.
    return (DaldaLorRecipesBinding) ViewDataBinding.bind(null, view, R.layout.fragment_brand_channel_recipes);
  }
}
