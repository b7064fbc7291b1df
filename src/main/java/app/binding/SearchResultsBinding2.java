/*
 * Binds the search results screen to a SearchResultsListViewModel. It observes eight of the
 * model's StateFlows and records each change as a bit in mDirtyFlags. executeBindings then
 * recomputes only the values whose masks hit those bits and pushes them into the EmptyView, the
 * progress indicator and the swipe refresh layout. The constructor creates the listeners and calls
 * invalidateAll, setVariable marks the view model bit, and each rebind drains the flags under the
 * instance lock. This class is also the callback for the listeners, so retry, swipe refresh,
 * visibility toggle and offline button events flow back into the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FlowsKt;
import app.filter2.FilterableAdListViewModel;
import app.ui.ext.SwipeRefreshExtensionsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.EmptyViewActionListener;
import app.ui.listeners2.EmptyViewRetryListener;
import app.ui.listeners2.EmptyViewToggleListener;
import app.ui.listeners2.SwipeRefreshListener;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.core.empty.EmptyView;
import com.gardenor.food.design.DesignSwipeRefreshLayout;
import com.gardenor.food.search.results.SearchResultsListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class SearchResultsBinding2 extends FragmentSearchResultsBinding implements EmptyViewRetryListener.EmptyViewRetryCallback, SwipeRefreshListener.SwipeRefreshCallback, EmptyViewToggleListener.EmptyViewToggleCallback, EmptyViewActionListener.EmptyViewActionCallback {

    /**
     * Maps the ids of views that have no binding tag to their slots in the mapBindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    public final CircularProgressIndicator loadingIndicator;
    public final EmptyView emptyView;
    public final FrameLayout rootLayout;
    public final EmptyViewRetryListener mReloadCallback;
    public final SwipeRefreshListener mRefreshCallback;
    public final EmptyViewToggleListener mVisibleCallback;
    public final EmptyViewActionListener mOnOfflineButtonClicked;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4, 5 and 6 come after the four tagged views in slots 0 to 3, which gives the array
        // size of 7 used below.
        SearchResultsBinding2.sViewsWithIds.put(R.id.list_search_result, 4);
        SearchResultsBinding2.sViewsWithIds.put(R.id.sticky_banner_container, 5);
        SearchResultsBinding2.sViewsWithIds.put(R.id.filters_container, 6);
    }

    public SearchResultsBinding2(final androidx.databinding.DataBindingComponent componentRef, final View view) {
        this(componentRef, view, ViewDataBinding.mapBindings(componentRef, view, 7, null, SearchResultsBinding2.sViewsWithIds));
    }

    // The views are looked up once and handed to the superclass constructor
    private SearchResultsBinding2(final androidx.databinding.DataBindingComponent componentRef, final View view, final Object[] mapBindings) {
        // The superclass receives the result list from slot 4, the banner container from slot 5
        // and the swipe refresh layout from slot 1.
        super(componentRef, view, (RecyclerView) mapBindings[4], (FrameLayout) mapBindings[5], (DesignSwipeRefreshLayout) mapBindings[1]);
        final FragmentContainerView filtersContainer = (FragmentContainerView) mapBindings[6];
        // All bits stay set until invalidateAll below replaces them with 0x200 alone.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) mapBindings[0]).setTag(null);
        (this.loadingIndicator = (CircularProgressIndicator) mapBindings[2]).setTag(null);
        (this.emptyView = (EmptyView) mapBindings[3]).setTag(null);
        // Clearing the tags removes the layout markers that mapBindings used to find these views,
        // so they are free for other use.
        this.swipeRefresh.setTag(null);
        // Storing the binding on the root view lets it be looked up again from that view.
        view.setTag(R.id.dataBinding, this);
        // These listeners must exist before invalidateAll runs, because the 0x200 pass of executeBindings attaches them to
        // the views.
        this.mReloadCallback = new EmptyViewRetryListener(this, 3);
        // Each listener receives this binding as its callback object.
        this.mRefreshCallback = new SwipeRefreshListener(this);
        this.mVisibleCallback = new EmptyViewToggleListener(this, 4);
        this.mOnOfflineButtonClicked = new EmptyViewActionListener(this);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                final MutableStateFlow flow = (MutableStateFlow) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        // Slot 0 sets bit 0x1, which only the 0x301 mask reads.
                        this.mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                final StateFlow flow = (StateFlow) object;
                return this.onSearchFlagChanged(fieldId);
            }
            case 2: {
                final MutableStateFlow flow = (MutableStateFlow) object;
                return this.onEmptyFlagChanged(fieldId);
            }
            case 3: {
                final MutableStateFlow flow = (MutableStateFlow) object;
                return this.onLoadingFlagChanged(fieldId);
            }
            case 4: {
                final StateFlow flow = (StateFlow) object;
                return this.onErrorFlagChanged(fieldId);
            }
            case 5: {
                final MutableStateFlow flow = (MutableStateFlow) object;
                return this.onSearchTextChanged(fieldId);
            }
            case 6: {
                final StateFlow flow = (StateFlow) object;
                return this.onOfflineFlagChanged(fieldId);
            }
            case 7: {
                final StateFlow flow = (StateFlow) object;
                return this.onFilterFlagChanged(fieldId);
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Marks only 0x200. Every mask in executeBindings includes 0x200, so the next pass rereads all eight flows
     * and reattaches the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public final void onAction() {
        final SearchResultsListViewModel view = this.viewModel;
        if (view != null) {
            FlowsKt.emitUnitInViewModel(view.getShowFavoritesEvent(), view);
        }
    }

    @Override
    public final void onRetry() {
        final FilterableAdListViewModel view = this.viewModel;
        if (view != null) {
            view.startReload();
        }
    }

    @Override
    public final void onRefresh() {
        final FilterableAdListViewModel view = this.viewModel;
        if (view != null) {
            view.startReload();
        }
    }

    @Override
    public final void onToggle(final boolean b) {
        final SearchResultsListViewModel view = this.viewModel;
        if (view != null) {
            view.getEmptyViewVisible().setValue(b);
        }
    }

    // Dirty bits 0x1-0x80 track the observed flows, 0x100 the view model and 0x200 the first binding
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the same lock the change handlers use, so a
        // change that arrives during this pass sets a fresh bit for the next pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SearchResultsListViewModel viewModel = this.viewModel;
        boolean loading;
        boolean empty;
        MutableStateFlow<Boolean> emptyViewVisibleFlow;
        Boolean emptyViewVisibleValue;
        boolean emptyViewHidden;
        boolean refreshing;
        boolean error;
        boolean emptyViewEnabled;
        boolean showProgress;
        boolean swipeRefreshVisible;
        // 0x3FF covers every input bit. The derived bits 0x400 to 0x2000 are only added inside
        // this block, so when no input bit is set, every value stays false or null.
        if ((dirtyFlags & 0x3FFL) != 0x0L) {
            if ((dirtyFlags & 0x301L) != 0x0L) {
                MutableStateFlow<Boolean> loadingFlow;
                if (viewModel != null) {
                    loadingFlow = viewModel.getLoadingState();
                } else {
                    loadingFlow = null;
                }
                // Re-registering slot 0 moves observation to the current model's flow, or drops it
                // when the flow is null. Later emissions then reach onFieldChange with
                // localFieldId 0. safeUnbox turns a null value into false.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loadingFlow);
                loading = ViewDataBinding.safeUnbox(loadingFlow != null ? loadingFlow.getValue() : null);
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x302L) != 0x0L) {
                StateFlow<Boolean> emptyFlow;
                if (viewModel != null) {
                    emptyFlow = viewModel.isEmpty();
                } else {
                    emptyFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, emptyFlow);
                empty = ViewDataBinding.safeUnbox(emptyFlow != null ? emptyFlow.getValue() : null);
            } else {
                empty = false;
            }
            if ((dirtyFlags & 0x304L) != 0x0L) {
                if (viewModel != null) {
                    emptyViewVisibleFlow = viewModel.getEmptyViewVisible();
                } else {
                    emptyViewVisibleFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, emptyViewVisibleFlow);
                if (emptyViewVisibleFlow != null) {
                    emptyViewVisibleValue = emptyViewVisibleFlow.getValue();
                } else {
                    emptyViewVisibleValue = null;
                }
                emptyViewHidden = !ViewDataBinding.safeUnbox(emptyViewVisibleValue);
                // The swipe layout is visible exactly when the empty view is not marked visible: a
                // null value unboxes to false, so emptyViewHidden is true and the layout shows.
                swipeRefreshVisible = ViewDataBinding.safeUnbox(emptyViewHidden);
            } else {
                emptyViewVisibleFlow = null;
                emptyViewVisibleValue = null;
                emptyViewHidden = false;
                swipeRefreshVisible = false;
            }
            // 0x328 is set when the force loading flow (0x8) or the refreshing flow (0x20)
            // changes, because the swipe spinner state depends on both.
            final long refreshingDirty = dirtyFlags & 0x328L;
            if (refreshingDirty != 0x0L) {
                MutableStateFlow<Boolean> refreshingFlow;
                if (viewModel != null) {
                    refreshingFlow = viewModel.getForceLoading();
                } else {
                    refreshingFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, refreshingFlow);
                refreshing = ViewDataBinding.safeUnbox(refreshingFlow != null ? refreshingFlow.getValue() : null);
                if (refreshingDirty != 0x0L) {
                    // 0x800 records that force loading is true, so the refreshing flow need not be
                    // read. 0x400 records that it is false, so the block below must read that
                    // flow.
                    if (refreshing) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                refreshing = false;
            }
            if ((dirtyFlags & 0x310L) != 0x0L) {
                StateFlow<Boolean> errorFlow;
                if (viewModel != null) {
                    errorFlow = viewModel.getHasErrorState();
                } else {
                    errorFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, errorFlow);
                error = ViewDataBinding.safeUnbox(errorFlow != null ? errorFlow.getValue() : null);
            } else {
                error = false;
            }
            if ((dirtyFlags & 0x340L) != 0x0L) {
                StateFlow<Boolean> emptyViewEnabledFlow;
                if (viewModel != null) {
                    emptyViewEnabledFlow = viewModel.getEmptyViewEnabled();
                } else {
                    emptyViewEnabledFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, emptyViewEnabledFlow);
                emptyViewEnabled = ViewDataBinding.safeUnbox(emptyViewEnabledFlow != null ? emptyViewEnabledFlow.getValue() : null);
            } else {
                emptyViewEnabled = false;
            }
            // 0x384 also includes 0x4, because progress visibility depends on the empty view
            // visibility as well as on the show progress flow.
            final long progressDirty = dirtyFlags & 0x384L;
            if (progressDirty != 0x0L) {
                StateFlow<Boolean> showProgressFlow;
                if (viewModel != null) {
                    showProgressFlow = viewModel.getShowProgress();
                } else {
                    showProgressFlow = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, showProgressFlow);
                showProgress = ViewDataBinding.safeUnbox(showProgressFlow != null ? showProgressFlow.getValue() : null);
                if (progressDirty != 0x0L) {
                    if (showProgress) {
                        // 0x2000 asks for the empty view visibility to be read again below. When
                        // only 0x80 changed, the 0x304 block was skipped and emptyViewHidden still
                        // holds its default of false.
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                showProgress = false;
            }
        } else {
            loading = false;
            empty = false;
            emptyViewVisibleFlow = null;
            showProgress = false;
            refreshing = false;
            error = false;
            emptyViewEnabled = false;
            swipeRefreshVisible = false;
            emptyViewVisibleValue = null;
            emptyViewHidden = false;
        }
        if ((dirtyFlags & 0x2000L) != 0x0L) {
            if (viewModel != null) {
                emptyViewVisibleFlow = viewModel.getEmptyViewVisible();
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, emptyViewVisibleFlow);
            // If the model is null, the flow is null, and the value falls back to
            // emptyViewVisibleValue from the earlier block.
            emptyViewHidden = !ViewDataBinding.safeUnbox(emptyViewVisibleFlow != null ? emptyViewVisibleFlow.getValue() : emptyViewVisibleValue);
        }
        boolean swipeRefreshing;
        // The refreshing flow is read and registered only when force loading was false.
        if ((dirtyFlags & 0x400L) != 0x0L) {
            MutableStateFlow<Boolean> reloadingFlow;
            if (viewModel != null) {
                reloadingFlow = viewModel.isRefreshing();
            } else {
                reloadingFlow = null;
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, reloadingFlow);
            swipeRefreshing = ViewDataBinding.safeUnbox(reloadingFlow != null ? reloadingFlow.getValue() : null);
        } else {
            swipeRefreshing = false;
        }
        final long refreshingDirty = dirtyFlags & 0x328L;
        // The spinner shows when either flow is true. For example, force loading false with
        // refreshing true takes the 0x400 path and yields true; force loading true sets it to true
        // directly.
        if (refreshingDirty != 0x0L) {
            if (refreshing) {
                swipeRefreshing = true;
            }
        }
        else {
            swipeRefreshing = false;
        }
        final long progressDirty = 0x384L & dirtyFlags;
        // The progress indicator shows only when showProgress is true and the empty view is
        // hidden. For example, showProgress true with empty view visibility false gives true,
        // while showProgress false always gives false.
        final boolean progressVisible = progressDirty != 0x0L && showProgress ? emptyViewHidden : false;
        if (progressDirty != 0x0L) {
            ViewExtensionsKt.setVisibleIfChanged(this.loadingIndicator, progressVisible);
        }
        if ((dirtyFlags & 0x340L) != 0x0L) {
            ViewExtensionsKt.setEnabledIfChanged(this.emptyView, emptyViewEnabled);
        }
        if ((dirtyFlags & 0x302L) != 0x0L) {
            this.emptyView.setEmpty(empty);
        }
        if ((dirtyFlags & 0x310L) != 0x0L) {
            this.emptyView.setError(error);
        }
        if ((dirtyFlags & 0x301L) != 0x0L) {
            this.emptyView.setLoading(loading);
        }
        // Listeners are attached only on the 0x200 pass, once per invalidateAll.
        if ((dirtyFlags & 0x200L) != 0x0L) {
            this.emptyView.setOnOfflineButtonClicked(this.mOnOfflineButtonClicked);
            this.emptyView.setOnReload(this.mReloadCallback);
            this.emptyView.setOnVisible(this.mVisibleCallback);
            this.swipeRefresh.setOnRefreshListener(this.mRefreshCallback);
        }
        if (refreshingDirty != 0x0L) {
            // This runs on the same condition as the 0x328 block above, so it does not run on a
            // pass that only touched other bits.
            SwipeRefreshExtensionsKt.setRefreshingIfChanged(this.swipeRefresh, swipeRefreshing);
        }
        if ((dirtyFlags & 0x304L) != 0x0L) {
            ViewExtensionsKt.setVisibleIfChanged(this.swipeRefresh, swipeRefreshVisible);
        }
    }

    /**
     * Slot 6, the empty view enabled flow, sets bit 0x40.
     */
    public final boolean onOfflineFlagChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, the show progress flow, sets bit 0x80.
     */
    public final boolean onFilterFlagChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, the error flow, sets bit 0x10.
     */
    public final boolean onErrorFlagChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, the empty view visibility flow, sets bit 0x4, which drives both swipe refresh
     * visibility and progress visibility.
     */
    public final boolean onEmptyFlagChanged(final int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, the isEmpty flow, sets bit 0x2.
     */
    public final boolean onSearchFlagChanged(final int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, the isRefreshing flow, sets bit 0x20.
     */
    public final boolean onSearchTextChanged(final int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, the force loading flow, sets bit 0x8.
     */
    public final boolean onLoadingFlagChanged(final int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object t) {
        this.viewModel = (SearchResultsListViewModel) t;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
        return true;
    }
}
