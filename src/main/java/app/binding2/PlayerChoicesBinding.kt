/*
 * Binds a choice list layout to a ChoiceViewModel. Each pass rebuilds the choices container from
 * the model's items, inflating one child binding per item, and sets the title. Two click listeners
 * report the confirm and cancel taps back to the model. Nothing in the model is observed, so
 * changes reach the views only through setViewModel or invalidateAll, which OR a bit into
 * dirtyFlags under the instance lock and request a rebind.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import app.player5.ChoiceItem
import app.player5.ChoiceViewModel
import app.ui.click.IndexClickListener
import app.ui.click.IndexClickListener.IndexClickCallback
import com.enki.Enki750g.R
import com.gardenor.core.player.vm.ChoiceCheckedObservable
import androidx.databinding.adapters.TextViewBindingAdapter

class PlayerChoicesBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ChoiceFragmentBinding(component, view, os[4] as TextView, os[3] as TextView, os[2] as LinearLayout, os[1] as TextView), IndexClickCallback {
    /**
     * Starts with every bit set; the init block replaces it with 2 through invalidateAll.
     */
    var dirtyFlags: Long = -1L
    val selectListener: IndexClickListener
    val clearListener: IndexClickListener

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, viewIndexMap)
    )

    init {
        val space: Space = os[5] as Space
        cancelText.tag = null
        messageText.tag = null
        choicesLayout.tag = null
        (os[0] as ConstraintLayout).tag = null
        titleText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Index 1 arrives from messageText and index 2 from cancelText; both listeners exist
        // before invalidateAll so the first pass can attach them.
        selectListener = IndexClickListener(this, 1)
        clearListener = IndexClickListener(this, 2)
        invalidateAll()
    }

    // Flag 1 marks a new view model, flag 2 a full rebind.
    override fun executeBindings() {
        var title: String? = null
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        @Suppress("UNCHECKED_CAST")
        val viewModel = this.viewModel as ChoiceViewModel<Any?>?
        var items: List<ChoiceItem<Any?>>? = null
        // With a null view model, items and title stay null, so the block below empties the
        // container and clears the title.
        if ((dirtyFlags and 3L) != 0L && viewModel != null) {
            title = viewModel.title
            // Each ChoiceItem gets its position, a label from getChoiceLabel, and a
            // ChoiceCheckedObservable over selectedIndex, which is also passed as its only
            // dependency.
            items = viewModel.items.mapIndexed { idx, v ->
                ChoiceItem(idx, viewModel.getChoiceLabel(v), ChoiceCheckedObservable(viewModel.selectedIndex, arrayOf<Observable>(viewModel.selectedIndex), idx), viewModel)
            }
        }
        if ((dirtyFlags and 2L) != 0L) {
            cancelText.setOnClickListener(clearListener)
            messageText.setOnClickListener(selectListener)
        }
        if ((dirtyFlags and 3L) != 0L) {
            val container = choicesLayout
            // Existing children are removed first, so a rebind never duplicates choices.
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)
            items?.forEachIndexed { idx, item ->
                val childBinding = ViewDataBinding.inflateInternal<PopupChoiceBinding>(inflater, R.layout.popup_choice, container, false, null)
                childBinding.setItem(item)
                val root = childBinding.root
                // Every choice after the first gets a top margin.
                if (idx != 0) {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    val topMargin = root.resources.getDimensionPixelOffset(R.dimen.small_player_margin)
                    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                    root.layoutParams = params
                }
                container.addView(root)
            }
            TextViewBindingAdapter.setText(titleText, title)
        }
    }

    override fun onItemClick(idx: Int) {
        when (idx) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val viewModel = viewModel as ChoiceViewModel<Any?>? ?: return
                val selectedIdx = viewModel.selectedIndex.get()
                // getOrNull maps an out-of-range index to null: with three items, an index of 3 or
                // -1 posts null, while 1 posts IndexedValue(1, items[1]). refreshRequests follows
                // in every case.
                viewModel.choiceSelected.value = viewModel.items.getOrNull(selectedIdx)?.let { ev -> IndexedValue(selectedIdx, ev) }
                viewModel.refreshRequests.value = Unit
            }
            2 -> {
                val viewModel = viewModel ?: return
                viewModel.refreshRequests.value = Unit
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 2L }
        requestRebind()
    }

    /**
     * ORs in 1 so a pending full rebind is kept; the next pass rebuilds every child from the new
     * model.
     */
    override fun setViewModel(viewModel: ChoiceViewModel<*>?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(idx: Int, obj: Any?, fieldIdx: Int): Boolean {
        // Always false, because this binding registers nothing that could report a field change.
        return false
    }

    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        return false
    }

    companion object {
        // Views with an id but no binding expression, mapped to their slot in the bindings array.
        val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.buttons_block, 5)
        }
    }
}
