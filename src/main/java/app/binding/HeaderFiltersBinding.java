package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.search.advanced.filter.AdvancedFilterState;

/**
 * Abstract binding for R.layout.header_filters. Unlike its siblings, it takes the root view before
 * the binding component.
 */
public abstract class HeaderFiltersBinding extends ViewDataBinding {
  public AdvancedFilterState filterState;

  public HeaderFiltersBinding(View _root, Object _bindingComponent) {
    super(7, _root, _bindingComponent);
  }

  public static HeaderFiltersBinding bind(View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (HeaderFiltersBinding) ViewDataBinding.W(R.layout.header_filters, view, null);
  }
}
