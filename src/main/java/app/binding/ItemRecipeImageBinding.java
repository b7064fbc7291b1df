/*
 * Base binding for the item_recipe_image layout, exposing the zoomable image view and the
 * RecipePhotoItem variable that a subclass binds. bind wraps an existing inflated view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView;
import app.recipe.images.RecipePhotoItem;

public abstract class ItemRecipeImageBinding extends ViewDataBinding {
  public RecipePhotoItem mItem;

  public final ZoomableImageView zoomableImage;

  public ItemRecipeImageBinding(Object _bindingComponent, View _root,
      ZoomableImageView zoomableImage) {
    // No observable slots are reserved: the item is read as plain values, not observed.
    super(_bindingComponent, _root, 0);
    this.zoomableImage = zoomableImage;
  }

  public static ItemRecipeImageBinding bind(View view) {
    return (ItemRecipeImageBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_image);
  }
}
