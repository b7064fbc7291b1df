/*
 * Shows a SettingsHeader's headerValue as the text of a single TextView. setSettings stores the
 * header and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears
 * the flags under the lock and, if either bit is set, writes the text from the resource id in
 * headerValue.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.enki.Enki750g.R
import com.gardenor.food.settings.SettingsHeader

public class SettingsTextBinding private constructor(root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>) : app.binding.ItemSettingsHeaderBinding(
        root,
        bindingComponent
        ) {
    /**
     * Bit 0x1 marks a new header and bit 0x2 a full rebind. The initial -1 is replaced by 2 when
     * init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1
    val mboundView0: TextView = bindings[0] as TextView

    init {
        this.mboundView0.setTag(null)
        root.setTag(R.id.dataBinding, this)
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
                mDirtyFlags = 2
        }
        requestRebind()
    }

    override protected fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override public fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // Any variableId is routed to setSettings. A non-null value of another type makes the cast
        // throw ClassCastException.
        setSettings(variable as SettingsHeader?)
        return true
    }

    override public fun setSettings(Settings: SettingsHeader?): Unit {
        this.settings = Settings
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override protected fun executeBindings(): Unit {
        var settingsHeaderValue: Int = 0
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            // Taking and zeroing the flags together under the lock keeps a concurrent setSettings
            // from being lost: its bit lands after the reset and triggers another pass.
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        var settings: SettingsHeader? = this.settings
        if ((dirtyFlagsLocal and 0x3L) != 0L) {


                    // A null header leaves settingsHeaderValue at 0, which takes the null-text
                    // branch below.
                    if (settings != null) {
                        // read settings.headerValue
                        settingsHeaderValue = settings.headerValue
                    }
        }
        if ((dirtyFlagsLocal and 0x3L) != 0L) {

            // a resource id of 0 clears the text
            if (settingsHeaderValue == 0) {
                this.mboundView0.setText(null)
            } else {
                // setText with an Int looks the id up as a string resource, so a non-zero value
                // that is not one makes Android throw Resources.NotFoundException.
                this.mboundView0.setText(settingsHeaderValue)
            }
        }
    }
    public constructor(bindingComponent: DataBindingComponent?, root: View): this(root, bindingComponent, mapBindings(bindingComponent, root, 1, null, null))

}
