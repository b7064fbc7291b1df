/*
 * Keeps the brand channel screen's views in step with twelve StateFlows of a DaldaLorViewModel,
 * and reloads the view model on swipe or retry. A flow change or a new view model sets bits in
 * mDirtyFlags under the binding's lock. The data binding runtime then calls executeBindings, which
 * takes and clears those bits, re-registers and reads only the flows the bits reach, and updates
 * only the views that depend on them. The articles, highlights, products and recipes containers
 * are shown only while isLoading is false, and each section flow is read only in that case. The
 * refresh and retry listeners call back into this binding, which launches DaldaLorReloadAction in
 * the view model's scope.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.fragment.app.FragmentContainerView
import app.brisato.DaldaLorReloadAction
import com.enki.Enki750g.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.gardenor.core.empty.EmptyView
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.design.DesignSwipeRefreshLayout
import androidx.lifecycle.viewModelScope
import app.ui.ext.setEnabledIfChanged
import app.ui.ext.setRefreshingIfChanged
import app.ui.ext.setVisibleIfChanged
import app.factory.ImageSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ui.listeners2.EmptyViewRetryListener
import app.ui.listeners2.SwipeRefreshListener

/**
 * Binds DaldaLorViewModel's StateFlows to the brand channel screen and turns swipe-to-refresh
 * and empty-view retry into a reload. Bits 0x1 to 0x800 of mDirtyFlags each mark one flow as
 * changed, as 1 shl its registration id. 0x1000 marks a new view model and 0x2000 a full
 * invalidation.
 */
class DaldaLorBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityDaldaLorBinding(
    bindingComponent,
    root,
    bindings[14] as AppBarLayout?,
    bindings[8] as FragmentContainerView?,
    bindings[2] as CollapsingToolbarLayout?,
    bindings[1] as CoordinatorLayout?,
    bindings[6] as FragmentContainerView?,
    bindings[3] as DesignImageView?,
    bindings[4] as DesignImageView?,
    bindings[9] as FragmentContainerView?,
    bindings[10] as Space?,
    bindings[7] as FragmentContainerView?,
    bindings[0] as FrameLayout?,
    bindings[15] as MaterialToolbar?
), SwipeRefreshListener.SwipeRefreshCallback, EmptyViewRetryListener.EmptyViewRetryCallback {
    /**
     * Starts with every bit set, so the binding counts as pending before its first pass; init then
     * replaces this with the full-invalidation bit through invalidateAll. All writers, and the
     * read-and-clear in executeBindings, hold the binding's lock.
     */
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Cast in init from mapped slot 11; shown while isLoading is true.
     */
    @JvmField
    val progress: CircularProgressIndicator

    /**
     * Cast from slot 12; shown only during a load that starts before isLoaded is true (see
     * showInitialProgress).
     */
    @JvmField
    val initialProgress: CircularProgressIndicator

    /**
     * Cast from slot 13; receives the loading, isPartial and hasError states and the retry
     * listener.
     */
    @JvmField
    val emptyView: EmptyView

    /**
     * Cast from slot 5; enabled only while isPartial is false, and its spinner follows isBusy.
     */
    @JvmField
    val swipeRefresh: DesignSwipeRefreshLayout

    /**
     * Forwards swipes to onRefresh; attached only in a full-invalidation pass.
     */
    @JvmField
    val refreshListener: SwipeRefreshListener

    /**
     * Forwards empty-view retries to onRetry; attached in the same full-invalidation pass.
     */
    @JvmField
    val reloadListener: EmptyViewRetryListener

    /**
     * Maps the layout into 16 view slots, using sViewsWithIds to place the app bar and toolbar in
     * slots 14 and 15.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds)
    )

    /**
     * Launches the reload in viewModelScope, so it is cancelled together with the view model; does
     * nothing while no view model is set.
     */
    override fun onRefresh() {
        mViewModel?.let { viewModel ->
            viewModel.viewModelScope.launch(block = DaldaLorReloadAction(viewModel))
        }
    }

    /**
     * Works in two rounds. The first reads each flow whose own bit, the view-model bit or the
     * invalidation bit is set; for isLoading it also adds extra bits to the local copy that choose
     * which dependent values to read. The second round reads those dependents, and then views are
     * updated according to the masks. Calling updateStateFlowRegistration again for an id moves
     * observation to the current view model's flow.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Taking and clearing the bits under the lock means a change that arrives during the pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val daldaLorViewModel = mViewModel
        var isEmpty = false
        var isNotEmpty = false
        var channelImage: ImageSource<*>? = null
        var isLoadedFlow: StateFlow<Boolean>? = null
        var isLoadedValue: Boolean? = null
        var isLoaded = false
        var hasError = false
        var isBusy = false
        var title: String? = null
        var isLoading = false
        var isNotLoading = false
        var iconValue: ImageSource<*>? = null
        // When no tracked bit is set, this whole round is skipped, and no derived bit is added
        // either.
        if (dirtyFlags and 0x3fffL != 0L) {
            if (dirtyFlags and 0x3001L != 0L) {
                val isPartialFlow = daldaLorViewModel?.isPartial
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isPartialFlow)
                isEmpty = ViewDataBinding.safeUnbox(isPartialFlow?.value)
                isNotEmpty = ViewDataBinding.safeUnbox(!isEmpty)
            }
            if (dirtyFlags and 0x3002L != 0L) {
                val channelImageFlow = daldaLorViewModel?.channelImageFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, channelImageFlow)
                channelImage = channelImageFlow?.value
            }
            if (dirtyFlags and 0x3004L != 0L) {
                isLoadedFlow = daldaLorViewModel?.isLoaded
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isLoadedFlow)
                isLoadedValue = isLoadedFlow?.value
                isLoaded = ViewDataBinding.safeUnbox(isLoadedValue)
            }
            if (dirtyFlags and 0x3008L != 0L) {
                val hasErrorFlow = daldaLorViewModel?.hasError
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, hasErrorFlow)
                hasError = ViewDataBinding.safeUnbox(hasErrorFlow?.value)
            }
            if (dirtyFlags and 0x3010L != 0L) {
                val isBusyFlow = daldaLorViewModel?.isBusy
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, isBusyFlow)
                isBusy = ViewDataBinding.safeUnbox(isBusyFlow?.value)
            }
            if (dirtyFlags and 0x3040L != 0L) {
                val titleFlow = daldaLorViewModel?.titleFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, titleFlow)
                title = titleFlow?.value
            }
            // 0x37a4 is the isLoading bit plus the bits of everything whose display also depends
            // on isLoading: isLoaded, the four section flows, the view model and invalidation.
            if (dirtyFlags and 0x37a4L != 0L) {
                val loadingFlow = daldaLorViewModel?.isLoading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, loadingFlow)
                isLoading = ViewDataBinding.safeUnbox(loadingFlow?.value)
                // Select the bits that tell which dependent values must be read below
                if (dirtyFlags and 0x3204L != 0L) {
                    // Example: with isLoading true and only 0x200 dirty, 0x80000 is added, so
                    // isLoaded is read again below to decide whether the initial progress shows.
                    if (isLoading) {
                        dirtyFlags = dirtyFlags or 0x80000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x40000L
                    }
                }
                // isNotLoading is computed only here. When this block is skipped it stays false,
                // but every section mask used later is contained in 0x37a0, so those views are not
                // touched in that pass.
                if (dirtyFlags and 0x37a0L != 0L) {
                    isNotLoading = !isLoading
                    // Each pair below sets the bit of a dependent flow read later; for example,
                    // 0x8000 leads to reading productsSection. As a result, a section flow is
                    // registered and read only while isLoading is false.
                    if (dirtyFlags and 0x3300L != 0L) {
                        if (isNotLoading) {
                            dirtyFlags = dirtyFlags or 0x8000L
                        } else {
                            dirtyFlags = dirtyFlags or 0x4000L
                        }
                    }
                    if (dirtyFlags and 0x3600L != 0L) {
                        if (isNotLoading) {
                            dirtyFlags = dirtyFlags or 0x20000L
                        } else {
                            dirtyFlags = dirtyFlags or 0x10000L
                        }
                    }
                    if (dirtyFlags and 0x3280L != 0L) {
                        if (isNotLoading) {
                            dirtyFlags = dirtyFlags or 0x200000L
                        } else {
                            dirtyFlags = dirtyFlags or 0x100000L
                        }
                    }
                    if (dirtyFlags and 0x3220L != 0L) {
                        if (isNotLoading) {
                            dirtyFlags = dirtyFlags or 0x800000L
                        } else {
                            dirtyFlags = dirtyFlags or 0x400000L
                        }
                    }
                }
            }
            if (dirtyFlags and 0x3800L != 0L) {
                val iconFlow = daldaLorViewModel?.iconFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, iconFlow)
                iconValue = iconFlow?.value
            }
        }
        var isNotLoaded = false
        // Re-reads isLoaded even when its own bit is clear, because showInitialProgress needs it.
        // With no view model it falls back to the value from the first round, and safeUnbox turns
        // a missing value into false.
        if (dirtyFlags and 0x80000L != 0L) {
            if (daldaLorViewModel != null) {
                isLoadedFlow = daldaLorViewModel.isLoaded
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isLoadedFlow)
            isLoaded = ViewDataBinding.safeUnbox(
                if (isLoadedFlow != null) isLoadedFlow.value else isLoadedValue
            )
            isNotLoaded = !isLoaded
        }
        var articlesVisible = false
        // A section counts as visible when its flow holds a non-null value; the same rule applies
        // to products and recipes below.
        if (dirtyFlags and 0x800000L != 0L) {
            val articlesSection = daldaLorViewModel?.articlesSection
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, articlesSection)
            articlesVisible = articlesSection?.value != null
        }
        var hasHighlights = false
        if (dirtyFlags and 0x200000L != 0L) {
            val hasHighlightsFlow = daldaLorViewModel?.hasHighlights
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, hasHighlightsFlow)
            hasHighlights = ViewDataBinding.safeUnbox(hasHighlightsFlow?.value)
        }
        var productsVisible = false
        if (dirtyFlags and 0x8000L != 0L) {
            val productsSection = daldaLorViewModel?.productsSection
            ViewDataBindingKtx.updateStateFlowRegistration(this, 8, productsSection)
            productsVisible = productsSection?.value != null
        }
        var recipesVisible = false
        if (dirtyFlags and 0x20000L != 0L) {
            val recipesSection = daldaLorViewModel?.recipesSection
            ViewDataBindingKtx.updateStateFlowRegistration(this, 10, recipesSection)
            recipesVisible = recipesSection?.value != null
        }
        // Products visibility is forced to false unless its mask is set and isLoading is false,
        // which matches the inline checks used for the other sections.
        val productsFlags = dirtyFlags and 0x3300L
        if (productsFlags == 0L || !isNotLoading) {
            productsVisible = false
        }
        val recipesFlags = dirtyFlags and 0x3600L
        val showRecipes = recipesFlags != 0L && isNotLoading && recipesVisible
        val initialProgressFlags = dirtyFlags and 0x3204L
        // Example: isLoading true and isLoaded false give true. When isLoaded turns true, bit 0x4
        // falls in this mask, the next pass reads it again and the indicator is hidden.
        val showInitialProgress = initialProgressFlags != 0L && isLoading && isNotLoaded
        val highlightsFlags = dirtyFlags and 0x3280L
        val showHighlights = highlightsFlags != 0L && isNotLoading && hasHighlights
        val articlesFlags = dirtyFlags and 0x3220L
        val showArticles = articlesFlags != 0L && isNotLoading && articlesVisible
        // Each view is touched only when its mask is set, so a change to one flow leaves unrelated
        // views alone.
        if (articlesFlags != 0L) {
            navFragment.setVisibleIfChanged(showArticles)
        }
        if (dirtyFlags and 0x3040L != 0L) {
            collapsingToolbar.setTitle(title)
        }
        if (dirtyFlags and 0x3004L != 0L) {
            // The coordinator's visibility follows isLoaded alone, independent of isLoading.
            coordinator.setVisibleIfChanged(isLoaded)
        }
        if (highlightsFlags != 0L) {
            headerFragment.setVisibleIfChanged(showHighlights)
        }
        if (dirtyFlags and 0x3002L != 0L) {
            backgroundImage.setImage(channelImage)
        }
        if (dirtyFlags and 0x3800L != 0L) {
            logoImage.setImage(iconValue)
        }
        // The loading state drives three views together: the progress indicator, the empty view's
        // loading state and the spacer.
        if (dirtyFlags and 0x3200L != 0L) {
            progress.setVisibleIfChanged(isLoading)
            emptyView.setLoading(isLoading)
            spacer.setVisibleIfChanged(isLoading)
        }
        if (initialProgressFlags != 0L) {
            initialProgress.setVisibleIfChanged(showInitialProgress)
        }
        if (dirtyFlags and 0x3001L != 0L) {
            // A true isPartial marks the empty view as empty and disables swipe refresh.
            emptyView.setEmpty(isEmpty)
            swipeRefresh.setEnabledIfChanged(isNotEmpty)
        }
        if (dirtyFlags and 0x3008L != 0L) {
            emptyView.setError(hasError)
        }
        // Listeners are attached only on full invalidation, which init triggers once. They read
        // mViewModel when fired, so a later setViewModel does not need to reattach them.
        if (dirtyFlags and 0x2000L != 0L) {
            emptyView.onReload = reloadListener
            swipeRefresh.setOnRefreshListener(refreshListener)
        }
        if (dirtyFlags and 0x3010L != 0L) {
            swipeRefresh.setRefreshingIfChanged(isBusy)
        }
        if (productsFlags != 0L) {
            bottomFragment.setVisibleIfChanged(productsVisible)
        }
        if (recipesFlags != 0L) {
            contentFragment.setVisibleIfChanged(showRecipes)
        }
    }

    /**
     * Same reload path as onRefresh, reached from the empty view's retry.
     */
    override fun onRetry() {
        mViewModel?.let { viewModel ->
            viewModel.viewModelScope.launch(block = DaldaLorReloadAction(viewModel))
        }
    }

    /**
     * Maps each registration id used in executeBindings to its flow's bit, and marks it dirty only
     * for fieldId 0. Returning true lets the data binding runtime schedule a rebind; any unknown
     * id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                `object` as StateFlow<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                changed
            }
            1 -> {
                `object` as StateFlow<*>?
                onChangeViewModelChannelImageFlow(fieldId)
            }
            2 -> {
                `object` as StateFlow<*>?
                onChangeViewModelIsLoaded(fieldId)
            }
            3 -> {
                `object` as StateFlow<*>?
                onChangeViewModelHasError(fieldId)
            }
            4 -> {
                `object` as StateFlow<*>?
                onChangeViewModelIsBusy(fieldId)
            }
            5 -> {
                `object` as StateFlow<*>?
                onChangeViewModelArticlesSectionValue(fieldId)
            }
            6 -> {
                `object` as StateFlow<*>?
                onChangeViewModelTitleFlow(fieldId)
            }
            7 -> {
                `object` as StateFlow<*>?
                onChangeViewModelHasHighlights(fieldId)
            }
            8 -> {
                `object` as StateFlow<*>?
                onChangeViewModelProductsSectionValue(fieldId)
            }
            9 -> {
                `object` as StateFlow<*>?
                onChangeViewModelLoading(fieldId)
            }
            10 -> {
                `object` as StateFlow<*>?
                onChangeViewModelRecipesSectionValue(fieldId)
            }
            11 -> {
                `object` as StateFlow<*>?
                onChangeViewModelIconFlow(fieldId)
            }
            else -> false
        }
    }

    /**
     * Each onChange helper below follows this pattern: it sets its flow's bit (here 0x20,
     * articlesSection) and ignores any other fieldId.
     */
    fun onChangeViewModelArticlesSectionValue(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    fun onChangeViewModelChannelImageFlow(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    fun onChangeViewModelIsBusy(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    fun onChangeViewModelIsLoaded(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    fun onChangeViewModelHasHighlights(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        return true
    }

    fun onChangeViewModelIconFlow(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        return true
    }

    fun onChangeViewModelHasError(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    fun onChangeViewModelLoading(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        return true
    }

    fun onChangeViewModelProductsSectionValue(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        return true
    }

    fun onChangeViewModelRecipesSectionValue(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        return true
    }

    fun onChangeViewModelTitleFlow(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    /**
     * Pending while any bit is set, including the all-set starting value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces the bits instead of adding to them. 0x2000 falls within every flow mask in
     * executeBindings, so the next pass rereads all flows and attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2000L
        }
        requestRebind()
    }

    /**
     * Treats any variableId as the view model and always reports success.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as DaldaLorViewModel?)
        return true
    }

    /**
     * Bit 0x1000 is in every flow mask, so the next pass re-registers each flow against the new
     * view model; with null, every value falls back to its default.
     */
    override fun setViewModel(viewModel: DaldaLorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Slots 14 and 15 are found by view id and passed to the base class as the app bar and
     * toolbar; no data is bound to them.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.app_bar, 14)
            sViewsWithIds.put(R.id.toolbar, 15)
        }
    }

    /**
     * Clears the mapped views' tags and tags the root with this binding. The listeners are created
     * before invalidateAll, so the first full pass has them to attach.
     */
    init {
        navFragment.setTag(null)
        collapsingToolbar.setTag(null)
        coordinator.setTag(null)
        headerFragment.setTag(null)
        backgroundImage.setTag(null)
        logoImage.setTag(null)
        progress = bindings[11] as CircularProgressIndicator
        progress.setTag(null)
        initialProgress = bindings[12] as CircularProgressIndicator
        initialProgress.setTag(null)
        emptyView = bindings[13] as EmptyView
        emptyView.setTag(null)
        swipeRefresh = bindings[5] as DesignSwipeRefreshLayout
        swipeRefresh.setTag(null)
        bottomFragment.setTag(null)
        spacer.setTag(null)
        contentFragment.setTag(null)
        container.setTag(null)
        root.setTag(R.id.dataBinding, this)
        refreshListener = SwipeRefreshListener(this)
        reloadListener = EmptyViewRetryListener(this, 2)
        invalidateAll()
    }
}
