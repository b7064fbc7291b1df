package app.binding2

import app.adapters.BindingAdapters
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.player5.ChoiceItem
import app.ui.click.IndexClickListener
import com.enki.Enki750g.R
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Shows one ChoiceItem as a row whose font, icon and activated state follow item.selected.
 */
class FontToggleBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<out Any?>) : PopupChoiceBinding(bindingComponent, view, bindings[1] as TextView), IndexClickListener.IndexClickCallback {

    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    /**
     * Bits: 1 is item.selected, 2 means the item was replaced, and 4 is a full rebind. Bits 8
     * and 16 are set only on the local copy in executeBindings to pick a font, and never stay in
     * this field.
     */
    var dirtyFlags: Long = -1

    @JvmField
    val root: LinearLayout

    val icon: ImageView

    val clickListener: IndexClickListener = IndexClickListener(this,1)

    init {
        val root = bindings[0] as LinearLayout
        this.root = root
        this.root.setTag(null)
        val icon = bindings[2] as ImageView
        this.icon = icon
        this.icon.setTag(null)
        this.choiceText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll();
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val item: ChoiceItem<*>? = this.item
        var stringResId = 0
        val dirtyFlagsLocal: Long = currentDirtyFlags and 7
        var selected = false
        var choiceSelected: ObservableBoolean? = null
        var choiceLabel: CharSequence? = null
        if (dirtyFlagsLocal != 0L) {
            // 6 is 4|2, so the label is re-read only when the item object changes or on a full
            // rebind, not when selected toggles.
            if ((currentDirtyFlags and 6) != 0L && item != null) {
                choiceLabel = item.title
            }
            if (item != null) {
                choiceSelected = item.selected
            }
            // Re-registered on every pass so the observer follows the current item's selected
            // flag. With no item it receives null.
            updateRegistration(0, choiceSelected)

            // A missing item or flag counts as not selected.
            selected = choiceSelected?.get() ?: false
            if (dirtyFlagsLocal != 0L) {
                // Example: selected true sets bit 16 locally, so stringResId becomes
                // R.font.roboto_bold. False sets bit 8 and gives R.font.roboto.
                if (selected) {
                    currentDirtyFlags = currentDirtyFlags or 16
                } else {
                    currentDirtyFlags = currentDirtyFlags or 8
                }
            }
        }
        val titleViewStringResId = if ((currentDirtyFlags and 16) != 0L) R.font.roboto_bold else 0
        val titleViewStringResId1 = if ((currentDirtyFlags and 8) != 0L) R.font.roboto else 0
        val dirtyFlagsLocal1: Long = currentDirtyFlags and 7
        if (dirtyFlagsLocal1 != 0L) {
            if (selected) {
                stringResId = titleViewStringResId
            } else {
                stringResId = titleViewStringResId1
            }
        }
        if ((currentDirtyFlags and 4) != 0L) {
            this.root.setOnClickListener(clickListener)
        }
        if (dirtyFlagsLocal1 != 0L) {
            BindingAdapters.setActive(this.icon, selected)
            this.choiceText.also {typeface ->
                if (stringResId != 0) {
                    try {
                        val typefaceResourceId = stringResId
                        typeface.setTypeface(ResourcesCompat.getFont(typeface.getContext(), typefaceResourceId))
                    } catch (e: Resources.NotFoundException) {
                    }
                }
            }
            // setActivated exists from API 11, so the check keeps older builds from calling it.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.choiceText.isActivated = selected
            }
        }
        if ((currentDirtyFlags and 6) != 0L) {
            TextViewBindingAdapter.setText(this.choiceText, choiceLabel)
        }
    }

    override fun onItemClick(index: Int) {
        val choiceLocal: ChoiceItem<*>? = item
        if (choiceLocal != null) {
            val isEmbed = choiceLocal.viewModel.selectedIndex
            val choiceIndex = choiceLocal.index
            // isEmbed is written only when it differs from this item's index, so clicking the
            // already chosen row changes nothing.
            if (choiceIndex != isEmbed.get()) {
                isEmbed.set(choiceIndex);
            }
        }
    }

    protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when(localFieldId) {
            0 -> {
                return onChangeChoiceSelected(`object` as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    private fun onChangeChoiceSelected(choiceSelected: ObservableBoolean?, fieldId: Int): Boolean {
        // An ObservableBoolean change reports field id 0. Other ids return false and cause no
        // rebind.
        when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L;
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
            dirtyFlags = 4;
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    public override fun setItem(item: ChoiceItem<*>?) {
        this.item = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L;
        }
        // 3 is the generated BR id of the bound variable
        notifyPropertyChanged(3)
        requestRebind()
    }
}
