/*
 * Holds the views of the videos layout and a slot for its list view model, with bind returning the
 * layout's concrete data binding as this abstract type.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

public abstract class FragmentVideosBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView videoList;

    @NonNull
    public final DesignSwipeRefreshLayout swipeRefresh;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Stays null until something assigns it; nothing in this class reads it.
     */
    @Nullable
    public HomeRecipesVideosListViewModel viewModel;

    public FragmentVideosBinding(Object _bindingComponent, View _root,
                                 FrameLayout container,
                                 androidx.recyclerview.widget.RecyclerView videoList,
                                 DesignSwipeRefreshLayout swipeRefresh,
                                 CoordinatorLayout coordinator) {
        // Reserves five observed-field slots in the base class for flows a subclass may watch.
        super(_bindingComponent, _root, 5);
        this.container = container;
        this.videoList = videoList;
        this.swipeRefresh = swipeRefresh;
        this.coordinator = coordinator;
    }

    @NonNull
    public static FragmentVideosBinding bind(@NonNull View view) {
        return (FragmentVideosBinding) ViewDataBinding.bind(null, view, com.enki.Enki750g.R.layout.fragment_videos);
    }

}
