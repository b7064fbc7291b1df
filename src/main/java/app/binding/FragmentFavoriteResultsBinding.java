/*
 * Binding base for the favorite results screen, exposing its recycler view, frame container and
 * swipe-refresh layout and holding the list view model its expressions read.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel;

public abstract class FragmentFavoriteResultsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final FrameLayout container;
    public final DesignSwipeRefreshLayout swipeRefresh;
    public FavoriteResultsListViewModel mViewModel;

    public FragmentFavoriteResultsBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, FrameLayout container, DesignSwipeRefreshLayout swipeRefresh) {
        // Passes 8 as the base class's count of observable local fields.
        super(_bindingComponent, _root, 8);
        this.recyclerView = recyclerView;
        this.container = container;
        this.swipeRefresh = swipeRefresh;
    }

    public static FragmentFavoriteResultsBinding bind(View _root) {
        // Binds an inflated view, with no binding component, against the favorite results layout
        // and casts the result.
        return (FragmentFavoriteResultsBinding) bind(null, _root, R.layout.fragment_favorite_results);
    }
}
