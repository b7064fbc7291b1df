/*
 * Connects the home recipes layout to its list view model: five state flows drive the empty view's
 * states and the swipe-refresh indicator and visibility, and user actions on those views call back
 * into the model. Every change sets a bit in dirtyFlags and requests a rebind; executeBindings
 * takes and clears the bits under the lock and writes only the views whose bits are set. The
 * included toolbar binding is invalidated, checked and executed alongside this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.home.HomeRecipesListViewModel;

import app.ui.listeners2.EmptyViewActionListener;
import app.ui.listeners2.EmptyViewRetryListener;
import app.ui.listeners2.EmptyViewToggleListener;
import app.ui.listeners2.SwipeRefreshListener;
import app.ui.ext.SwipeRefreshExtensionsKt;
import app.ui.ext.ViewExtensionsKt;
import app.adapters.FlowsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import app.home.recipes.HomeRecipesBaseListViewModel;

public final class HomeRecipesListBindingImpl extends FragmentHomeBinding implements EmptyViewToggleListener.EmptyViewToggleCallback, EmptyViewActionListener.EmptyViewActionCallback, EmptyViewRetryListener.EmptyViewRetryCallback, SwipeRefreshListener.SwipeRefreshCallback {

    /**
     * The view in slot 0 contains a home_toolbar include, whose binding is placed in slot 3 of the
     * 7-slot bindings array that the constructor unpacks.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        String[] layoutNames = new String[] {"home_toolbar"};
        includes.setIncludes(0, layoutNames, new int[] {3}, new int[] {R.layout.home_toolbar});
    }
    /**
     * Views found by plain id go to slots 4 to 6; slots 0 to 2 hold tagged views and slot 3 holds
     * the include.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.content_container, 4);
        viewIds.put(R.id.list_home, 5);
        viewIds.put(R.id.sticky_banner_container, 6);
    }

    /**
     * Bits: 0x1 articlesState, 0x2 isLoading, 0x4 todayRecipesState, 0x8 branchedChannelsState,
     * 0x10 filteredRecipesState, 0x20 view model set, 0x40 full rebind. The field starts with all
     * bits set, and the constructor's invalidateAll replaces that value with 0x40.
     */
    public long dirtyFlags = -1L;

    /**
     * The four listeners are built once in the constructor and attached only on a full rebind (bit
     * 0x40). Each one forwards to one of this class's callback methods.
     */
    @NonNull
    public final SwipeRefreshListener onRefreshCallback;

    @NonNull
    public final EmptyViewRetryListener onReloadCallback;

    @NonNull
    public final EmptyViewActionListener onOfflineButtonCallback;

    @NonNull
    public final EmptyViewToggleListener onVisibleCallback;

    @NonNull
    public final EmptyView emptyView;

    @Nullable
    public final HomeToolbarBinding toolbarBinding;


    public HomeRecipesListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    /**
     * Slot mapping: 0 coordinator, 1 swipe refresh, 2 empty view, 3 toolbar binding, 4 content
     * container, 5 list, 6 sticky banner container.
     */
    private HomeRecipesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[4], (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[5], (FrameLayout) bindings[6], (DesignSwipeRefreshLayout) bindings[1]);
        
        this.coordinator.setTag(null);
        this.toolbarBinding = ((HomeToolbarBinding) bindings[3]);
        // marks this binding as the one containing the included toolbar binding
        setContainedBinding(this.toolbarBinding);
        this.emptyView = ((EmptyView) bindings[2]);
        this.emptyView.setTag(null);
        this.swipeRefresh.setTag(null);
        
        root.setTag(R.id.dataBinding, this);

        this.onVisibleCallback = new EmptyViewToggleListener(this, 4);
        this.onOfflineButtonCallback = new EmptyViewActionListener(this);
        this.onReloadCallback = new EmptyViewRetryListener(this, 3);
        this.onRefreshCallback = new SwipeRefreshListener(this);
        
        // The listeners are assigned before invalidateAll requests the first rebind, because that
        // pass attaches them.
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding gets the same owner, so its own observations follow the
        // same lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Offline-button callback from the empty view. With no model set, the click is dropped;
     * otherwise a Unit is emitted on the model's navigation events through emitUnitInViewModel.
     */
    @Override
    public final void onAction() {
        boolean viewModelNotNull = false;
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            FlowsKt.emitUnitInViewModel(viewModel.getNavigationEvents(), viewModel);
        }
    }

    /**
     * The empty view's reload and the swipe-refresh gesture both end in startReload, and a null
     * model makes either a no-op.
     */
    @Override
    public final void onRetry() {
        boolean viewModelNotNull = false;
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            viewModel.startReload();
        }
    }

    @Override
    public final void onRefresh() {
        boolean viewModelNotNull = false;
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            viewModel.startReload();
        }
    }

    /**
     * Writes the empty view's visibility into the model's isLoading flow. When that flow notifies
     * slot 1, bit 0x2 is set, and the next pass passes false to setVisibleIfChanged for the
     * swipe-refresh layout if isVisible was true.
     */
    @Override
    public final void onToggle(boolean isVisible) {
        boolean viewModelNotNull = false;
        HomeRecipesBaseListViewModel viewModel = this.viewModel;
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            viewModel.isLoading().setValue(isVisible);
        }
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeRecipesListViewModel viewModel = this.viewModel;
        boolean emptyViewError;
        boolean swipeRefreshRefreshing;
        boolean swipeRefreshVisible;
        boolean emptyViewLoading;
        boolean emptyViewEmpty;

        // 0x7f covers every bit in use. When none is set, all values keep their false default and
        // no flow is re-registered.
        if ((dirtyFlags & 0x7fL) != 0L) {

            // Each block's mask is its own flow bit plus 0x20 and 0x40, so a new model or a full
            // rebind re-reads every flow. For example, after an articlesState emission dirtyFlags
            // is 0x1, only this block runs, and the others leave their values false.
            if ((dirtyFlags & 0x61L) != 0L) {
                StateFlow<Boolean> articlesState;
                if (viewModel != null) {
                    articlesState = viewModel.getArticlesState();
                } else {
                    articlesState = null;
                }
                // Registering under slot 0 moves observation from the previous model's flow to the
                // current one; passing null drops it.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, articlesState);
                // A null flow or value unboxes to false, so with no model the empty view shows no
                // error.
                emptyViewError = ViewDataBinding.safeUnbox(articlesState != null ? articlesState.getValue() : null);
            } else {
                emptyViewError = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableStateFlow<Boolean> isLoading;
                if (viewModel != null) {
                    isLoading = viewModel.isLoading();
                } else {
                    isLoading = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isLoading);
                // The value is the negation of isLoading: true while loading hides the layout. A
                // null model unboxes to false, which becomes true for setVisibleIfChanged.
                swipeRefreshVisible = ViewDataBinding.safeUnbox(
                        !ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null));
            } else {
                swipeRefreshVisible = false;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                StateFlow<Boolean> todayRecipesState;
                if (viewModel != null) {
                    todayRecipesState = viewModel.getTodayRecipesState();
                } else {
                    todayRecipesState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, todayRecipesState);
                swipeRefreshRefreshing = ViewDataBinding.safeUnbox(
                        todayRecipesState != null ? todayRecipesState.getValue() : null);
            } else {
                swipeRefreshRefreshing = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                StateFlow<Boolean> branchedChannelsState;
                if (viewModel != null) {
                    branchedChannelsState = viewModel.getBranchedChannelsState();
                } else {
                    branchedChannelsState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, branchedChannelsState);
                emptyViewEmpty = ViewDataBinding.safeUnbox(
                        branchedChannelsState != null ? branchedChannelsState.getValue() : null);
            } else {
                emptyViewEmpty = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                StateFlow<Boolean> filteredRecipesState;
                if (viewModel != null) {
                    filteredRecipesState = viewModel.getFilteredRecipesState();
                } else {
                    filteredRecipesState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, filteredRecipesState);
                emptyViewLoading = ViewDataBinding.safeUnbox(
                        filteredRecipesState != null ? filteredRecipesState.getValue() : null);
            } else {
                emptyViewLoading = false;
            }
        } else {
            emptyViewError = false;
            emptyViewLoading = false;
            swipeRefreshRefreshing = false;
            swipeRefreshVisible = false;
            emptyViewEmpty = false;
        }
        // 0x60 means a new model or a full rebind; only in those cases does the included toolbar
        // receive the model.
        if ((dirtyFlags & 0x60L) != 0L) {
            toolbarBinding.setViewModel(viewModel);
        }
        // Each setter is guarded by the same mask that computed its value, so a false default from
        // a skipped block never reaches a view.
        if ((dirtyFlags & 0x68L) != 0L) {
            emptyView.setEmpty(emptyViewEmpty);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            emptyView.setError(emptyViewError);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            emptyView.setLoading(emptyViewLoading);
        }
        // The listeners never change after construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0L) {
            emptyView.setOnOfflineButtonClicked(onOfflineButtonCallback);
            emptyView.setOnReload(onReloadCallback);
            emptyView.setOnVisible(onVisibleCallback);
            swipeRefresh.setOnRefreshListener(onRefreshCallback);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // todayRecipesState drives the refresh indicator, while isLoading below drives the
            // layout's visibility.
            SwipeRefreshExtensionsKt.setRefreshingIfChanged(swipeRefresh, swipeRefreshRefreshing);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            ViewExtensionsKt.setVisibleIfChanged(swipeRefresh, swipeRefreshVisible);
        }
        // The included toolbar runs last, so it applies any model it just received above.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in the toolbar binding also counts, so this binding reports as dirty until
        // both bindings are flushed.
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops the individual flow bits, since 0x40 alone enables every
            // block in executeBindings.
            dirtyFlags = 0x40L;
        }
        // The toolbar is invalidated as well, because this binding's executeBindings is what
        // executes it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable is taken as the view model regardless of variableId. Bit 0x20 then makes
        // every flow be re-read and re-registered against the new model.
        this.viewModel = (HomeRecipesListViewModel) variable;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot, 0 to 4, that the flow was registered under in executeBindings.
        // A fieldId of 0 means the flow's value changed, and returning true tells the base class
        // to schedule a rebind.
        switch (localFieldId) {
            // Slot 0 marks articlesState inline; slots 1 to 4 use the mark methods below, which
            // follow the same rule.
            case 0 : {
                StateFlow flow = (StateFlow) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1 : {
                MutableStateFlow flow = (MutableStateFlow) object;
                return markIsLoadingDirty(fieldId);
            }
            case 2 : {
                StateFlow flow = (StateFlow) object;
                return markTodayRecipesStateDirty(fieldId);
            }
            case 3 : {
                StateFlow flow = (StateFlow) object;
                return markBranchedChannelsStateDirty(fieldId);
            }
            case 4 : {
                StateFlow flow = (StateFlow) object;
                return markFilteredRecipesStateDirty(fieldId);
            }
        }
        // An unknown slot changes nothing and asks for no rebind.
        return false;
    }
    /**
     * Sets bit 0x10 so executeBindings re-reads filteredRecipesState and updates the empty view's
     * loading state; other field ids are ignored.
     */
    public final boolean markFilteredRecipesStateDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the swipe-refresh indicator from todayRecipesState.
     */
    public final boolean markTodayRecipesStateDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 recomputes the swipe-refresh visibility from isLoading.
     */
    public final boolean markIsLoadingDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the empty view's empty state from branchedChannelsState.
     */
    public final boolean markBranchedChannelsStateDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
}
