/*
 * Base for the favorites list binding: it holds the frame container, the list and the current view
 * model, and bind looks up the binding for the fragment_favorite_list layout on a view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

public abstract class FragmentFavoriteListBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final RecyclerView listFavorites;

  public FavoriteListViewModel mViewModel;

  public FragmentFavoriteListBinding(Object _bindingComponent, View _root, FrameLayout frameContainer,
      RecyclerView listFavorites) {
    // 6 is the number of observable local ids, matching the six flows the subclass registers as
    // ids 0 to 5.
    super(_bindingComponent, _root, 6);
    this.frameContainer = frameContainer;
    this.listFavorites = listFavorites;
  }

  public abstract void setViewModel(FavoriteListViewModel viewModel);

  public static FragmentFavoriteListBinding bind(View view) {
    return (FragmentFavoriteListBinding)ViewDataBinding.bind(null, view, R.layout.fragment_favorite_list);
  }
}
