/*
 * Abstract binding for the recipe tools subtitle item; it holds only the
 * RecipeToolsSubtitleViewModel and no view references.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.items.RecipeToolsSubtitleViewModel;

public abstract class RecipeToolsSubtitleBinding extends ViewDataBinding {
  public RecipeToolsSubtitleViewModel mViewModel;

  /**
   * Root comes before component here and is reordered for the superclass; no local fields are
   * tracked.
   */
  public RecipeToolsSubtitleBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public static RecipeToolsSubtitleBinding bind(View view) {
    return (RecipeToolsSubtitleBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_tools_subtitle);
  }
}
