package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import app.ui.listeners.CategoryItem;
import com.enki.Enki750g.R;

public abstract class CategoryItemBinding extends ViewDataBinding {

  /**
   * Plain field, so assigning it directly schedules no rebind.
   */
  public CategoryItem viewModel;

  public CategoryItemBinding(View _root, Object _bindingComponent) {
    super(0, _root, _bindingComponent);
  }

  public static CategoryItemBinding bind(View root) {
    // Reading the shared mapper makes sure its holder class is initialized.
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException if the returned object is not a CategoryItemBinding.
    return (CategoryItemBinding) ViewDataBinding.W(R.layout.item_category, root, null);
  }
}
