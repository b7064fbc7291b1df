package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.RecipeToolsSubtitleViewModel;

/**
 * Binding for item_recipe_tools_subtitle. The subtitle view lives in the Impl class, and the
 * constructor takes (root, component).
 */
public abstract class RecipeToolsSubtitleBinding extends ViewDataBinding {
  public RecipeToolsSubtitleViewModel mViewModel;

  public RecipeToolsSubtitleBinding(View _root, Object _bindingComponent) {
    super(0, _root, _bindingComponent);
  }

  public static RecipeToolsSubtitleBinding bind(View view) {
    // touches the shared binder mapper so that it is loaded
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (RecipeToolsSubtitleBinding) ViewDataBinding.W(R.layout.item_recipe_tools_subtitle, view, null);
  }
}
