/*
 * Connects a SearchViewModel to a search bar and two fragment containers. The query is bound both
 * ways: the query flow is pushed into the bar, and queryInverseListener writes the bar's text back
 * into the flow. Two tab flows decide which container is visible. The bar's clear, focus and
 * start-search callbacks arrive here and call into the view model. The bits are 0x1 first tab, 0x2
 * second tab, 0x4 query, 0x8 view model and 0x10 full refresh.
 */
package app.binding

import analytics.Analytics
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.fragment.app.FragmentContainerView
import app.adapters.emitInViewModel
import app.search.SearchViewModel
import app.search.cancelSearch
import app.search.setSearchFocus
import app.search.startSearch
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.SearchContainerBackListener
import app.ui.listeners2.SearchContainerFocusListener
import app.ui.listeners2.SearchContainerListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.design.SearchContainerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchViewBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    objs: Array<Any?>,
) : FragmentSearchBinding(bindingComponent, view, objs[1] as SearchContainerView?,
        objs[3] as FragmentContainerView?,
        objs[0] as LinearLayout?,
        objs[2] as FragmentContainerView?), SearchContainerFocusListener.SearchContainerFocusCallback,
    SearchContainerBackListener.SearchContainerBackCallback, SearchContainerListener.SearchContainerCallback {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null))

    // listener class
    inner class queryInverseListener : InverseBindingListener {
        // With no view model set, the text taken from the bar is dropped.
        override fun onChange() {
            // get barView value
            val value = barView.getQueryString()
            val viewModel = viewModel
            if (viewModel != null) {
                val query = viewModel.query
                if (query != null) {
                    query.value = value
                }
            }
        }
    }

    val queryTextandroidAttrChanged: queryInverseListener = queryInverseListener()

    /**
     * Every bit starts set, so a pass is reported as pending until init calls invalidateAll, which
     * sets the value to 0x10.
     */
    var mDirtyFlags: Long = -1L

    val focusChangeListener: SearchContainerFocusListener
    val startSearchListener: SearchContainerBackListener
    val clearSearchListener: SearchContainerListener

    init {
        barView.setTag(null)
        searchedRecipesContainer.setTag(null)
        searchHeader.setTag(null)
        searchContentContainer.setTag(null)
        view.setTag(R.id.dataBinding, this)
        focusChangeListener = SearchContainerFocusListener(this, 2)
        startSearchListener = SearchContainerBackListener(this, 3)
        clearSearchListener = SearchContainerListener(this, 1)
        invalidateAll()
    }

    /**
     * For example, focus gained at 1000 ms and lost at 1200 ms is a 200 ms gap, within 250, so
     * setSearchFocus is launched; a gap of 300 ms is left alone. The timestamp and hasFocus are
     * updated after the check, so the comparison uses the previous change.
     */
    override fun onFocusChanged(focused: Boolean) {
        val viewModel = viewModel
        if (viewModel != null) {
            val now = SystemClock.elapsedRealtime()
            // focus lost within 250 ms of the previous focus change
            if (viewModel.hasFocus && !focused && now - viewModel.focusTimestamp <= 250L) {
                viewModel.viewModelScope.launch {
                    setSearchFocus(viewModel)
                }
            }
            viewModel.focusTimestamp = now
            viewModel.hasFocus = focused
            // Gaining focus switches selectedTab to 1 and sends the analytics event only when the
            // tab was not already 1, so repeated focus does not resend the event.
            if (focused) {
                val selecteTab = viewModel.selectedTab
                if (selecteTab.value != 1) {
                    selecteTab.value = 1
                    Analytics.event("Clic_Search").send()
                }
            }
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var viewModelIsFirstTabGetValue = false
        var viewModelIsSecondTabGetValue = false
        var queryTextAndroidxDatabindingRobustBoxedToStringjavaLangStringVoid: String? = null
        val viewModel = viewModel
        // Each flow is re-registered at its own local id on every relevant pass, which keeps that
        // id tied to the current view model's flow.
        if (dirtyFlags and 0x19L != 0L) {
            val viewModelIsFirstTab = viewModel?.isFirstTab
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsFirstTab)
            viewModelIsFirstTabGetValue = ViewDataBinding.safeUnbox(viewModelIsFirstTab?.value)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            val viewModelIsSecondTab = viewModel?.isSecondTab
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsSecondTab)
            viewModelIsSecondTabGetValue = ViewDataBinding.safeUnbox(viewModelIsSecondTab?.value)
        }
        if (dirtyFlags and 0x1cL != 0L) {
            val viewModelQuery = viewModel?.query
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelQuery)

            // read viewModel.query.getValue()
            queryTextAndroidxDatabindingRobustBoxedToStringjavaLangStringVoid = viewModelQuery?.value
        }
        // Listeners are attached only on a full refresh, which init starts. A new view model keeps
        // them, because each one reads viewModel when called.
        if (dirtyFlags and 0x10L != 0L) {
            this.barView.setOnClearSearch(this.clearSearchListener)
            this.barView.setOnFocusChange(this.focusChangeListener)
            this.barView.setOnStartSearch(this.startSearchListener)
            this.barView.setQueryInverseBindingListener(queryTextandroidAttrChanged)
        }
        // The query is pushed on a query, view-model or full refresh. With a null view model, null
        // is passed.
        if (dirtyFlags and 0x1cL != 0L) {
            this.barView.setQuery(queryTextAndroidxDatabindingRobustBoxedToStringjavaLangStringVoid)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            searchedRecipesContainer.setVisibleIfChanged(viewModelIsSecondTabGetValue)
        }
        if (dirtyFlags and 0x19L != 0L) {
            searchContentContainer.setVisibleIfChanged(viewModelIsFirstTabGetValue)
        }
    }

    /**
     * Clearing the search sets the query to null, then launches cancelSearch in the view model's
     * scope.
     */
    override fun onSearchAction() {
        val viewModel = viewModel
        if (viewModel != null) {
            viewModel.query.value = null
            viewModel.viewModelScope.launch {
                cancelSearch(viewModel)
            }
        }
    }

    /**
     * Returns true, consuming the back press, only when a query is present. In that case it
     * launches startSearch and emits the query paired with true on termEvents; with no view model
     * or a null query, it returns false.
     */
    override fun onBackPressed(): Boolean {
        var dead = false
        val viewModel = viewModel
        if (viewModel != null) {
            val query = viewModel.query.value
            if (query != null) {
                viewModel.viewModelScope.launch {
                    startSearch(viewModel)
                }
                viewModel.termEvents.emitInViewModel(viewModel, query to true)
            }
            dead = query != null
        }
        return dead
    }

    /**
     * Local ids 0, 1 and 2 are the first-tab, second-tab and query flows. Only field id 0 sets a
     * bit and returns true.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                obj as StateFlow<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }

            1 -> {
                obj as StateFlow<*>?
                return onChangeHasResults(fieldId)
            }

            2 -> {
                obj as MutableStateFlow<*>?
                return onChangeQueryText(fieldId)
            }
        }
        return false
    }

    /**
     * Handles local id 1, the second-tab flow, whose bit 0x2 refreshes only
     * searchedRecipesContainer.
     */
    fun onChangeHasResults(_valueChange: Int): Boolean {
        when (_valueChange) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                    return true
                }
            }
        }
        return false
    }

    /**
     * Handles local id 2, the query flow, whose bit 0x4 pushes the text back into the bar.
     */
    fun onChangeQueryText(_valueChange: Int): Boolean {
        when (_valueChange) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                    return true
                }
            }
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 16L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as SearchViewModel?)
        return true
    }

    /**
     * Bit 0x8 is in all three flow masks, so every flow is re-read and re-registered, but the
     * listeners are not reattached.
     */
    override fun setViewModel(viewModel: SearchViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(2)
        requestRebind()
    }
}
