/*
 * Binding base for the search results screen with the same three views as the favorite results
 * binding, holding the search list view model under the field name viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.search.results.SearchResultsListViewModel;

public abstract class FragmentSearchResultsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final FrameLayout container;
    public final DesignSwipeRefreshLayout swipeRefresh;
    public SearchResultsListViewModel viewModel;

    public FragmentSearchResultsBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, FrameLayout container, DesignSwipeRefreshLayout swipeRefresh) {
        // Reserves 8 observable local field slots in the base class.
        super(_bindingComponent, _root, 8);
        this.recyclerView = recyclerView;
        this.container = container;
        this.swipeRefresh = swipeRefresh;
    }

    public static FragmentSearchResultsBinding bind(View _root) {
        // Binds an inflated view against the search results layout and casts the result.
        return (FragmentSearchResultsBinding) bind(null, _root, R.layout.fragment_search_results);
    }
}
