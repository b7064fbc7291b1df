package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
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
    super(1, _root, _bindingComponent);
    this.titleView = titleView;
  }

  public static RecipeToolTitleBinding bind(View view) {
    // Reading the shared mapper makes sure its holder class is initialized.
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException if the returned object is not a RecipeToolTitleBinding.
    return (RecipeToolTitleBinding) ViewDataBinding.W(R.layout.item_recipe_single_tool_title, view, null);
  }
}
