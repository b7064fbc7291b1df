/*
 * Drives a recipe screen's swipe-refresh layout, empty view and progress indicator from six state
 * flows of a RecipeViewModel, and sends the views' retry, refresh, toggle and offline-action
 * events back to it. Each flow is registered under a local field id from 0 to 5. An emission
 * reaches onFieldChange, which sets one dirty bit (0x1 through 0x20) and returns true.
 * executeBindings snapshots and clears the bits, re-reads only the flows whose own bit, the
 * view-model bit 0x40 or the full-rebind bit 0x80 is set, and pushes the derived values to the
 * views.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import app.adapters.emitUnitInViewModel
import app.recipe.reloadRecipe
import app.ui.ext.setEnabledIfChanged
import app.ui.ext.setRefreshingIfChanged
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.EmptyViewActionListener
import app.ui.listeners2.EmptyViewRetryListener
import app.ui.listeners2.EmptyViewToggleListener
import app.ui.listeners2.SwipeRefreshListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.gardenor.core.empty.EmptyView
import com.gardenor.food.design.DesignSwipeRefreshLayout
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Indexes 5 and 7 are the slots that sViewsWithIds assigns to recipe_content and
 * sticky_banner_container, so these casts depend on that table.
 */
public class RecipeContentBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : app.binding.FragmentRecipeBinding(
        bindingComponent,
        root,
        bindings[5] as RecyclerView,
        bindings[0] as FrameLayout,
        bindings[7] as FrameLayout
        ), app.ui.listeners2.EmptyViewRetryListener.EmptyViewRetryCallback, app.ui.listeners2.SwipeRefreshListener.SwipeRefreshCallback, app.ui.listeners2.EmptyViewToggleListener.EmptyViewToggleCallback, app.ui.listeners2.EmptyViewActionListener.EmptyViewActionCallback  {
    /**
     * Bits 0x1–0x20 track the six flows in local field order (isLoaded, isLoading, errorFlow,
     * showContent, refreshingFlow, toggleFlow), 0x40 tracks the view model and 0x80 means a full
     * rebind.
     */
    var mDirtyFlags: Long = -1
    /**
     * The field suffixes are offset by one from the binding slots: mboundView0 is slot 1,
     * mboundView1 is slot 2 and mboundView2 is slot 3.
     */
    val mboundView0: DesignSwipeRefreshLayout = bindings[1] as DesignSwipeRefreshLayout
    val mboundView1: EmptyView = bindings[2] as EmptyView
    val mboundView2: CircularProgressIndicator = bindings[3] as CircularProgressIndicator
    /**
     * The four listeners are built once in init around this binding and forward view events to
     * onRetry, onRefresh, onToggle and onAction below.
     */
    val mCallback7: EmptyViewRetryListener
    val mCallback5: SwipeRefreshListener
    val mCallback9: EmptyViewToggleListener
    val mCallback8: EmptyViewActionListener
    // the view model is the base binding's field
    private var mViewModel: RecipeViewModel? get() = viewModel; set(value) { viewModel = value }

    init {
        this.mboundView0.setTag(null)
        this.mboundView1.setTag(null)
        this.mboundView2.setTag(null)
        this.topContainer.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback7 = EmptyViewRetryListener(this, 3)
        mCallback5 = SwipeRefreshListener(this)
        mCallback9 = EmptyViewToggleListener(this, 4)
        mCallback8 = EmptyViewActionListener(this)
        // invalidateAll sets only bit 0x80, but every group mask in executeBindings includes 0x80,
        // so the first pass reads all six flows and attaches the listeners.
        invalidateAll()
    }

    override public fun hasPendingBindings(): Boolean {
        synchronized( this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override public fun invalidateAll(): Unit {
        synchronized( this) {
                // 128 is 0x80, the full-rebind bit. The value replaces the flags rather than
                // OR-ing into them, which still works because every group mask in executeBindings
                // includes 0x80.
                mDirtyFlags = 128
        }
        requestRebind()
    }

    // a field id of 0 stands for BR._all
    override protected fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local field ids 0 to 5 match the registration indexes used in executeBindings. Every
        // branch marks its bit and returns true only when fieldId is 0, and any other id returns
        // false without scheduling a rebind.
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x1
                    }
                    return true
                }
                return false
            }
            1 -> {
                return onFlow1(fieldId)
            }
            2 -> {
                return onFlow2(fieldId)
            }
            3 -> {
                return onFlow3(fieldId)
            }
            4 -> {
                return onFlow4(fieldId)
            }
            5 -> {
                return onFlow5(fieldId)
            }
        }
        return false
    }
    /**
     * onFlow1 through onFlow5 differ only in the bit they set, so each one matches its local field
     * id n with bit 1 shl n.
     */
    fun onFlow1(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2
                }
                return true
            }
        }
        return false
    }
    fun onFlow2(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4
                }
                return true
            }
        }
        return false
    }
    fun onFlow3(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8
                }
                return true
            }
        }
        return false
    }
    fun onFlow4(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10
                }
                return true
            }
        }
        return false
    }
    fun onFlow5(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20
                }
                return true
            }
        }
        return false
    }

    override public fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // Any variableId sets the view model. Bit 0x40 is part of every group mask, so the next
        // pass re-reads all six flows from the new model and re-points every registration.
        this.mViewModel = variable as RecipeViewModel?
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    override protected fun executeBindings(): Unit {
        var viewModelHasItemsFlowValue: Boolean = false
        var viewModelLoadingFlow: StateFlow<Boolean>? = null
        var viewModelToggleObs: MutableStateFlow<Boolean>? = null
        var viewModelLoadingFlowValue: Boolean = false
        var notViewModelHasItems: Boolean = false
        var viewModelErrorFlowValue: Throwable? = null
        var flowviewModelHasItemsFlow: StateFlow<Boolean>? = null
        var viewModelErrorFlow: StateFlow<Throwable?>? = null
        var viewModelNotLoadingFlow: StateFlow<Boolean>? = null
        var viewModelRefreshingFlow: StateFlow<Boolean>? = null
        var viewModelRefreshingFlowValue: Boolean = false
        var notViewModelLoading: Boolean = false
        var viewModelNotLoadingFlowValue: Boolean = false
        var viewModelToggleObsValue: Boolean = false
        var notViewModelNotLoading: Boolean = false
        var notViewModelToggle: Boolean = false
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModel: RecipeViewModel? = mViewModel
        // 0xff covers all eight bits. Each group below then checks its own flow bit plus 0x40 and
        // 0x80. For example, if only isLoading emits, the flags are 0x2 and only the 0xc2 group
        // runs.
        if ((dirtyFlagsLocal and 0xffL) != 0L) {


                    // 0xc1 combines isLoaded's bit 0x1 with the view-model bit 0x40 and the
                    // full-rebind bit 0x80.
                    if ((dirtyFlagsLocal and 0xc1L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.hasItemsFlow
                                    flowviewModelHasItemsFlow =  viewModel.isLoaded
                            }
                        // The registration is refreshed on every pass through this group, with
                        // null when there is no view model, so local field 0 always follows
                        // whichever flow the current model exposes.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flowviewModelHasItemsFlow)


                            // With no view model the value stays false, so notViewModelHasItems
                            // becomes true and the empty view is told it is empty.
                            if (flowviewModelHasItemsFlow != null) {
                                    // read viewModel.hasItemsFlow.value
                                    viewModelHasItemsFlowValue = safeUnbox(flowviewModelHasItemsFlow.value)
                            }


                                    // read !viewModel.hasItemsFlow.value
                                    notViewModelHasItems = !(viewModelHasItemsFlowValue)
                    }
                    // 0xc2 covers the isLoading flow. With no view model, loading reads false, so
                    // the refresh layout is shown and the progress indicator hidden.
                    if ((dirtyFlagsLocal and 0xc2L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.loadingFlow
                                    viewModelLoadingFlow = viewModel.isLoading
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLoadingFlow)


                            if (viewModelLoadingFlow != null) {
                                    // read viewModel.loadingFlow.value
                                    viewModelLoadingFlowValue = safeUnbox(viewModelLoadingFlow.value)
                            }


                                    // read !viewModel.loadingFlow.value
                                    notViewModelLoading = !(viewModelLoadingFlowValue)
                    }
                    // errorFlow's value is nullable and is passed on unboxed. With no view model
                    // it stays null, which is what setError receives.
                    if ((dirtyFlagsLocal and 0xc4L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.errorFlow
                                    viewModelErrorFlow = viewModel.errorFlow
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelErrorFlow)


                            if (viewModelErrorFlow != null) {
                                    // read viewModel.errorFlow.value
                                    viewModelErrorFlowValue = viewModelErrorFlow.value
                            }
                    }
                    // The empty view's loading state is the inverse of showContent: when
                    // showContent is true, setLoading gets false.
                    if ((dirtyFlagsLocal and 0xc8L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.notLoadingFlow
                                    viewModelNotLoadingFlow = viewModel.showContent
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelNotLoadingFlow)


                            if (viewModelNotLoadingFlow != null) {
                                    // read viewModel.notLoadingFlow.value
                                    viewModelNotLoadingFlowValue = safeUnbox(viewModelNotLoadingFlow.value)
                            }


                                    // read !viewModel.notLoadingFlow.value
                                    notViewModelNotLoading = !(viewModelNotLoadingFlowValue)
                    }
                    // 0xd0 covers refreshingFlow. Only the refresh indicator depends on it.
                    if ((dirtyFlagsLocal and 0xd0L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.refreshingFlow
                                    viewModelRefreshingFlow = viewModel.refreshingFlow
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelRefreshingFlow)


                            if (viewModelRefreshingFlow != null) {
                                    // read viewModel.refreshingFlow.value
                                    viewModelRefreshingFlowValue = safeUnbox(viewModelRefreshingFlow.value)
                            }
                    }
                    // 0xe0 covers toggleFlow. Its negation enables the refresh layout, so a true
                    // toggle disables pull-to-refresh.
                    if ((dirtyFlagsLocal and 0xe0L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.toggleFlow
                                    viewModelToggleObs = viewModel.toggleFlow
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelToggleObs)


                            if (viewModelToggleObs != null) {
                                    // read viewModel.toggleFlow.value
                                    viewModelToggleObsValue = safeUnbox(viewModelToggleObs.value)
                            }


                                    // read !viewModel.toggleFlow.value
                                    notViewModelToggle = !(viewModelToggleObsValue)
                    }
        }
        if ((dirtyFlagsLocal and 0xe0L) != 0L) {

            this.mboundView0.setEnabledIfChanged(notViewModelToggle)
        }
        // Listeners are attached only when bit 0x80 is set. The callbacks read mViewModel when
        // they fire, so a later setVariable needs no reattachment.
        if ((dirtyFlagsLocal and 0x80L) != 0L) {

            this.mboundView0.setOnRefreshListener(mCallback5)
            this.mboundView1.onOfflineButtonClicked = mCallback8
            this.mboundView1.onReload = mCallback7
            this.mboundView1.onVisible = mCallback9
        }
        if ((dirtyFlagsLocal and 0xd0L) != 0L) {

            this.mboundView0.setRefreshingIfChanged(viewModelRefreshingFlowValue)
        }
        // The refresh layout and the progress indicator always get opposite visibility from the
        // same value: loading true hides the layout and shows the indicator.
        if ((dirtyFlagsLocal and 0xc2L) != 0L) {

            this.mboundView0.setVisibleIfChanged(notViewModelLoading)
            this.mboundView2.setVisibleIfChanged(viewModelLoadingFlowValue)
        }
        if ((dirtyFlagsLocal and 0xc1L) != 0L) {

            this.mboundView1.setEmpty(notViewModelHasItems)
        }
        if ((dirtyFlagsLocal and 0xc4L) != 0L) {

            this.mboundView1.setError(viewModelErrorFlowValue)
        }
        if ((dirtyFlagsLocal and 0xc8L) != 0L) {

            this.mboundView1.setLoading(notViewModelNotLoading)
        }
    }
    // callback impls
    public override fun onRetry(): Unit {
        // localize variables for thread safety
        val viewModel: RecipeViewModel? = mViewModel

        if (viewModel != null) {

            // Retry, refresh and the offline action all launch reloadRecipe in viewModelScope, so
            // the reload is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.reloadRecipe() }
        }
    }
    public override fun onToggle(toggle: Boolean): Unit {
        // localize variables for thread safety
        val viewModel: RecipeViewModel? = mViewModel

        if (viewModel != null) {

            // The write to toggleFlow comes back through local field 5 and sets bit 0x20. The next
            // pass then enables or disables the refresh layout with the negated value.
            viewModel.toggleFlow.value = toggle
        }
    }
    public override fun onRefresh(): Unit {
        // localize variables for thread safety
        val viewModel: RecipeViewModel? = mViewModel

        if (viewModel != null) {

            // A pull-to-refresh runs the same reload as retry. The refreshing indicator reflects
            // it only through refreshingFlow.
            viewModel.viewModelScope.launch { viewModel.reloadRecipe() }
        }
    }
    public override fun onAction(): Unit {
        // localize variables for thread safety
        val viewModel: RecipeViewModel? = mViewModel

        if (viewModel != null) {

            // The offline button also triggers a plain reload.
            viewModel.viewModelScope.launch { viewModel.reloadRecipe() }
        }
    }
    companion object {
        /**
         * Views that carry an id but no bound expression are mapped here to binding slots 4–7, so
         * mapBindings can place them where the constructor reads them.
         */
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar_placeholder, 4)
            sViewsWithIds.put(R.id.recipe_content, 5)
            sViewsWithIds.put(R.id.top_barrier, 6)
            sViewsWithIds.put(R.id.sticky_banner_container, 7)
        }
    }
    /**
     * Eight slots are allocated: 0–3 hold the views cast in the constructor and 4–7 come from
     * sViewsWithIds.
     */
    public constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds))


}
