/*
 * Declares the view references and the view-model slot for the home fragment layout. A concrete
 * data-binding subclass fills these fields in its constructor and writes the views from the model.
 * bind resolves that subclass from the layout resource and returns it as this abstract type.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.gardenor.food.design.DesignSwipeRefreshLayout;

public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView homeList;

    @NonNull
    public final FrameLayout stickyBannerContainer;

    @NonNull
    public final DesignSwipeRefreshLayout swipeRefresh;

    /**
     * Stays null until a model is assigned. While it is null the subclass reads no flows and
     * writes default values to the views.
     */
    @Nullable
    public com.gardenor.food.home.HomeRecipesListViewModel viewModel;

    public FragmentHomeBinding(Object _bindingComponent,
                               View _root,
                               FrameLayout contentContainer,
                               CoordinatorLayout coordinator,
                               androidx.recyclerview.widget.RecyclerView homeList,
                               FrameLayout stickyBannerContainer,
                               DesignSwipeRefreshLayout swipeRefresh) {
        // The 5 reserves that many observed-field slots in the base class, one for each state flow
        // the subclass registers.
        super(_bindingComponent, _root, 5);
        this.contentContainer = contentContainer;
        this.coordinator = coordinator;
        this.homeList = homeList;
        this.stickyBannerContainer = stickyBannerContainer;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return (FragmentHomeBinding) ViewDataBinding.bind(null, view, com.enki.Enki750g.R.layout.fragment_home);
    }

}
