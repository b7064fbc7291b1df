/*
 * Shows a RecipeListViewModel as a screen with a category dropdown, a recipe list, and a progress
 * indicator with a bottom spacer. It hides the whole root layout when there is nothing to show.
 * Four state flows are registered at local field ids 0 to 3: loadingState, isEmpty, categoryState
 * and hasItems. When one emits, onFieldChange marks bit 0x1, 0x2, 0x4 or 0x8 and a rebind follows.
 * setVariable marks 0x10 and invalidateAll marks 0x20, and every input mask in executeBindings
 * contains both. During the pass, derived bits 0x40 to 0x800 record intermediate results that
 * choose further reads.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.SimpleListener
import daldalor.recipes.ui.DaldaLorCategoryAdapter
import daldalor.recipes.ui.CategoryClickListener
import com.enki.Enki750g.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel
import com.gardenor.food.model.DaldaLorRecipeCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RecipeCategoryBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    objs: Array<Any?>,
) : DaldaLorRecipesBinding(bindingComponent, view, objs[1] as TextInputLayout?,
        objs[3] as RecyclerView?,
        objs[5] as CircularProgressIndicator?,
        objs[4] as Space?), SimpleListener.ActionTarget {

    /**
     * mapBindings gathers seven views. The view with id title sits at index 6 and is only cast in
     * init.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds))

    var mDirtyFlags: Long = -1L
    val rootLayout: ConstraintLayout?
    val categoryDropdown: AutoCompleteTextView?
    val itemClickListener: SimpleListener

    init {
        objs[6] as TextView?
        inputLayout.setTag(null)
        recipesList.setTag(null)
        // The !! checks make init throw if rootLayout or categoryDropdown is missing. Later code
        // treats both as present.
        rootLayout = objs[0] as ConstraintLayout?
        rootLayout!!.setTag(null)
        categoryDropdown = objs[2] as AutoCompleteTextView?
        categoryDropdown!!.setTag(null)
        progressIndicator.setTag(null)
        bottomSpacer.setTag(null)
        view.setTag(com.enki.Enki750g.R.id.dataBinding, this)
        itemClickListener = SimpleListener(this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        var viewModelLoadingStateGetValue = false
        var viewModelCategories: List<DaldaLorRecipeCategory>? = null
        var viewModelSelectedCategoryGetValue: DaldaLorRecipeCategory? = null
        var viewModelHasMultipleCategories = false
        var viewModelHasItems: MutableStateFlow<Boolean>? = null
        var viewModelHasItemsValue: Boolean? = null
        var viewModelHasItemsGetValue = false
        var viewModelHasNoItems = false

        // The mask 0x3f covers all six input bits. If none is set, no derived bit is added and no
        // view below is touched.
        if (dirtyFlags and 0x3fL != 0L) {
            if (dirtyFlags and 0x3bL != 0L) {
                val viewModelLoadingState = viewModel?.loadingState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState)
                viewModelLoadingStateGetValue = ViewDataBinding.safeUnbox(viewModelLoadingState?.value)
                // Records the loading result as a derived bit, 0x80 for loading and 0x40 for not
                // loading. The 0x40 block below reads that bit.
                dirtyFlags = if (viewModelLoadingStateGetValue) {
                    dirtyFlags or 0x80L
                } else {
                    dirtyFlags or 0x40L
                }
            }
            if (dirtyFlags and 0x34L != 0L) {
                viewModelCategories = viewModel?.categories
                val viewModelCategoryState = viewModel?.categoryState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCategoryState)
                viewModelSelectedCategoryGetValue = viewModelCategoryState?.value
            }
            // The dropdown's layout is visible only when a view model is set and reports multiple
            // categories. This value is recomputed only on a view-model change or a full refresh,
            // never on a flow emission.
            viewModelHasMultipleCategories =
                dirtyFlags and 0x30L != 0L && viewModel != null && viewModel.hasMultipleCategories
            if (dirtyFlags and 0x39L != 0L) {
                viewModelHasItems = viewModel?.hasItems
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelHasItems)
                viewModelHasItemsValue = viewModelHasItems?.value
                viewModelHasItemsGetValue = ViewDataBinding.safeUnbox(viewModelHasItemsValue)
                viewModelHasNoItems = !viewModelHasItemsGetValue
                // 0x800 records that there are no items and 0x400 that there are some.
                dirtyFlags = dirtyFlags or if (viewModelHasNoItems) 0x800L else 0x400L
            }
        }

        // progress and spacer are shown while loading with no items yet
        val showProgress = dirtyFlags and 0x39L != 0L && viewModelHasNoItems && viewModelLoadingStateGetValue

        // 0x40: not loading, so the items state decides
        if (dirtyFlags and 0x40L != 0L) {
            // After a not-loading result, hasItems is re-read so the list and root decisions use
            // the flow's current value. With a null view model, the earlier read is reused.
            if (viewModel != null) {
                viewModelHasItems = viewModel.hasItems
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelHasItems)
            viewModelHasItemsGetValue = ViewDataBinding.safeUnbox(
                if (viewModelHasItems != null) viewModelHasItems.value else viewModelHasItemsValue
            )
        }

        // The root is visible while loading or when items exist. For example, loading false and
        // hasItems true sets 0x200 and shows the root without consulting isEmpty.
        var loadingOrHasItems = false
        if (dirtyFlags and 0x3bL != 0L) {
            loadingOrHasItems = viewModelLoadingStateGetValue || viewModelHasItemsGetValue
            dirtyFlags = if (loadingOrHasItems) {
                dirtyFlags or 0x200L
            } else {
                dirtyFlags or 0x100L
            }
        }

        // 0x100: neither loading nor any items, so the empty state decides
        var showRoot = false
        // isEmpty is read and registered only when the recipes are neither loading nor present.
        // Loading false, hasItems false and isEmpty true give showRoot false, which hides the
        // root; isEmpty false keeps the root visible.
        if (dirtyFlags and 0x100L != 0L) {
            val viewModelIsEmptyState = viewModel?.isEmpty
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsEmptyState)
            showRoot = !ViewDataBinding.safeUnbox(viewModelIsEmptyState?.value)
        }
        val rootDirty = dirtyFlags and 0x3bL != 0L
        if (rootDirty) {
            if (loadingOrHasItems) {
                showRoot = true
            }
        } else {
            showRoot = false
        }

        if (dirtyFlags and 0x30L != 0L) {
            inputLayout.setVisibleIfChanged(viewModelHasMultipleCategories)
        }
        if (dirtyFlags and 0x38L != 0L) {
            recipesList.setVisibleIfChanged(viewModelHasItemsGetValue)
        }
        if (rootDirty) {
            rootLayout?.setVisibleIfChanged(showRoot)
        }
        // On a category, view-model or full refresh, the adapter is rebuilt only if it is not a
        // DaldaLorCategoryAdapter over an equal list. Binding the same categories again therefore
        // keeps the existing adapter.
        if (dirtyFlags and 0x34L != 0L) {
            val categoryDropdown = categoryDropdown!!
            val itemClickListener = itemClickListener
            val adapter = categoryDropdown.adapter
            if (adapter !is DaldaLorCategoryAdapter || adapter.categories != viewModelCategories) {
                categoryDropdown.setAdapter(DaldaLorCategoryAdapter(categoryDropdown.context, viewModelCategories ?: emptyList()))
            }
            // Passing false to setText inserts the selected name without running the dropdown's
            // filter. A null selection clears the field.
            categoryDropdown.setText(viewModelSelectedCategoryGetValue?.name, false)
            categoryDropdown.contentDescription = viewModelSelectedCategoryGetValue?.name
            // Item selection is wired only when categories exist. An empty or null list removes
            // any earlier listener.
            if (!viewModelCategories.isNullOrEmpty() && itemClickListener != null) {
                categoryDropdown.onItemClickListener = CategoryClickListener(itemClickListener, viewModelCategories)
            } else {
                categoryDropdown.onItemClickListener = null
            }
        }
        // For example, loading true with no items shows both the progress indicator and the
        // spacer, and both hide once hasItems turns true.
        if (dirtyFlags and 0x39L != 0L) {
            progressIndicator.setVisibleIfChanged(showProgress)
            bottomSpacer.setVisibleIfChanged(showProgress)
        }
    }

    /**
     * Only field id 0 sets a bit and returns true, which lets the data-binding runtime schedule a
     * rebind. Unknown local ids return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                obj as MutableStateFlow<*>?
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
                return onChangeIsOnTextChangemState(fieldId)
            }

            2 -> {
                obj as MutableStateFlow<*>?
                return onChangeSelectedCategory(fieldId)
            }

            3 -> {
                obj as MutableStateFlow<*>?
                return onChangeHasItems(fieldId)
            }
        }
        return false
    }

    /**
     * Marks 0x10, which is in every input mask, so a new view model refreshes all views and
     * re-registers each flow against it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        viewModel = variable as RecipeListViewModel?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    /**
     * The hasItems flow emitted. Marking 0x8 feeds the list visibility, the progress decision and
     * the root decision.
     */
    fun onChangeHasItems(_valueChange: Int): Boolean {
        when (_valueChange) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                    return true
                }
            }
        }
        return false
    }

    /**
     * Handles local id 1, the isEmpty flow. Bit 0x2 enters only the 0x3b checks that decide root
     * visibility.
     */
    fun onChangeIsOnTextChangemState(change: Int): Boolean {
        when (change) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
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

    /**
     * Overwrites all pending bits with 0x20, which sits in every input mask, so nothing is
     * skipped.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x20L }
        requestRebind()
    }

    /**
     * The categoryState flow emitted. Bit 0x4 refreshes only the dropdown.
     */
    fun onChangeSelectedCategory(_valueChange: Int): Boolean {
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

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.title, 6)
        }
    }
}
