/*
 * Declares the data binding for item_recipe_video: thumbnail and cover images, an overlay icon, a
 * favorite button, and a title and subtitle, plus a ConstraintLayout container. It also holds a
 * ListRecipeItem slot for subclasses and declares no setter for it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.recipe.list.ListRecipeItem;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.FavoriteButton;

public abstract class VideoItemBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it; this class never writes it.
   */
  public ListRecipeItem mViewModel;

  public final DesignImageView thumbnail;

  public final FavoriteButton favoriteButton;

  public final ImageView overlayIcon;

  public final DesignImageView cover;

  public final ConstraintLayout container;

  public final TextView titleView;

  public final TextView subtitleView;

  public static VideoItemBinding bind(View view) {
    // bind casts bind's result. A view from a layout mapped to another binding class throws
    // ClassCastException.
    return (VideoItemBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_video);
  }

  public VideoItemBinding(Object _bindingComponent, View _root, DesignImageView thumbnail,
      FavoriteButton favoriteButton, ImageView overlayIcon, DesignImageView cover,
      ConstraintLayout container, TextView titleView, TextView subtitleView) {
    // Reserves one observable-field slot for a subclass.
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.favoriteButton = favoriteButton;
    this.overlayIcon = overlayIcon;
    this.cover = cover;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
