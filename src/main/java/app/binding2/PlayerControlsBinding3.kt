/*
 * Binds a PlayerViewModel2 to a ConstraintLayout holding a thumbnail, two texts and a close image.
 * Clicks on the root and on the thumbnail become requests on the view model. Three LiveData fields
 * sit in observer slots 0 to 2, and a change in one ORs bit 1, 2 or 4 into dirtyFlags. A new view
 * model sets 8, invalidateAll sets 16, and executeBindings re-reads only what the bits select.
 */
package app.binding2

import app.adapters.BindingAdapters
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.player5.PlayerViewModel2
import app.ui.click.IndexClickListener
import app.ui.setValueSafely
import com.enki.Enki750g.R
import androidx.databinding.adapters.TextViewBindingAdapter

class PlayerControlsBinding3 private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<out Any?>) : PlayerPostRollPreviewBinding(bindingComponent, view, bindings[2] as ImageView, bindings[3] as TextView, bindings[4] as TextView, bindings[1] as ImageView), IndexClickListener.IndexClickCallback {

    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    /**
     * Bits 1, 2 and 4 mark changes in remainingLabel, itemId and itemSubtitle. Bit 8 marks a new
     * view model and 16 a full rebind. The -1 start is replaced by 16 in init.
     */
    var dirtyFlags: Long = -1

    @JvmField
    val root: ConstraintLayout

    /**
     * Index 1 goes on the root and index 2 on thumbnailImage. onItemClick branches on these
     * numbers.
     */
    val firstClickListener: IndexClickListener = IndexClickListener(this,1)

    val secondClickListener: IndexClickListener = IndexClickListener(this,2)

    init {
        this.thumbnailImage.setTag(null)
        val root = bindings[0] as ConstraintLayout
        this.root = root
        this.root.setTag(null)
        this.titleText.setTag(null)
        this.labelText.setTag(null)
        this.closeImage.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll();
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var itemSubtitleValue: String? = null
        var itemIdValue: String? = null
        var remainingLabelValue: String? = null
        var viewModelRemainingLabel: LiveData<*>? = null
        var viewModelItemId: LiveData<*>? = null
        var viewModelItemSubtitle: LiveData<*>? = null
        val dirtyFlagsLocal: Long = currentDirtyFlags and 31
        if (dirtyFlagsLocal != 0L) {
            // 25 is 16|8|1, and 26 and 28 do the same for bits 2 and 4. An itemId change alone
            // (bit 2) matches only 26, so only labelText is updated.
            if ((currentDirtyFlags and 25) != 0L) {
                viewModelRemainingLabel = viewModel?.remainingLabel
                updateLiveDataRegistration(0, viewModelRemainingLabel)

                remainingLabelValue = viewModelRemainingLabel?.value as String?
            }
            if ((currentDirtyFlags and 26) != 0L) {
                viewModelItemId = viewModel?.itemId
                updateLiveDataRegistration(1, viewModelItemId)

                itemIdValue = viewModelItemId?.value as String?
            }
            if ((currentDirtyFlags and 28) != 0L) {
                viewModelItemSubtitle = viewModel?.itemSubtitle
                updateLiveDataRegistration(2, viewModelItemSubtitle)

                itemSubtitleValue = viewModelItemSubtitle?.value as String?
            }
        }
        // Only bit 16 reaches this block. The listeners and the corner radius are applied after
        // invalidateAll and are not redone when the view model changes.
        if ((currentDirtyFlags and 16) != 0L) {
            this.thumbnailImage.setOnClickListener(secondClickListener)
            this.root.setOnClickListener(firstClickListener)
            root.let {
                BindingAdapters.setCornerRadius(it, root.getResources().getDimension(R.dimen.player_widget_corner_radius))
            }
        }
        if ((currentDirtyFlags and 25) != 0L) {
            // titleText shows remainingLabel and labelText shows itemId. With no view model, both
            // receive null.
            TextViewBindingAdapter.setText(this.titleText, remainingLabelValue)
        }
        if ((currentDirtyFlags and 26) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, itemIdValue)
        }
        if ((currentDirtyFlags and 28) != 0L) {
            BindingAdapters.setImageText(this.closeImage, itemSubtitleValue)
        }
    }

    override fun onItemClick(index: Int) {
        when (index) {
            1 -> {
                val vm = viewModel
                if (vm != null) {
                    // Assigning Unit emits an event that carries no data. Setting a LiveData value
                    // this way must happen on the main thread, where click callbacks run.
                    vm.reloadRequests.value = Unit
                }
            }
            2 -> {
                viewModel?.let {
                    // controlsAutoHide is set before previousRequests is emitted, so anything
                    // reacting to that request already finds it true. currentItem is cleared
                    // afterwards.
                    it.controlsAutoHide = true
                    it.previousRequests.value = Unit
                    it.currentItem.setValueSafely(null)
                }
            }
        }
    }

    /**
     * Each handler sets its slot's bit (1, 2 or 4) only for fieldId 0 and returns true to request
     * a rebind. Unknown slots return false.
     */
    protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeViewModelRemainingLabel(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                onChangeViewModelItemId(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                onChangeViewModelItemSubtitle(`object` as LiveData<*>?, fieldId)
            }
            else -> {
                false
            }
        }
    }

    private fun onChangeViewModelRemainingLabel(viewModelRemainingLabel: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L;
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelItemId(viewModelItemId: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L;
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelItemSubtitle(viewModelItemSubtitle: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 4L;
                }
                return true
            }
        }
        return false
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        requestRebind()
    }

    /**
     * Returns false for every id, so the view model reaches this binding only through
     * setViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    public override fun setViewModel(viewModel: PlayerViewModel2?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 8 lies in masks 25, 26 and 28 but not in 16, so all three LiveData are re-read
            // while the click listeners stay as they are.
            dirtyFlags = dirtyFlags or 8L;
        }
        // 3 is the generated BR id of the bound variable
        notifyPropertyChanged(3)
        requestRebind()
    }
}
