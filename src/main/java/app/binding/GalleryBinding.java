package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;

/**
 * Binding for fragment_gallery with a close button and an image list. The root field is passed
 * separately from the _root argument.
 */
public abstract class GalleryBinding extends ViewDataBinding {
  public final ImageView close;

  public final RecyclerView list;

  public final ConstraintLayout root;

  public RecipeImagesListViewModel mViewModel;

  /**
   * Parameter order is (component, view), then views in the order the fields are declared.
   */
  public GalleryBinding(Object _bindingComponent, View _root,
      ImageView close, RecyclerView list, ConstraintLayout root) {
    super(_bindingComponent, _root, 2);
    this.close = close;
    this.list = list;
    this.root = root;
  }

  public static GalleryBinding bind(View view) {
    return (GalleryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_gallery);
  }
}
