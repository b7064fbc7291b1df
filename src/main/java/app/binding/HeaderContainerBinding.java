/*
 * Declares the data binding for item_recipe_header_container, holding one HeaderView and a
 * HeaderViewModel slot.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.full.header.HeaderView;
import com.gardenor.food.recipe.full.header.HeaderViewModel;

public abstract class HeaderContainerBinding extends ViewDataBinding {
  public static final int NONE;

  public HeaderViewModel mViewModel;

  public final HeaderView header;

  static {
    NONE = 0;
  }

  public static HeaderContainerBinding bind(View view) {
    return (HeaderContainerBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_header_container);
  }

  public HeaderContainerBinding(Object _bindingComponent, View _root, HeaderView header) {
    // Zero observable slots, so this level registers no field listeners.
    super(_bindingComponent, _root, 0);
    this.header = header;
  }
}
