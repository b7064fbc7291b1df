/*
 * Binds a search bar layout to a FavoriteSearchViewModel held as searchState. executeBindings
 * mirrors three of its StateFlows into the views: query goes into the SearchContainerView, while
 * isEmptyState and isSingleState drive the visibility of the two fragment containers. It also
 * installs the container's listeners once. The query is two-way: queryTextWatcher writes typed
 * text back into searchState.query, and the resulting emission returns through onFieldChange into
 * the next rebind. The focus, click and search callbacks update the view model directly or launch
 * its suspend functions in viewModelScope, and do nothing while searchState is null.
 */
package app.binding

import analytics.Analytics
import android.os.SystemClock
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.fragment.app.FragmentContainerView
import app.adapters.emitInViewModel
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.SearchContainerBackListener
import app.ui.listeners2.SearchContainerFocusListener
import app.ui.listeners2.SearchContainerListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.design.SearchContainerView
import favorite.search.onAccountClick
import favorite.search.cancelSearch
import favorite.search.FavoriteSearchViewModel
import favorite.search.setSearchFocus
import favorite.search.startSearch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * mapBindings fills six slots. Slots 0 to 4 are the views passed to the base class, and slot 5
 * comes from sViewsWithIds.
 */
class SearchBarBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : FavoriteSearchBinding(
    bindingComponent,
    view,
    bindings[1] as ImageView,
    bindings[2] as SearchContainerView,
    bindings[3] as FragmentContainerView,
    bindings[4] as FragmentContainerView,
    bindings[0] as LinearLayout),
    SearchContainerFocusListener.SearchContainerFocusCallback,
    SearchContainerBackListener.SearchContainerBackCallback,
    IndexedClickListener.IndexedClickCallback,
    SearchContainerListener.SearchContainerCallback {

    // Writes the query typed in the search container back to searchState.query
    val queryTextWatcher = object : InverseBindingListener {
        // Installed through setQueryInverseBindingListener. The container's current query string
        // is stored into searchState.query; with no searchState bound, the text is not stored.
        override fun onChange() {
            val callbackArg = this@SearchBarBinding.searchContainer.getQueryString()
            // localize variables for thread safety
            val searchStateQuery = this@SearchBarBinding.searchState?.query
            if (searchStateQuery != null) {
                searchStateQuery.value = callbackArg
            }
        }
    }

    // To indicate that a property has changed.
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Listener ids: 1 for the background click, 2 passed to setOnClearSearch, 3 passed to
     * setOnFocusChange, 4 passed to setOnStartSearch.
     */
    val mCallback18: IndexedClickListener
    val mCallback21: SearchContainerFocusListener
    val mCallback20: SearchContainerListener
    val mCallback19: SearchContainerBackListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds)
    )

    init {
        this.background.setTag(null)
        this.searchContainer.setTag(null)
        this.fragmentContainer.setTag(null)
        this.secondFragmentContainer.setTag(null)
        this.content.setTag(null)
        view.setTag(com.enki.Enki750g.R.id.dataBinding, this)
        // listeners
        mCallback18 = IndexedClickListener(this, 1)
        mCallback21 = SearchContainerFocusListener(this, 3)
        mCallback20 = SearchContainerListener(this, 2)
        mCallback19 = SearchContainerBackListener(this, 4)
        // Must follow the listener assignments, since the first pass installs them on bit 0x10.
        invalidateAll()
    }

    /**
     * Sets exactly 0x10. That bit lies in every mask executeBindings tests (0x1f, 0x19, 0x1a,
     * 0x1c), so one pass re-registers all three flows, sets every view and installs the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * variableId is not checked; every value goes to setSearchState, and the method always reports
     * true.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setSearchState(variable as FavoriteSearchViewModel?)
        return true
    }

    /**
     * Bit 0x8 is also in every mask, so a new view model has all three flows reread and
     * re-registered, while the listeners installed earlier stay in place.
     */
    override fun setSearchState(SearchState: FavoriteSearchViewModel?) {
        this.searchState = SearchState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Local ids match the registrations in executeBindings: 0 is isEmptyState, 1 is query, 2 is
     * isSingleState. Other ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeSearchStateIsEmptyState(`object` as StateFlow<*>?, fieldId)
            }
            1 -> {
                `object` as MutableStateFlow<*>?
                return onChangeSearchStateQuery(fieldId)
            }
            2 -> {
                `object` as StateFlow<*>?
                return onChangeSearchStateIsSingleState(fieldId)
            }
        }
        return false
    }
    private fun onChangeSearchStateIsEmptyState(
        propertyFlow: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        // Field id 0 sets bit 0x1, which only refreshes fragmentContainer.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    fun onChangeSearchStateQuery(
        fieldId: Int
    ): Boolean {
        // Field id 0 sets bit 0x2, which only pushes the query back into the search container.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    fun onChangeSearchStateIsSingleState(
        fieldId: Int
    ): Boolean {
        // Field id 0 sets bit 0x4, which only refreshes secondFragmentContainer.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bits: 0x1 isEmptyState, 0x2 query, 0x4 isSingleState, 0x8 view model replaced, 0x10 full
     * invalidate. Each flow is reread when its own bit, 0x8 or 0x10 is set. Example: typing emits
     * a new query and gives dirty 0x2. 0x2 and 0x1a is non-zero, so setQuery runs; 0x2 and 0x19
     * and 0x2 and 0x1c are both zero, so neither container's visibility is touched.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val searchState = this.searchState
        var searchStateIsEmptyStateValue = false
        var searchStateIsSingleStateValue = false
        var searchStateQueryValue: String? = null

        if ((dirtyFlags and 0x1fL) != 0L) {
            if ((dirtyFlags and 0x19L) != 0L) {
                // read searchState.isEmptyState
                val searchStateIsEmptyState = searchState?.isEmptyState
                // Registration under id 0 moves observation to the current view model's flow, or
                // drops it when searchState is null. A null value unboxes to false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, searchStateIsEmptyState)
                searchStateIsEmptyStateValue = ViewDataBinding.safeUnbox(searchStateIsEmptyState?.value)
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                // read searchState.query
                val searchStateQuery = searchState?.query
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, searchStateQuery)
                // The query value may be null and is passed to setQuery unchanged.
                searchStateQueryValue = searchStateQuery?.value
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                // read searchState.isSingleState
                val searchStateIsSingleState = searchState?.isSingleState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, searchStateIsSingleState)
                searchStateIsSingleStateValue = ViewDataBinding.safeUnbox(searchStateIsSingleState?.value)
            }
        }
        // Listeners and the inverse-binding watcher are installed only on a full invalidate.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.background.setOnClickListener(mCallback18)
            this.searchContainer.setOnClearSearch(mCallback20)
            this.searchContainer.setOnFocusChange(mCallback21)
            this.searchContainer.setOnStartSearch(mCallback19)
            this.searchContainer.setQueryInverseBindingListener(queryTextWatcher)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            this.searchContainer.setQuery(searchStateQueryValue)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            // fragmentContainer is visible while isEmptyState is true, and secondFragmentContainer
            // while isSingleState is true.
            this.fragmentContainer.setVisibleIfChanged(searchStateIsEmptyStateValue)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            this.secondFragmentContainer.setVisibleIfChanged(searchStateIsSingleStateValue)
        }
    }

    /**
     * Times come from SystemClock.elapsedRealtime, which is monotonic. The check reads isFocused
     * and lastFocusChangeTime before they are overwritten below. Example: focus gained at t=1000
     * and lost at t=1200 gives 200 <= 250, so setSearchFocus is launched. A loss at t=1400 gives
     * 400, and focus stays lost.
     */
    override fun onFocusChanged(focused: Boolean) {
        // localize variables for thread safety
        val searchState = this.searchState

        if (searchState != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Focus lost within 250 ms of the previous focus change
            if (searchState.isFocused && !focused && elapsedRealtime - searchState.lastFocusChangeTime <= 250L) {
                searchState.viewModelScope.launch { searchState.setSearchFocus() }
            }
            searchState.lastFocusChangeTime = elapsedRealtime
            searchState.isFocused = focused
            // On gaining focus, searchState.searchState is set to 1 and a Clic_Search event is
            // sent, but only when it is not already 1. Repeated focus events therefore send the
            // event once.
            if (focused) {
                val searchMode = searchState.searchState
                if (searchMode.value.toInt() != 1) {
                    searchMode.value = 1
                    Analytics()
                    Analytics.event("Clic_Search").send()
                }
            }
        }
    }

    /**
     * position is not checked; the background is the only view with an IndexedClickListener, and
     * its click launches onAccountClick.
     */
    override fun onItemClick(position: Int) {
        // localize variables for thread safety
        val searchState = this.searchState

        if (searchState != null) {
            searchState.viewModelScope.launch { searchState.onAccountClick() }
        }
    }

    /**
     * The query is set to null before cancelSearch is launched. If it was not null already, the
     * emission also clears the search container on the next rebind through bit 0x2.
     */
    override fun onSearchAction() {
        // localize variables for thread safety
        val searchState = this.searchState

        if (searchState != null) {
            searchState.query.value = null
            searchState.viewModelScope.launch { searchState.cancelSearch() }
        }
    }

    /**
     * Returns true only when a query is present: it launches startSearch and emits the pair of
     * query and true on queryEvents. With no view model or a null query, it returns false.
     */
    override fun onBackPressed(): Boolean {
        // localize variables for thread safety
        val searchState = this.searchState
        var handled = false

        if (searchState != null) {
            val searchStateQueryValue = searchState.query.value
            if (searchStateQueryValue != null) {
                searchState.viewModelScope.launch { searchState.startSearch() }
                searchState.queryEvents.emitInViewModel(searchState, searchStateQueryValue to true)
                handled = true
            }
        }
        return handled
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // title has no binding expression; mapBindings just places it in slot 5.
            sViewsWithIds.put(R.id.title, 5)
        }
    }
}
