/*
 * Binds a TypeScaleItem onto a single PropertyView by copying the title from the type's label, the
 * unit from the type and the quantity from the size. setVariable stores the item and sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the
 * lock and then writes to the view. init ends with invalidateAll, so the first pass always pushes
 * values.
 */
package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.article2.NutritionType
import app.recipe.items.TypeScaleItem
import com.enki.Enki750g.R
import com.gardenor.food.design.PropertyView

public class PropertyBinding private constructor(root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>) : app.binding.ItemRecipeNutritionalValueBinding(
        root,
        bindingComponent
        ) {
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. The initial -1 has every bit
     * set until init replaces it with 2.
     */
    var mDirtyFlags: Long = -1
    val mboundView0: PropertyView = bindings[0] as PropertyView

    init {
        this.mboundView0.setTag(null)
        // Tagging the root with this binding under R.id.dataBinding lets the view be mapped back
        // to its binding.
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
        // Any variableId is accepted. A null variable clears the item, and a non-null value that
        // is not a TypeScaleItem makes the cast throw ClassCastException.
        this.nutritionalValue = variable as TypeScaleItem?
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    override protected fun executeBindings(): Unit {
        var itemType: NutritionType? = null
        var itemSize: Float = 0.toFloat()
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            // Reading and zeroing the flags in one synchronized block means a change that arrives
            // while the views are updated sets fresh bits and schedules another pass rather than
            // being lost.
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        var item: TypeScaleItem? = nutritionalValue
        // Mask 0x3 covers both the item bit and the full-rebind bit, so either one refreshes all
        // three view properties.
        if ((dirtyFlagsLocal and 0x3L) != 0L) {


                    if (item != null) {
                        // read item.size
                        itemSize = item.size
                        // read item.type
                        itemType = item.type
                    }
        }
        if ((dirtyFlagsLocal and 0x3L) != 0L) {

            // With a null item the type stays null, so title and unit keep their old values while
            // quantity is set to 0f.
            if (itemType != null) {
                this.mboundView0.setTitle(this.mboundView0.getResources().getString(itemType.labelRes))
                this.mboundView0.setUnit(itemType.unitRes)
            }
            this.mboundView0.setQuantity(itemSize)
        }
    }
    public constructor(bindingComponent: DataBindingComponent?, root: View): this(root, bindingComponent, mapBindings(bindingComponent, root, 1, null, null))

}
