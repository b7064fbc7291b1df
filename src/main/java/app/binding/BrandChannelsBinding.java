package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

/**
 * Data binding for brand_channels, holding a single RecyclerView.
 */
public abstract class BrandChannelsBinding extends ViewDataBinding {
  public DaldaLorListViewModel mViewModel;

  public final RecyclerView recyclerView;

  public static BrandChannelsBinding bind(View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException if the view's layout maps to another binding type.
    return (BrandChannelsBinding) ViewDataBinding.W(R.layout.brand_channels, view, null);
  }

  public BrandChannelsBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(2, _root, _bindingComponent);
    this.recyclerView = recyclerView;
  }
}
