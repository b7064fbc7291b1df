/*
 * Abstract binding for the favorites section item layout; it holds only the view model field and
 * no view references.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.favorites.ContainedServiceFavoritesListViewModel;

public abstract class FavoritesSectionBinding extends ViewDataBinding {
  public ContainedServiceFavoritesListViewModel mViewModel;

  public FavoritesSectionBinding(View _root, Object _bindingComponent) {
    // The constructor takes root before component and swaps them for the superclass; zero
    // observable local fields are tracked.
    super(_bindingComponent, _root, 0);
  }

  public static FavoritesSectionBinding bind(View view) {
    return (FavoritesSectionBinding) ViewDataBinding.bind(null, view, R.layout.item_favorites_section);
  }
}
