/*
 * Abstract data binding for the search screen. It holds a search bar container, a header row and
 * two fragment containers, one for search content and one for searched recipes, plus a
 * SearchViewModel variable whose setter a subclass supplies. bind attaches it to an already
 * inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.gardenor.food.design.SearchContainerView;

import app.search.SearchViewModel;

public abstract class FragmentSearchBinding extends androidx.databinding.ViewDataBinding {

    public final SearchContainerView barView;
    public final FragmentContainerView searchContentContainer;
    public final LinearLayout searchHeader;
    public final FragmentContainerView searchedRecipesContainer;
    // Bind variables
    public SearchViewModel viewModel;

    // Constructor for binding
    public FragmentSearchBinding(Object _component, View _rootView, SearchContainerView barView, FragmentContainerView searchContentContainer, LinearLayout searchHeader,
            FragmentContainerView searchedRecipesContainer) {
        // Declares 3 observable local fields, so the concrete binding's onFieldChange ids stay
        // below 3.
        super(_component, _rootView, 3);
        this.barView = barView;
        this.searchContentContainer = searchContentContainer;
        this.searchHeader = searchHeader;
        this.searchedRecipesContainer = searchedRecipesContainer;
    }

    public static FragmentSearchBinding bind(View root) {
        return (FragmentSearchBinding) ViewDataBinding.bind(null, root, R.layout.fragment_search);
    }

    public abstract void setViewModel(SearchViewModel viewModel);
}
