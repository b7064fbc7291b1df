/*
 * Drives one key of a timer keypad from a TimerItem. The key's ConfigOption sets the button's icon
 * and label, and a tap passes that key to the item's listener. setVariable marks bit 0x1 and
 * invalidateAll marks 0x2. executeBindings redraws on either bit but attaches the click listener
 * only on 0x2, which init triggers.
 */
package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.google.android.material.button.MaterialButton
import com.gardenor.food.recipe.timer.config.ConfigOption
import com.gardenor.food.recipe.timer.config.TimerItem

class TimerButtonBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    objs: Array<Any?>,
) : TimerKeyBinding(bindingComponent, view, objs[1] as MaterialButton?), IndexedClickListener.IndexedClickCallback {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null))

    var mDirtyFlags: Long = -1L

    // listener
    val clickListener: IndexedClickListener

    init {
        button.setTag(null)
        (objs[0] as ConstraintLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        clickListener = IndexedClickListener(this, 1)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        var configAndroidDrawableNullButtonButtonSetIconNullNumberNumber: String? = null
        val configDirty = dirtyFlags and 0x3L != 0L
        // With a null item, config stays null, which gives no icon and no text.
        val config: ConfigOption? = if (configDirty && viewModel != null) viewModel.key else null
        if (dirtyFlags and 0x2L != 0L) {
            this.button.setOnClickListener(clickListener)
        }
        if (configDirty) {
            // Any DefaultOption shows the delete icon. Every other option, and null, clears the
            // icon.
            if (config is ConfigOption.DefaultOption) {
                this.button.setIconResource(R.drawable.ic_timer_key_delete)
            } else {
                this.button.setIcon(null)
            }
            // NumberOption with number 7 gives "7", OffOption gives "00", and
            // DefaultOption.INSTANCE leaves the text null so only the icon shows. Any other option
            // reaching the when throws NoWhenBranchMatchedException.
            if (config != null && config != ConfigOption.DefaultOption.INSTANCE) {
                configAndroidDrawableNullButtonButtonSetIconNullNumberNumber = when (config) {
                    is ConfigOption.NumberOption -> config.number.toString()
                    is ConfigOption.OffOption -> "00"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            this.button.text = configAndroidDrawableNullButtonButtonSetIconNullNumberNumber
        }
    }

    /**
     * The item is read at tap time, so a key rebound through setVariable sends its new key. With
     * no item, the tap is ignored.
     */
    override fun onItemClick(position: Int) {
        val viewModel = viewModel
        if (viewModel != null) {
            viewModel.listener.onKeyPressed(viewModel.key)
        }
    }

    /**
     * Marks bit 0x1 so the next pass redraws the icon and label for the new item. The click
     * listener stays as it is.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        viewModel = variable as TimerItem?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
