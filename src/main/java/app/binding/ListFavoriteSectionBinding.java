/*
 * Abstract binding for one favorite section row, exposing its image, title and subtitle views and
 * holding a favorites list view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.favorites.ContainedServiceFavoritesListViewModel;

public abstract class ListFavoriteSectionBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  /**
   * This field is named viewModel rather than mViewModel. No abstract setter is declared for it
   * here.
   */
  public ContainedServiceFavoritesListViewModel viewModel;

  public ListFavoriteSectionBinding(Object _bindingComponent, View _root,
      ImageView image, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  public static ListFavoriteSectionBinding bind(View view) {
    return (ListFavoriteSectionBinding) ViewDataBinding.bind(null, view, R.layout.list_favorite_section);
  }
}
