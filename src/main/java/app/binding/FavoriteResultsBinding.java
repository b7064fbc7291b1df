/*
 * Keeps the favorite-results screen's progress indicator, empty/error view and swipe-to-refresh
 * layout in step with its view model. Eight state flows on the view model are registered as
 * observed slots 0–7, and each emission sets one bit in mDirtyFlags. executeBindings then takes
 * and clears those bits, re-reads only the flows whose masks match, and writes only the affected
 * views. The same object is the callback for the empty view's retry and visibility listeners and
 * for the swipe layout's refresh listener, so those events go back into the view model.
 * setVariable or invalidateAll must run before the views show any state, because both set dirty
 * bits and request a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel;
import app.filter2.FilterableAdListViewModel;
import app.ui.ext.SwipeRefreshExtensionsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.EmptyViewRetryListener;
import app.ui.listeners2.EmptyViewToggleListener;
import app.ui.listeners2.SwipeRefreshListener;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class FavoriteResultsBinding extends FragmentFavoriteResultsBinding implements EmptyViewRetryListener.EmptyViewRetryCallback, EmptyViewToggleListener.EmptyViewToggleCallback, SwipeRefreshListener.SwipeRefreshCallback {

    /**
     * Puts three views at fixed slots of the array built by mapBindings: the list at index 4, the
     * banner container at 5 and the filter container at 6.
     */
    public static final SparseIntArray viewIdsToIndex = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): viewModel.emptyState
        flag 2 (0x4L): viewModel.emptyViewVisible
        flag 3 (0x8L): viewModel.forceLoading
        flag 4 (0x10L): viewModel.hasErrorState
        flag 5 (0x20L): viewModel.isRefreshing
        flag 6 (0x40L): viewModel.emptyEnabled
        flag 7 (0x80L): viewModel.progressVisible
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): initial binding
        flag 10 (0x400L): viewModel.forceLoading is false
        flag 11 (0x800L): viewModel.forceLoading is true
        flag 12 (0x1000L): viewModel.progressVisible is false
        flag 13 (0x2000L): viewModel.progressVisible is true
    */
    public long mDirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final CircularProgressIndicator progressIndicator;
    public final EmptyView emptyView;
    /**
     * Retry events from the empty view come back to onRetry on this binding.
     */
    public final EmptyViewRetryListener reloadListener;
    /**
     * Visibility reports from the empty view come back to onToggle, which writes them into the
     * view model.
     */
    public final EmptyViewToggleListener visibleListener;
    /**
     * Pull-to-refresh gestures come back to onRefresh on this binding.
     */
    public final SwipeRefreshListener refreshListener;

    static {
        viewIdsToIndex.put(R.id.list_favorites_result, 4);
        viewIdsToIndex.put(R.id.sticky_banner_container, 5);
        viewIdsToIndex.put(R.id.filters_container, 6);
    }

    public FavoriteResultsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a seven-slot array, and the private constructor
        // casts each slot to its view type, so the layout must keep these positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdsToIndex));
    }

    private FavoriteResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5 and 1 (list, banner container, swipe layout) go to the superclass, which
        // exposes the swipe layout as swipeRefresh; the filter container at slot 6 is only cast
        // here.
        super(bindingComponent, root, (RecyclerView) bindings[4], (FrameLayout) bindings[5], (DesignSwipeRefreshLayout) bindings[1]);
        FragmentContainerView filtersContainer = (FragmentContainerView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been picked out of the array.
        this.rootLayout.setTag(null);
        this.progressIndicator = (CircularProgressIndicator) bindings[2];
        this.progressIndicator.setTag(null);
        this.emptyView = (EmptyView) bindings[3];
        this.emptyView.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so a later lookup on the same
        // root view returns this instance.
        root.setTag(R.id.dataBinding, this);
        reloadListener = new EmptyViewRetryListener(this, 2);
        visibleListener = new EmptyViewToggleListener(this, 3);
        refreshListener = new SwipeRefreshListener(this);
        // invalidateAll sets the initial-binding bit and asks for a rebind, so the first pass
        // attaches all three listeners and reads the flows of whatever view model is set by then.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the dirty bits under the lock, so a flow change that arrives during
        // this pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FavoriteResultsListViewModel viewModel = mViewModel;
        boolean loading;
        boolean empty;
        MutableStateFlow<Boolean> emptyViewVisibleFlow;
        Boolean emptyViewVisible;
        boolean emptyViewHidden;
        boolean forceLoading;
        boolean hasError;
        boolean emptyEnabled;
        boolean progressVisible;
        boolean swipeRefreshVisible;
        // Mask 0x3ff covers flags 0–9; when none of them is set, every value below falls back to
        // false or null.
        if ((0x3ffL & dirtyFlags) != 0L) {
            // Each block tests its flow's own bit together with the view-model bit 0x100 and the
            // initial bit 0x200. For example, 0x301 matches when loadingState emits, when a new
            // view model is set, or on the first pass.
            if ((dirtyFlags & 0x301L) != 0L) {
                MutableStateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.getLoadingState();
                } else {
                    flow = null;
                }
                // Registering slot 0 moves the observation to the current view model's flow, or
                // drops it when there is no view model. Its emissions come back through
                // onFieldChange with localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
                // safeUnbox turns a null flow or a null value into false.
                loading = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                StateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.emptyState;
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
                empty = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
            } else {
                empty = false;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                if (viewModel != null) {
                    emptyViewVisibleFlow = viewModel.emptyViewVisible;
                } else {
                    emptyViewVisibleFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, emptyViewVisibleFlow);
                if (emptyViewVisibleFlow != null) {
                    emptyViewVisible = emptyViewVisibleFlow.getValue();
                } else {
                    emptyViewVisible = null;
                }
                // A null or false emptyViewVisible makes the swipe layout visible, and only a true
                // value hides it.
                emptyViewHidden = !ViewDataBinding.safeUnbox(emptyViewVisible);
                swipeRefreshVisible = ViewDataBinding.safeUnbox(emptyViewHidden);
            } else {
                emptyViewVisibleFlow = null;
                emptyViewVisible = null;
                emptyViewHidden = false;
                swipeRefreshVisible = false;
            }
            // Mask 0x328 joins forceLoading (0x8), isRefreshing (0x20), the view model and the
            // initial pass, because the swipe spinner depends on both flows.
            long refreshFlags = dirtyFlags & 0x328L;
            if (refreshFlags != 0L) {
                MutableStateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.getForceLoading();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow);
                forceLoading = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
                // Records which branch the spinner needs: bit 0x800 when forceLoading is true, or
                // 0x400, which makes the later block read isRefreshing.
                if (refreshFlags != 0L) {
                    if (forceLoading) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                forceLoading = false;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                StateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.getHasErrorState();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow);
                hasError = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
            } else {
                hasError = false;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                StateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.emptyEnabled;
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow);
                emptyEnabled = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
            } else {
                emptyEnabled = false;
            }
            // Mask 0x384 includes emptyViewVisible (0x4) as well as progressVisible (0x80),
            // because the indicator shows only while the empty view is hidden.
            long progressFlags = dirtyFlags & 0x384L;
            if (progressFlags != 0L) {
                StateFlow<Boolean> flow;
                if (viewModel != null) {
                    flow = viewModel.progressVisible;
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow);
                progressVisible = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
                // Bit 0x2000 marks that progressVisible is true, so the later block must bring
                // emptyViewHidden up to date.
                if (progressFlags != 0L) {
                    if (progressVisible) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                progressVisible = false;
            }
        } else {
            loading = false;
            empty = false;
            emptyViewVisibleFlow = null;
            progressVisible = false;
            forceLoading = false;
            hasError = false;
            emptyEnabled = false;
            swipeRefreshVisible = false;
            emptyViewVisible = null;
            emptyViewHidden = false;
        }
        // The earlier block computes emptyViewHidden only when flag 2, the view model or the
        // initial bit is dirty. Take a pass with only 0x80 dirty, progressVisible true and
        // emptyViewVisible false: emptyViewHidden would stay false and the indicator would stay
        // hidden. This block makes it true, so the indicator appears.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (viewModel != null) {
                emptyViewVisibleFlow = viewModel.emptyViewVisible;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, emptyViewVisibleFlow);
            emptyViewHidden = !ViewDataBinding.safeUnbox(emptyViewVisibleFlow != null ? emptyViewVisibleFlow.getValue() : emptyViewVisible);
        }
        // isRefreshing is only read while forceLoading is false
        boolean refreshing;
        // Slot 5's registration is refreshed here, and the value read becomes the spinner state
        // unless forceLoading overrides it below.
        if ((dirtyFlags & 0x400L) != 0L) {
            MutableStateFlow<Boolean> flow;
            if (viewModel != null) {
                flow = viewModel.isRefreshing();
            } else {
                flow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow);
            refreshing = ViewDataBinding.safeUnbox(flow != null ? flow.getValue() : null);
        } else {
            refreshing = false;
        }
        long refreshFlags = dirtyFlags & 0x328L;
        // The spinner state is forceLoading OR isRefreshing: a true forceLoading gives true
        // without reading isRefreshing, and otherwise the value read above stands.
        if (refreshFlags != 0L) {
            if (forceLoading) {
                refreshing = true;
            }
        } else {
            refreshing = false;
        }
        long progressFlags = 0x384L & dirtyFlags;
        // The indicator shows only when progressVisible is true and the empty view is hidden;
        // every other combination leaves it hidden.
        boolean showProgress = progressFlags != 0L && progressVisible ? emptyViewHidden : false;
        if (progressFlags != 0L) {
            ViewExtensionsKt.setVisibleIfChanged(this.progressIndicator, showProgress);
        }
        if ((0x340L & dirtyFlags) != 0L) {
            ViewExtensionsKt.setEnabledIfChanged(this.emptyView, emptyEnabled);
        }
        // Each empty-view setter runs only when its own flow, the view model or the initial bit is
        // dirty, so an unrelated emission leaves it untouched.
        if ((dirtyFlags & 0x302L) != 0L) {
            this.emptyView.setEmpty(empty);
        }
        if ((0x310L & dirtyFlags) != 0L) {
            this.emptyView.setError(hasError);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            this.emptyView.setLoading(loading);
        }
        // Listeners are attached only on a pass that carries the initial bit 0x200, which
        // invalidateAll sets; setVariable alone never reattaches them.
        if ((0x200L & dirtyFlags) != 0L) {
            this.emptyView.setOnReload(reloadListener);
            this.emptyView.setOnVisible(visibleListener);
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if (refreshFlags != 0L) {
            SwipeRefreshExtensionsKt.setRefreshingIfChanged(this.swipeRefresh, refreshing);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // swipeRefreshVisible is the inverse of emptyViewVisible computed earlier in this
            // pass.
            ViewExtensionsKt.setVisibleIfChanged(this.swipeRefresh, swipeRefreshVisible);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Maps each observed slot n to dirty bit 1 << n (slot 3 sets 0x8, slot 7 sets 0x80), but
        // only when fieldId is 0. Any other fieldId or an unknown slot returns false, which tells
        // the caller that nothing needs rebinding.
        switch (localFieldId) {
            case 0:
                {
                    MutableStateFlow flow = (MutableStateFlow) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 1L;
                            changed = true;
                        }
                    }
                    return changed;
                }
            case 1:
                {
                    StateFlow flow = (StateFlow) object;
                    return onChangeViewModelEmptyState(fieldId);
                }
            case 2:
                {
                    MutableStateFlow flow = (MutableStateFlow) object;
                    return onChangeViewModelEmptyViewVisible(fieldId);
                }
            case 3:
                {
                    MutableStateFlow flow = (MutableStateFlow) object;
                    return onChangeViewModelForceLoading(fieldId);
                }
            case 4:
                {
                    StateFlow flow = (StateFlow) object;
                    return onChangeViewModelHasErrorState(fieldId);
                }
            case 5:
                {
                    MutableStateFlow flow = (MutableStateFlow) object;
                    return onChangeViewModelIsRefreshing(fieldId);
                }
            case 6:
                {
                    StateFlow flow = (StateFlow) object;
                    return onChangeViewModelEmptyEnabled(fieldId);
                }
            case 7:
                {
                    StateFlow flow = (StateFlow) object;
                    return onChangeViewModelProgressVisible(fieldId);
                }
            default:
                return false;
        }
    }

    @Override
    public final void onToggle(boolean visible) {
        FavoriteResultsListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The empty view's visibility report is written into emptyViewVisible. That flow is
            // observed at slot 2, so a changed value comes back as bit 0x4 and updates the swipe
            // layout and the progress indicator on the next pass.
            viewModel.emptyViewVisible.setValue(visible);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Sets bit 0x100, which every mask in executeBindings includes, so the next pass
        // re-registers the flows against the new instance.
        mViewModel = (FavoriteResultsListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    /**
     * This handler and the matching ones below set their flow's bit only for fieldId 0 and report
     * whether they did.
     */
    public final boolean onChangeViewModelEmptyState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelHasErrorState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onRefresh() {
        // A refresh while no view model is set does nothing.
        FilterableAdListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.startReload();
        }
    }

    public final boolean onChangeViewModelIsRefreshing(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelForceLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelProgressVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelEmptyViewVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true while any dirty bit is set by a flow change, setVariable or invalidateAll
        // and not yet taken by executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Retry from the empty view uses the same startReload path as pull-to-refresh.
     */
    @Override
    public final void onRetry() {
        FilterableAdListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.startReload();
        }
    }

    @Override
    public final void invalidateAll() {
        // Replaces the bits with 0x200 alone instead of ORing it in. Every mask checked in
        // executeBindings includes 0x200, so the next pass rebuilds all views and attaches the
        // listeners.
        synchronized (this) {
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    public final boolean onChangeViewModelEmptyEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
}
