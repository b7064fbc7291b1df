/*
 * Base for the search filters binding: it holds the title, filters view, container and apply
 * button plus the current filter view model, and bind looks up the binding for the
 * activity_search_filters layout on a view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.UnderlinedTextView;
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel;
import com.gardenor.food.search.advanced.filter.FiltersView;
import com.gardenor.food.util.widget.TouchDelegatingConstraintLayout;

public abstract class SearchFiltersBinding extends ViewDataBinding {
  public final UnderlinedTextView titleView;

  public final Button applyButton;

  public final FiltersView filtersView;

  public final TouchDelegatingConstraintLayout filterContainer;

  public FilterSelectionViewModel mViewModel;

  /**
   * The parameter order differs from the field order, with applyButton last, so subclasses must
   * pass the views in this order.
   */
  public SearchFiltersBinding(Object _bindingComponent, View _root, UnderlinedTextView titleView,
      FiltersView filtersView, TouchDelegatingConstraintLayout filterContainer, Button applyButton) {
    // 1 is the number of observable local ids available to the subclass.
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
    this.filtersView = filtersView;
    this.filterContainer = filterContainer;
    this.applyButton = applyButton;
  }

  public abstract void setViewModel(FilterSelectionViewModel viewModel);

  public static SearchFiltersBinding bind(View view) {
    return (SearchFiltersBinding)ViewDataBinding.bind(null, view, R.layout.activity_search_filters);
  }
}
