package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.full.header.HeaderItemHolder;

/**
 * Abstract data binding for item_header_photo, holding one image view. bind throws
 * ClassCastException when W returns another binding type.
 */
public abstract class HeaderPhotoBinding extends ViewDataBinding {
  public HeaderItemHolder mViewModel;

  public final DesignImageView photo;

  public static HeaderPhotoBinding bind(View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (HeaderPhotoBinding) ViewDataBinding.W(R.layout.item_header_photo, view, null);
  }

  public HeaderPhotoBinding(Object _bindingComponent, View _root, DesignImageView photo) {
    super(0, _root, _bindingComponent);
    this.photo = photo;
  }
}
