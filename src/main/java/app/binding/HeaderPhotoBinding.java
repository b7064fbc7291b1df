package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.full.header.HeaderItemHolder;

/**
 * Abstract data binding for item_header_photo, holding one image view. bind throws
 * ClassCastException when bind returns another binding type.
 */
public abstract class HeaderPhotoBinding extends ViewDataBinding {
  public HeaderItemHolder mViewModel;

  public final DesignImageView photo;

  public static HeaderPhotoBinding bind(View view) {
    return (HeaderPhotoBinding) ViewDataBinding.bind(null, view, R.layout.item_header_photo);
  }

  public HeaderPhotoBinding(Object _bindingComponent, View _root, DesignImageView photo) {
    super(_bindingComponent, _root, 0);
    this.photo = photo;
  }
}
