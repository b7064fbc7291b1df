/*
 * Base binding for a category suggestion row, holding the CategoryItem it shows. bind looks up the
 * concrete binding for R.layout.item_category and casts it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardenor.food.search.suggestions.categories.CategoryItem;
import com.enki.Enki750g.R;

public abstract class CategoryItemBinding extends ViewDataBinding {

  public CategoryItem viewModel;

  public CategoryItemBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public static CategoryItemBinding bind(View root) {
    return (CategoryItemBinding) ViewDataBinding.bind(null, root, R.layout.item_category);
  }
}
