/*
 * Binds a filter-selection layout to a FilterSelectionViewModel. executeBindings enables the title
 * view from the hasActiveFilters flow, passes resultsBySection to the FiltersView, and installs
 * the click listeners once. setViewModel and emissions of the observed StateFlow each OR a bit
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the same lock, then updates only the views whose bits are set. Clicks return through
 * onItemClick, keyed by the id given to each IndexedClickListener.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.viewModelScope
import app.adapters.emitUnitInViewModel
import app.filter.validateFilterCoroutine
import app.ui.ext.setEnabledIfChanged
import app.ui.listeners2.FiltersListener
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.gardenor.food.design.UnderlinedTextView
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import com.gardenor.food.search.advanced.filter.FiltersView
import com.gardenor.food.util.widget.TouchDelegatingConstraintLayout
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * mapBindings fills a nine-slot array. Indices 0 to 4 are the bound views: the base class takes 0,
 * 2, 3 and 4, and index 1 is kept here as mBoundView1. Slots 5 to 8 are filled from sViewsWithIds.
 */
class FilterSelectionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : SearchFiltersBinding(
    bindingComponent,
    view,
    bindings[2] as UnderlinedTextView,
    bindings[3] as FiltersView,
    bindings[0] as TouchDelegatingConstraintLayout,
    bindings[4] as Button), IndexedClickListener.IndexedClickCallback, FiltersListener.FiltersCallback {
    // To indicate that a property has changed.
    @JvmField
    var mDirtyFlags = -1L
    val mBoundView1: ImageView

    /**
     * Each IndexedClickListener carries the position that onItemClick switches on: 1 for
     * mBoundView1, 2 for titleView and 4 for applyButton. mCallback13 is installed as the
     * filtersView item-checked callback, with this binding as its FiltersCallback.
     */
    val mCallback12: IndexedClickListener
    val mCallback13: FiltersListener
    val mCallback10: IndexedClickListener
    val mCallback11: IndexedClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds)
    )

    /**
     * Runs after the base-class constructor, so the inherited view fields already exist. It clears
     * the tags that mapBindings used to find the views and stores this binding on the root view.
     */
    init {
        this.titleView.setTag(null)
        this.filtersView.setTag(null)
        this.mBoundView1 = bindings[1] as ImageView
        this.mBoundView1.setTag(null)
        this.filterContainer.setTag(null)
        this.applyButton.setTag(null)
        view.setTag(com.enki.Enki750g.R.id.dataBinding, this)
        // listeners
        mCallback12 = IndexedClickListener(this, 2)
        mCallback13 = FiltersListener(this)
        mCallback10 = IndexedClickListener(this, 1)
        mCallback11 = IndexedClickListener(this, 4)
        // Must follow the listener assignments, because the first executeBindings pass installs
        // them on bit 0x4.
        invalidateAll()
    }

    /**
     * Replaces the flags with 0x4 rather than OR-ing it in. That bit lies inside both the 0x7 and
     * 0x6 masks, so the next pass rereads every value and reinstalls the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * The flag starts at -1, so a binding is pending from construction on. It returns to 0 only at
     * the start of executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * variableId is not checked: every value is handled as the view model, and the method always
     * reports true.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as FilterSelectionViewModel?)
        return true
    }

    /**
     * Bit 0x2 marks a new view model, which makes the next pass reread both hasActiveFilters and
     * resultsBySection. Property id 2 is announced before the rebind is requested.
     */
    override fun setViewModel(ViewModel: FilterSelectionViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Local field 0 is the hasActiveFilters StateFlow that executeBindings registers under that
     * id. Any other local id is ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onPropertyChanged(`object` as StateFlow<*>?, fieldId)
            }
        }
        return false
    }
    private fun onPropertyChanged(
        propertyFlow: StateFlow<*>?,
        fieldId: Int
    ): Boolean {
        // Field id 0 sets bit 0x1, which refreshes only the title's enabled state. Returning true
        // reports the binding as dirty.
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

    /**
     * Bits: 0x1 means hasActiveFilters emitted, 0x2 means the view model was replaced, 0x4 means a
     * full invalidate. Copying and zeroing the flags under the lock means a change that arrives
     * during the pass schedules another pass instead of being lost. Example: an emission alone
     * gives 0x1. The title is updated, but resultsBySection (mask 0x6) and the listeners (mask
     * 0x4) are left as they are.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var viewModelHasActiveFiltersCastIntViewModelGetHasActiveFiltersValueInt = false
        if ((dirtyFlags and 0x7L) != 0L) {
            // read viewModel.hasActiveFilters
            val viewModelHasActiveFiltersInt = viewModel?.hasActiveFilters
            // Registering under local id 0 moves observation to the current view model's flow, or
            // drops it when the view model is null. A null flow or null value unboxes to false,
            // which disables the title.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelHasActiveFiltersInt)
            viewModelHasActiveFiltersCastIntViewModelGetHasActiveFiltersValueInt = ViewDataBinding.safeUnbox(viewModelHasActiveFiltersInt?.value)
        }
        // read viewModel.resultsBySection
        val viewModelResultsBySection = if ((dirtyFlags and 0x6L) != 0L && viewModel != null) viewModel.resultsBySection else null

        if ((dirtyFlags and 0x7L) != 0L) {
            this.titleView.setEnabledIfChanged(viewModelHasActiveFiltersCastIntViewModelGetHasActiveFiltersValueInt)
        }
        if ((dirtyFlags and 0x4L) != 0L) {
            this.titleView.setOnClickListener(mCallback12)
            this.filtersView.onItemCheckedChanged = mCallback13
            this.mBoundView1.setOnClickListener(mCallback10)
            this.applyButton.setOnClickListener(mCallback11)
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            // A null view model or null resultsBySection leaves the sections already shown in
            // place.
            if (viewModelResultsBySection != null) this.filtersView.setSections(viewModelResultsBySection)
        }
    }

    /**
     * Positions come from the listener ids set in init. Each branch does nothing while no view
     * model is bound.
     */
    override fun onItemClick(position: Int) {
        // localize variables for thread safety
        val viewModel = this.mViewModel

        when (position) {
            1 -> {
                if (viewModel != null) {
                    // Position 1, the mBoundView1 image, emits a Unit on refreshEvents.
                    viewModel.refreshEvents.emitUnitInViewModel(viewModel)
                }
            }
            // Position 2 is the title view.
            2 -> {
                if (viewModel != null) {
                    // Clear the selection and store the emptied filter state
                    viewModel.searchParams.clear()
                    // The map is cleared before FilterState is built from it, so the saved state
                    // holds the empty selection. closeEvents is sent only after the save.
                    viewModel.handle["filterState"] = FilterSelectionViewModel.FilterState(viewModel.searchParams.toMap())
                    viewModel.closeEvents.emitUnitInViewModel(viewModel)
                }
            }
            4 -> {
                if (viewModel != null) {
                    // Position 4, the apply button, runs validateFilterCoroutine in
                    // viewModelScope, so the coroutine is tied to the view model's lifetime rather
                    // than to this binding.
                    viewModel.viewModelScope.launch { validateFilterCoroutine(viewModel) }
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These views have ids but no binding expressions; mapBindings places them in slots 5
            // to 8.
            sViewsWithIds.put(R.id.title, 5)
            sViewsWithIds.put(com.enki.Enki750g.R.id.top_mini_guideline, 6)
            sViewsWithIds.put(com.enki.Enki750g.R.id.top_barrier, 7)
            sViewsWithIds.put(com.enki.Enki750g.R.id.filters_scroll, 8)
        }
    }
}
