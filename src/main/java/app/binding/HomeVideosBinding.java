/*
 * Binds a HomeRecipesVideosListViewModel to a videos screen made of an included toolbar binding, a
 * swipe-refresh layout and an EmptyView around the list. setVariable, invalidateAll and the five
 * flow callbacks reached through onFieldChange set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and re-reads only the flows whose own bit, model bit
 * or refresh bit is set. It then pushes the values to the views and runs the toolbar's pending
 * bindings. The class also serves as callback for four listeners, routing empty-view actions,
 * retries, visibility toggles and pull-to-refresh back into the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FlowsKt;
import app.ui.ext.SwipeRefreshExtensionsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.EmptyViewActionListener;
import app.ui.listeners2.EmptyViewRetryListener;
import app.ui.listeners2.EmptyViewToggleListener;
import app.ui.listeners2.SwipeRefreshListener;
import app.home.recipes.HomeRecipesBaseListViewModel;

import com.enki.Enki750g.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class HomeVideosBinding extends FragmentVideosBinding implements EmptyViewActionListener.EmptyViewActionCallback, EmptyViewRetryListener.EmptyViewRetryCallback, SwipeRefreshListener.SwipeRefreshCallback, EmptyViewToggleListener.EmptyViewToggleCallback {

    /**
     * Six binding slots; the static block records that the root, index 0, includes home_toolbar,
     * whose binding is stored at index 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Maps content_container and list to indexes 4 and 5 of the array built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 isEmpty, 2 isLoading, 4 hasErrorState, 8 headerState and 16 contentState, each a
     * flow change; 32 a new view model; 64 a full refresh. A mask such as 97 (64+32+1) selects one
     * flow plus the two bits that force every read.
     */
    public long dirtyFlags;
    public final HomeToolbarBinding homeToolbar;
    public final EmptyView emptyView;
    /**
     * The listeners are created once and attached in executeBindings only when the full-refresh
     * bit 64 is set.
     */
    public final EmptyViewActionListener offlineActionListener;
    public final EmptyViewRetryListener reloadListener;
    public final SwipeRefreshListener refreshListener;
    public final EmptyViewToggleListener visibleListener;

    static {
        sIncludes.setIncludes(0, new String[]{"home_toolbar"}, new int[]{3}, new int[]{R.layout.home_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    public HomeVideosBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HomeVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root coordinator and 1 the swipe-refresh layout; 4 and 5 come from
        // sViewsWithIds.
        super(bindingComponent, root, (FrameLayout) bindings[4], (RecyclerView) bindings[5],
                (DesignSwipeRefreshLayout) bindings[1], (CoordinatorLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.homeToolbar = (HomeToolbarBinding) bindings[3];
        // Marks this binding as the one containing the included toolbar binding.
        setContainedBinding(this.homeToolbar);
        this.emptyView = (EmptyView) bindings[2];
        this.emptyView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.coordinator.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.offlineActionListener = new EmptyViewActionListener(this);
        this.reloadListener = new EmptyViewRetryListener(this, 3);
        this.refreshListener = new SwipeRefreshListener(this);
        this.visibleListener = new EmptyViewToggleListener(this, 4);
        // Sets bit 64 so the first executeBindings reads every flow and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        // The included toolbar keeps its own dirty state, so it is invalidated alongside this
        // binding.
        this.homeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, even when this binding is clean.
        if (this.homeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted; an object of another type throws ClassCastException.
        this.viewModel = (HomeRecipesVideosListViewModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the slot passed to updateStateFlowRegistration in
        // executeBindings, or a change sets the wrong bit.
        switch (localFieldId) {
            case 0:
                return onChangeModelIsEmptyState((StateFlow) object, fieldId);
            case 1:
                MutableStateFlow modelIsLoading = (MutableStateFlow) object;
                return onChangeModelIsLoading(fieldId);
            case 2:
                StateFlow modelHasErrorState = (StateFlow) object;
                return onChangeModelHasErrorState(fieldId);
            case 3:
                StateFlow modelHeaderState = (StateFlow) object;
                return onChangeModelHeaderState(fieldId);
            case 4:
                StateFlow modelContentState = (StateFlow) object;
                return onChangeModelContentState(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelIsEmptyState(StateFlow<Boolean> modelIsEmptyState, int fieldId) {
        // Only fieldId 0 sets the bit; the same rule holds in the four handlers below.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeModelIsLoading(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeModelHasErrorState(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeModelHeaderState(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeModelContentState(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        boolean isEmptyStateGetValue;
        boolean isLoadingGetValue;
        boolean hasErrorStateGetValue;
        boolean headerStateGetValue;
        boolean contentStateGetValue;
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps any change flagged while this method
        // runs for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeRecipesVideosListViewModel model = this.viewModel;
        // 127 covers all seven bits; with none set, every value stays false.
        if ((127 & dirtyFlags) != 0) {
            // 97 = 64 + 32 + 1: a full refresh, a new model or an isEmpty change each fetch the
            // flow again, since a new model may hold a different one.
            if ((97 & dirtyFlags) != 0) {
                StateFlow<Boolean> modelIsEmptyState = null;
                if (model != null) {
                    modelIsEmptyState = model.isEmpty();
                }
                // Re-registering slot 0 swaps the observed flow, or drops it when null, so later
                // emissions reach onChangeModelIsEmptyState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelIsEmptyState);
                Boolean isEmptyState = null;
                if (modelIsEmptyState != null) {
                    isEmptyState = (Boolean) modelIsEmptyState.getValue();
                }
                isEmptyStateGetValue = ViewDataBinding.safeUnbox(isEmptyState);
            } else {
                isEmptyStateGetValue = false;
            }
            if ((98 & dirtyFlags) != 0) {
                MutableStateFlow<Boolean> modelIsLoading = null;
                if (model != null) {
                    modelIsLoading = model.isLoading();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelIsLoading);
                Boolean isLoading = null;
                if (modelIsLoading != null) {
                    isLoading = (Boolean) modelIsLoading.getValue();
                }
                // Inverted: a null or false isLoading gives true, and a true isLoading gives
                // false. This value later goes to setVisibleIfChanged for the swipe-refresh
                // layout.
                isLoadingGetValue = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isLoading));
            } else {
                isLoadingGetValue = false;
            }
            // 100 = 64 + 32 + 4 for the error flow; 104 and 112 likewise pair bits 8 and 16 with
            // the model and refresh bits.
            if ((100 & dirtyFlags) != 0) {
                StateFlow<Boolean> modelHasErrorState = null;
                if (model != null) {
                    modelHasErrorState = model.getHasErrorState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, modelHasErrorState);
                Boolean hasErrorState = null;
                if (modelHasErrorState != null) {
                    hasErrorState = (Boolean) modelHasErrorState.getValue();
                }
                hasErrorStateGetValue = ViewDataBinding.safeUnbox(hasErrorState);
            } else {
                hasErrorStateGetValue = false;
            }
            if ((104 & dirtyFlags) != 0) {
                StateFlow<Boolean> modelHeaderState = null;
                if (model != null) {
                    modelHeaderState = model.getHeaderState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, modelHeaderState);
                Boolean headerState = null;
                if (modelHeaderState != null) {
                    headerState = (Boolean) modelHeaderState.getValue();
                }
                headerStateGetValue = ViewDataBinding.safeUnbox(headerState);
            } else {
                headerStateGetValue = false;
            }
            if ((dirtyFlags & 112) != 0) {
                StateFlow<Boolean> modelContentState = null;
                if (model != null) {
                    modelContentState = model.getContentState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, modelContentState);
                Boolean contentState = null;
                if (modelContentState != null) {
                    contentState = (Boolean) modelContentState.getValue();
                }
                contentStateGetValue = ViewDataBinding.safeUnbox(contentState);
            } else {
                contentStateGetValue = false;
            }
        } else {
            isEmptyStateGetValue = false;
            hasErrorStateGetValue = false;
            headerStateGetValue = false;
            contentStateGetValue = false;
            isLoadingGetValue = false;
        }
        // The toolbar gets the same model on a new model or a full refresh.
        if ((dirtyFlags & 96) != 0) {
            this.homeToolbar.setViewModel(model);
        }
        if ((dirtyFlags & 97) != 0) {
            this.emptyView.setEmpty(isEmptyStateGetValue);
        }
        if ((dirtyFlags & 100) != 0) {
            this.emptyView.setError(hasErrorStateGetValue);
        }
        if ((dirtyFlags & 112) != 0) {
            // contentState, not headerState, drives the empty view's loading state; headerState
            // drives the refresh indicator below.
            this.emptyView.setLoading(contentStateGetValue);
        }
        // Only bit 64 attaches the listeners, so they are set on the first pass and after
        // invalidateAll, not on each model change.
        if ((dirtyFlags & 64) != 0) {
            this.emptyView.setOnOfflineButtonClicked(this.offlineActionListener);
            this.emptyView.setOnReload(this.reloadListener);
            this.emptyView.setOnVisible(this.visibleListener);
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 104) != 0) {
            SwipeRefreshExtensionsKt.setRefreshingIfChanged(this.swipeRefresh, headerStateGetValue);
        }
        if ((dirtyFlags & 98) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.swipeRefresh, isLoadingGetValue);
        }
        // Runs the toolbar's pending bindings after its model was set above.
        executeBindingsOn(this.homeToolbar);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar binding uses the same owner.
        this.homeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onAction() {
        // Each of the four callbacks reads the model once and does nothing when it is null.
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            FlowsKt.emitUnitInViewModel(viewModel.getNavigationEvents(), viewModel);
        }
    }

    @Override
    public final void onRetry() {
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.startReload();
        }
    }

    @Override
    public final void onToggle(boolean visible) {
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Once the flow is observed, writing isLoading sets bit 2 through slot 1. The next
            // pass then sends !visible to setVisibleIfChanged, so visible = true yields false for
            // the swipe-refresh layout.
            viewModel.isLoading().setValue(Boolean.valueOf(visible));
        }
    }

    @Override
    public final void onRefresh() {
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Pull-to-refresh and the empty view's retry both end in startReload.
            viewModel.startReload();
        }
    }
}
