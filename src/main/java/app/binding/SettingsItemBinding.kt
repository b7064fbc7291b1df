/*
 * Binds a SettingRowState to a settings row with an icon and a label, and forwards row clicks to
 * the row's listener. Bit 0x1 means a new item and bit 0x2 means full invalidation.
 * executeBindings redraws the icon and label on either bit, and installs the click listener only
 * on 0x2. The init block runs after the fields are declared, so invalidateAll sees every view
 * assigned.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.gardenor.food.settings.SettingRowState

class SettingsItemBinding private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ItemSettingsBinding(root, component), IndexedClickListener.IndexedClickCallback
{
    constructor(component: DataBindingComponent?, root: View) : this(component, root,
            ViewDataBinding.mapBindings(component, root, 3, null, null))

    var dirtyFlags: Long = -1

    val mboundView0: LinearLayout
    val mboundView1: ImageView
    val mboundView2: TextView
    // Row clicks go to onItemClick; the index 1 passed here is not read.
    val rowClickListener: IndexedClickListener

    override fun setVariable(variableId: Int, variableName: Any?): Boolean
    {
        // Every variableId is taken as the item; another type makes the cast throw.
        item = variableName as SettingRowState?
        synchronized(this)
        {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(2)
        requestRebind()

        return true
    }

    override fun invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this)
        {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // SettingRowState is read as plain values, so no field change can dirty this binding.
        return false
    }

    override fun executeBindings()
    {
        val dirtyFlagsLocal: Long
        var settingTitleResIdValue: Int? = null
        var kindValue : Int = 0
        var imageResValue = 0
        synchronized(this)
        {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val settingRowStateLocal: SettingRowState? = item
        // titleResId supplies the icon resource and kind supplies the label's string resource.
        // safeUnbox turns a null id into 0, so a null item gives 0 for both.
        if (dirtyFlagsLocal and 0x3L != 0L)
        {
            if (settingRowStateLocal != null)
            {
                settingTitleResIdValue = settingRowStateLocal.titleResId
                kindValue = settingRowStateLocal.kind
            }
            imageResValue = ViewDataBinding.safeUnbox(settingTitleResIdValue)
        }
        if (dirtyFlagsLocal and 0x2L != 0L)
        {
            // The listener is installed only on full invalidation, normally once from init,
            // because it reads item at click time.
            this.mboundView0.setOnClickListener(this.rowClickListener)
        }
        if (dirtyFlagsLocal and 0x3L != 0L)
        {
            // a resource id of 0 clears the view
            if (imageResValue == 0)
            {
                this.mboundView1.setImageDrawable(null)
            } else
            {
                this.mboundView1.setImageResource(imageResValue)
            }
            // A kind of 0 clears the label instead of being passed to setText as a resource id.
            if (kindValue == 0)
            {
                this.mboundView2.text = null
            } else
            {
                this.mboundView2.setText(kindValue)
            }
        }
    }

    override fun onItemClick(index: Int)
    {
        val settingRowStateLocal: SettingRowState? = item
        if (settingRowStateLocal != null)
        {
            // Does nothing when there is no item or the item has no listener; otherwise the row's
            // setting is passed on.
            settingRowStateLocal.listener?.onSettingClick(settingRowStateLocal.setting)
        }
    }

    init
    {
        rowClickListener = IndexedClickListener(this, 1)
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ImageView
        mboundView1.setTag(null)
        mboundView2 = bindings[2] as TextView
        mboundView2.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
