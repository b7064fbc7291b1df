/*
 * Declares the data binding for the brand_channels layout, exposing a single RecyclerView and a
 * DaldaLorListViewModel slot for subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

public abstract class BrandChannelsBinding extends ViewDataBinding {
  public DaldaLorListViewModel mViewModel;

  public final RecyclerView recyclerView;

  public static BrandChannelsBinding bind(View view) {
    return (BrandChannelsBinding) ViewDataBinding.bind(null, view, R.layout.brand_channels);
  }

  public BrandChannelsBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    // Reserves two observable-field slots for a subclass to register listeners in.
    super(_bindingComponent, _root, 2);
    this.recyclerView = recyclerView;
  }
}
