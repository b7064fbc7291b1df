/*
 * Base binding for the header_filters layout, holding the AdvancedFilterState variable. bind
 * attaches to a view inflated from that layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.search.advanced.filter.AdvancedFilterState;

public abstract class HeaderFiltersBinding extends ViewDataBinding {
  public AdvancedFilterState filterState;

  public HeaderFiltersBinding(View _root, Object _bindingComponent) {
    // Seven observable slots are reserved for the subclass's listeners.
    super(_bindingComponent, _root, 7);
  }

  public static HeaderFiltersBinding bind(View view) {
    return (HeaderFiltersBinding) ViewDataBinding.bind(null, view, R.layout.header_filters);
  }
}
