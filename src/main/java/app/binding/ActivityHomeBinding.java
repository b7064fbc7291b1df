/*
 * Declares the typed view handles and the HomeViewModel variable for the activity_home layout. A
 * concrete subclass supplies setViewModel and the binding work, and bind attaches to a view
 * already inflated from that layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.home.HomeViewModel;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  public final ActivityHomeContentBinding content;

  public final FrameLayout container;

  public HomeViewModel mViewModel;

  public ActivityHomeBinding(Object _bindingComponent, View _root,
      ActivityHomeContentBinding content, FrameLayout container) {
    // The 1 reserves one observable slot for the subclass's field listeners.
    super(_bindingComponent, _root, 1);
    this.content = content;
    this.container = container;
  }

  public abstract void setViewModel(HomeViewModel viewModel);

  public static ActivityHomeBinding bind(View view) {
    return (ActivityHomeBinding) ViewDataBinding.bind(null, view, R.layout.activity_home);
  }
}
