package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.RecipeSectionState;

/**
 * Binding for item_recipe_tools_title. It declares no views, holds a RecipeSectionState, and its
 * constructor takes (root, component).
 */
public abstract class RecipeToolsTitleBinding extends ViewDataBinding {
  public RecipeSectionState mViewModel;

  public RecipeToolsTitleBinding(View _root, Object _bindingComponent) {
    super(1, _root, _bindingComponent);
  }

  public static RecipeToolsTitleBinding bind(View view) {
    // touches the shared binder mapper so that it is loaded
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (RecipeToolsTitleBinding) ViewDataBinding.W(R.layout.item_recipe_tools_title, view, null);
  }
}
