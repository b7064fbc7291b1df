/*
 * Binds an AdvancedFilterState to a row of filter buttons inside a horizontal scroll view. It
 * keeps one dirty bit for each observed StateFlow, one for the state variable and one for a full
 * invalidation. setVariable and the flow change callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the bits under the lock, re-registers and reads only the
 * flows whose bits are set, and updates only the buttons that depend on them. Clicks on two
 * buttons return through onItemClick, which forwards them to the state's listener, and the other
 * four buttons get their own value listener through bindFilterButton.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.search.SortOption
import app.ui.listeners2.IndexedClickListener
import app.ui.listeners2.ValueListener
import app.ui.ext.setVisibleIfChanged
import com.enki.Enki750g.R
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.AdvancedFilterState.QuickFilterInfo
import com.gardenor.food.search.advanced.filter.FilterStatusButton
import kotlinx.coroutines.flow.StateFlow
import search.bindFilterButton

@Suppress("RedundantVisibilityModifier", "unused")
class AdvancedFilterBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : HeaderFiltersBinding(
    view,
    bindingComponent
), ValueListener.ValueCallback, IndexedClickListener.IndexedClickCallback {
    /**
     * Index 0 of the mapped array is the scroll view and indexes 1 to 6 are the buttons read in
     * the init block, which gives the array size of 7.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null)
    )

    /**
     * The index 1 passed to statusListener and the index 2 passed to clearListener match the two
     * cases handled in onItemClick.
     */
    @JvmField
    val ratingListener = ValueListener(this, 5)
    @JvmField
    val sortListener = ValueListener(this, 3)
    @JvmField
    val statusListener = IndexedClickListener(this, 1)
    @JvmField
    val brandListener = ValueListener(this, 6)
    @JvmField
    val priceListener = ValueListener(this, 4)
    @JvmField
    val clearListener = IndexedClickListener(this, 2)
    /**
     * Bit layout: 0x1 cheapInfo, 0x2 hasActiveFilters, 0x4 sortOrder, 0x8 easyInfo, 0x10
     * quickInfo, 0x20 activeFilterCount, 0x40 seasonalInfo, 0x80 the filterState variable and
     * 0x100 full invalidation. Every read and write goes through synchronized(this). The start
     * value of -1 is replaced when invalidateAll runs in the init block.
     */
    @JvmField
    var dirtyFlags = -1L
    @JvmField
    val brandButton: Button
    @JvmField
    val priceButton: Button
    @JvmField
    val ratingButton: Button
    @JvmField
    val sortButton: Button
    @JvmField
    val clearButton: Button
    @JvmField
    val statusButton: FilterStatusButton
    /**
     * Each mapped view has its tag cleared so it no longer carries the layout tag that mapBindings
     * matched on. The root is then tagged with this binding, and the first full bind is scheduled.
     */
    init {
        this.brandButton = bindings[6] as Button
        this.brandButton.setTag(null)
        this.priceButton = bindings[4] as Button
        this.priceButton.setTag(null)
        this.ratingButton = bindings[5] as Button
        this.ratingButton.setTag(null)
        this.sortButton = bindings[3] as Button
        this.sortButton.setTag(null)
        this.clearButton = bindings[2] as Button
        this.clearButton.setTag(null)
        this.statusButton = bindings[1] as FilterStatusButton
        this.statusButton.setTag(null)
        (bindings[0] as HorizontalScrollView).setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Assigns 0x100 instead of ORing it in. Every mask in executeBindings includes 0x100, so the
     * next pass re-reads every flow and also re-attaches the click listeners.
     */
    public override fun invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100L
        }
        this.requestRebind()
    }

    /**
     * Stays true from any change until the executeBindings pass that clears the flags.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Called when a registered flow changes. localFieldId is the index given to
     * updateStateFlowRegistration, so 0 is cheapInfo and 1 to 6 map to the handlers below.
     * Returning true marks the bit and lets the base class schedule a rebind. An unknown
     * localFieldId, or any fieldId other than 0, returns false and the event is ignored.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                when (fieldId) {
                    // fieldId 0 means the whole value changed
                    0 -> {
                        synchronized(this) {
                                dirtyFlags = dirtyFlags or 0x1L
                        }
                        return true
                    }
                }
                return false
            }
            1 -> {
                return onChangeStateHasActiveFilters(fieldId)
            }
            2 -> {
                return onChangeStateSortOrder(fieldId)
            }
            3 -> {
                return onChangeStateEasyInfo(fieldId)
            }
            4 -> {
                return onChangeStateQuickInfo(fieldId)
            }
            5 -> {
                return onChangeStateActiveFilterCount(fieldId)
            }
            6 -> {
                return onChangeStateSeasonalInfo(fieldId)
            }
        }
        return false
    }

    /**
     * Each onChangeState handler sets only its own bit, so the next pass re-reads only that flow
     * and updates only the button that shows it.
     */
    fun onChangeStateHasActiveFilters(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateSortOrder(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateEasyInfo(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateQuickInfo(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateActiveFilterCount(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateSeasonalInfo(
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    /**
     * variableId is not checked, so the value is stored under any id, and an object that is not an
     * AdvancedFilterState makes the cast throw. Bit 0x80 is part of every flow mask, so a new
     * state makes every flow be re-registered and re-read on the next pass.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        filterState = variable as AdvancedFilterState?
        synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
        }
        // 2 is the id of the binding variable
        this.notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    public override fun executeBindings() {
        var stateHasActiveFilters: StateFlow<Boolean?>? = null
        var stateCheapInfo: StateFlow<QuickFilterInfo?>? = null
        var stateActiveFilterCountValue = 0
        var stateEasyInfo: StateFlow<QuickFilterInfo?>? = null
        var stateQuickInfo: StateFlow<QuickFilterInfo?>? = null
        var stateHasActiveFiltersValue = false
        var stateSeasonalInfo: StateFlow<QuickFilterInfo?>? = null
        var stateQuickInfoValue: QuickFilterInfo? = null
        var stateEasyInfoValue: QuickFilterInfo? = null
        var stateSortOrder: StateFlow<SortOption?>? = null
        var stateCheapInfoValue: QuickFilterInfo? = null
        var stateSeasonalInfoValue: QuickFilterInfo? = null
        var stateActiveFilterCount: StateFlow<Int?>? = null
        var stateSortOrderValue: SortOption? = null
        var dirtyFlags: Long
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets a fresh bit, which a later pass then binds.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Read once so every flow below comes from the same state object.
        val state = filterState
        // 0x1ff covers all nine bits. Each inner mask is one flow bit plus 0x80 and 0x100; for
        // example, 0x181 is used for cheapInfo.
        if ((dirtyFlags and 0x1ffL) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                // With a null state the flow stays null. Passing null to the registration drops
                // any flow held at that index, and the value stays null.
                if (state != null) {
                    stateCheapInfo = state.cheapInfo
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateCheapInfo)
                if (stateCheapInfo != null) stateCheapInfoValue = stateCheapInfo.value
            }
            if ((dirtyFlags and 0x182L) != 0L) {
                if (state != null) {
                    stateHasActiveFilters = state.hasActiveFilters
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateHasActiveFilters)
                // safeUnbox turns a null flow or a null value into false here, and into 0 for the
                // count further down.
                stateHasActiveFiltersValue = ViewDataBinding.safeUnbox(stateHasActiveFilters?.value)
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                if (state != null) {
                    stateSortOrder = state.sortOrder
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateSortOrder)
                if (stateSortOrder != null) stateSortOrderValue = stateSortOrder.value
            }
            if ((dirtyFlags and 0x188L) != 0L) {
                if (state != null) {
                    stateEasyInfo = state.easyInfo
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, stateEasyInfo)
                if (stateEasyInfo != null) stateEasyInfoValue = stateEasyInfo.value
            }
            if ((dirtyFlags and 0x190L) != 0L) {
                if (state != null) {
                    stateQuickInfo = state.quickInfo
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, stateQuickInfo)
                if (stateQuickInfo != null) stateQuickInfoValue = stateQuickInfo.value
            }
            if ((dirtyFlags and 0x1a0L) != 0L) {
                if (state != null) {
                    stateActiveFilterCount = state.activeFilterCount
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, stateActiveFilterCount)
                stateActiveFilterCountValue = ViewDataBinding.safeUnbox(stateActiveFilterCount?.value)
            }
            if ((dirtyFlags and 0x1c0L) != 0L) {
                if (state != null) {
                    stateSeasonalInfo = state.seasonalInfo
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, stateSeasonalInfo)
                if (stateSeasonalInfo != null) stateSeasonalInfoValue = stateSeasonalInfo.value
            }
        }
        // Only a full invalidation attaches the two click listeners. A new state needs no
        // re-attach, because onItemClick reads filterState at click time.
        if ((dirtyFlags and 0x100L) != 0L) {
            this.statusButton.setOnClickListener(this.statusListener)
            this.clearButton.setOnClickListener(this.clearListener)
        }
        // Worked example: if only hasActiveFilters emits, the flags are 0x2. 0x2 & 0x182 is
        // non-zero, so the status button's visibility updates. 0x2 & 0x181 is zero, so the price
        // button is left alone.
        if ((dirtyFlags and 0x182L) != 0L) {
            this.statusButton.setVisibleIfChanged(stateHasActiveFiltersValue)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
                this.statusButton.count = stateActiveFilterCountValue
        }
        // A null sort order clears the text and deactivates the button. Otherwise the button shows
        // the option's titleRes resource and is activated.
        if ((dirtyFlags and 0x184L) != 0L) {
            if (stateSortOrderValue == null) {
                this.clearButton.setText(null)
            } else {
                this.clearButton.setText(stateSortOrderValue.titleRes)
            }
            this.clearButton.isActivated = stateSortOrderValue != null
        }
        // Each bindFilterButton call gets its info value and its own listener, and a null info is
        // passed through unchanged.
        if ((dirtyFlags and 0x1c0L) != 0L) {
                this.sortButton.bindFilterButton(stateSeasonalInfoValue, sortListener)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
                this.priceButton.bindFilterButton(stateCheapInfoValue, priceListener)
        }
        if ((dirtyFlags and 0x190L) != 0L) {
                this.ratingButton.bindFilterButton(stateQuickInfoValue, ratingListener)
        }
        if ((dirtyFlags and 0x188L) != 0L) {
                this.brandButton.bindFilterButton(stateEasyInfoValue, brandListener)
        }
    }

    /**
     * Index 1 comes from statusListener on statusButton and index 2 from clearListener on
     * clearButton. Any other index, or a null state, does nothing.
     */
    public override fun onItemClick(caseindex: Int) {
        when(caseindex) {
            1 -> {
                // localize variables for thread safety
                val state = filterState
                if (state != null) {
                    state.listener.onFiltersClicked()
                }
            }
            2 -> {
                // localize variables for thread safety
                val state = filterState
                if (state != null) {
                    state.listener.onSortClicked()
                }
            }
        }
    }
}
