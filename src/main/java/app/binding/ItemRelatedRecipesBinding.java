/*
 * Base binding for the item_related_recipes_container layout. It holds only the
 * RelatedRecipesListViewModel variable and no view handles, and bind wraps an already inflated
 * view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.related.RelatedRecipesListViewModel;

public abstract class ItemRelatedRecipesBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  public RelatedRecipesListViewModel mViewModel;

  static {
    DEFAULT_ID = 0;
  }

  public ItemRelatedRecipesBinding(View _root, Object _bindingComponent) {
    // Zero observable slots are reserved.
    super(_bindingComponent, _root, 0);
  }

  public static ItemRelatedRecipesBinding bind(View view) {
    return (ItemRelatedRecipesBinding) ViewDataBinding.bind(null, view, R.layout.item_related_recipes_container);
  }
}
