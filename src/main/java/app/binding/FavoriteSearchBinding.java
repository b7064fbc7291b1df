/*
 * Abstract data binding for the favourite-search layout. It holds the background, the search
 * container, two fragment containers and the content row, plus the view model given through
 * setSearchState, while a subclass supplies the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.gardenor.food.design.SearchContainerView;

import favorite.search.FavoriteSearchViewModel;

public abstract class FavoriteSearchBinding extends ViewDataBinding {
    public final ImageView background;
    public final LinearLayout content;
    public final FragmentContainerView fragmentContainer;
    public final SearchContainerView searchContainer;
    public final FragmentContainerView secondFragmentContainer;
    public FavoriteSearchViewModel searchState;

    public FavoriteSearchBinding(Object obj, View view, ImageView imageView, SearchContainerView searchContainerView, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2, LinearLayout linearLayout) {
        // Reserves three local field slots for values that a subclass observes.
        super(obj, view, 3);
        this.background = imageView;
        this.searchContainer = searchContainerView;
        this.fragmentContainer = fragmentContainerView;
        this.secondFragmentContainer = fragmentContainerView2;
        this.content = linearLayout;
    }

    public static FavoriteSearchBinding bind(View view) {
        // Binds an already-inflated view of the fragment_favorite_search layout without a binding
        // component.
        return (FavoriteSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_favorite_search);
    }

    public abstract void setSearchState(FavoriteSearchViewModel favoriteSearchViewModel);
}
