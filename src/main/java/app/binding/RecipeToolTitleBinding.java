package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.recipe.items.RecipeSectionState;
import com.enki.Enki750g.R;

public abstract class RecipeToolTitleBinding extends ViewDataBinding {

  public final TextView titleView;

  /**
   * Plain field, so assigning it alone does not schedule a rebind of titleView.
   */
  public RecipeSectionState viewModel;

  public RecipeToolTitleBinding(Object _bindingComponent, View _root,
      TextView titleView) {
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
  }

  public static RecipeToolTitleBinding bind(View view) {
    // The cast throws ClassCastException if the returned object is not a RecipeToolTitleBinding.
    return (RecipeToolTitleBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_single_tool_title);
  }
}
