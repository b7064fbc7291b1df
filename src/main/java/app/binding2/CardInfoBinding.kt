/*
 * Binds one ItemColorViewModel to a card: the root ConstraintLayout gets a background color and
 * four child views are filled from five LiveData fields. Each LiveData sits in observer slot 0 to
 * 4. When one emits, onFieldChange ORs that slot's dirty bit, and executeBindings then re-reads
 * only the fields whose masks match. Replacing the view model sets bit 32 and invalidateAll sets
 * bit 64. Both fall in every mask, so every field is re-read and re-registered.
 */
package app.binding2

import app.adapters.BindingAdapters
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.player5.ItemColorViewModel
import com.enki.Enki750g.R
import androidx.databinding.adapters.TextViewBindingAdapter

class CardInfoBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<out Any?>) : VideoListItemBinding(bindingComponent, view, bindings[4] as TextView, bindings[3] as TextView, bindings[1] as ImageView, bindings[2] as TextView) {

    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    /**
     * Bits 1, 2, 4, 8 and 16 mark changes in slots 0 to 4 (durationText, backgroundColor, checked,
     * title, id). Bit 32 marks a new view model and 64 a full rebind. The -1 start is replaced by
     * 64 when init calls invalidateAll.
     */
    var dirtyFlags: Long = -1

    @JvmField
    val root: ConstraintLayout

    init {
        val root = bindings[0] as ConstraintLayout
        this.root = root
        this.root.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        this.thumbnailImage.setTag(null)
        this.durationText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll();
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        var durationTextValue: String? = null
        var viewModelDurationText: LiveData<*>? = null
        var viewModelBackgroundColorData: LiveData<*>? = null
        var titleValue: String? = null
        var viewModelChecked: LiveData<*>? = null
        var backgroundColorValue: Int? = null
        var viewModelTitle: LiveData<*>? = null
        var checkedValue: Boolean? = null
        var viewModelId: LiveData<*>? = null
        var idValue: String? = null
        // Takes the pending bits and clears them in one locked step, so a change arriving
        // mid-binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = viewModel
        val dirtyFlagsLocal: Long = currentDirtyFlags and 127
        var viewModelBackgroundColor = 0
        if (dirtyFlagsLocal != 0L) {
            // 97 is 64|32|1. 98, 100, 104 and 112 add bits 2, 4, 8 and 16 to 64|32 the same way. A
            // title change alone (bit 8) matches only 104, so only thumbnailImage is refreshed.
            if ((currentDirtyFlags and 97) != 0L) {
                viewModelDurationText = viewModel?.durationText
                // With no view model this passes null, so slot 0 tracks nothing and durationText
                // is later set to null.
                updateLiveDataRegistration(0, viewModelDurationText)

                durationTextValue = viewModelDurationText?.value as String?
            }
            if ((currentDirtyFlags and 98) != 0L) {
                viewModelBackgroundColorData = viewModel?.backgroundColor
                updateLiveDataRegistration(1, viewModelBackgroundColorData)

                backgroundColorValue = viewModelBackgroundColorData?.value as Int?
            }
            if ((currentDirtyFlags and 100) != 0L) {
                viewModelChecked = viewModel?.checked
                updateLiveDataRegistration(2, viewModelChecked)

                checkedValue = viewModelChecked?.value as Boolean?
            }
            if ((currentDirtyFlags and 104) != 0L) {
                viewModelTitle = viewModel?.title
                updateLiveDataRegistration(3, viewModelTitle)

                titleValue = viewModelTitle?.value as String?
            }
            if ((currentDirtyFlags and 112) != 0L) {
                viewModelId = viewModel?.id
                updateLiveDataRegistration(4, viewModelId)

                idValue = viewModelId?.value as String?
            }
        }
        if ((currentDirtyFlags and 98) != 0L) {
            if (backgroundColorValue != null) {
                // The LiveData holds a color resource id, resolved against the root's context. A
                // null value skips this block and the previous background stays.
                viewModelBackgroundColor = ContextCompat.getColor(this.root.getContext(), backgroundColorValue)
                this.root.setBackgroundColor(viewModelBackgroundColor)
            }
        }
        if ((currentDirtyFlags and 112) != 0L) {
            // The titleText text comes from id, while title feeds thumbnailImage through
            // setImageText.
            TextViewBindingAdapter.setText(this.titleText, idValue)
        }
        if ((currentDirtyFlags and 100) != 0L) {
            BindingAdapters.setActive(this.subtitleText, checkedValue)
        }
        if ((currentDirtyFlags and 104) != 0L) {
            BindingAdapters.setImageText(this.thumbnailImage, titleValue)
        }
        if ((currentDirtyFlags and 97) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, durationTextValue)
        }
    }
    
    protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId){
            0 -> onChangeViewModelStatus(`object` as LiveData<*>?, fieldId)
            1 -> onChangeViewModelDuration(`object` as LiveData<*>?, fieldId)
            2 -> onChangeViewModelArtist(`object` as LiveData<*>?, fieldId)
            3 -> onChangeViewModelArtwork(`object` as LiveData<*>?, fieldId)
            4 -> onChangeViewModelChecked(`object` as LiveData<*>?, fieldId)
            else -> false
        }
    }

    /**
     * Each handler marks its bit only for fieldId 0 and returns true so a rebind is scheduled.
     * Slots 0 to 4 map to bits 1, 2, 4, 8 and 16 in order.
     */
    private fun onChangeViewModelStatus(viewModelStatus: LiveData<*>?, fieldId: Int): Boolean {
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

    fun onChangeViewModelDuration(viewModelDuration: LiveData<*>?, fieldId: Int): Boolean {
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

    fun onChangeViewModelArtist(viewModelArtist: LiveData<*>?, fieldId: Int): Boolean {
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

    fun onChangeViewModelArtwork(viewModelArtwork: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 8L;
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelChecked(viewModelChecked: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 16L;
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
            // Overwrites instead of ORing, since bit 64 alone already falls in every mask.
            dirtyFlags = 64;
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Every variableId is treated as the view model. The value is cast to ItemColorViewModel
        // and true is returned.
        setViewModel(variable as ItemColorViewModel?)
        return true
    }

    public override fun setViewModel(viewModel: ItemColorViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 32 is in all five masks, so the next pass re-reads and re-registers every
            // LiveData of the new model.
            dirtyFlags = dirtyFlags or 32L;
        }
        // 3 is the generated BR id of the bound variable
        notifyPropertyChanged(3)
        requestRebind()
    }
}
