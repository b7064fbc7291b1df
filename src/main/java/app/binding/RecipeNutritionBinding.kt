/*
 * Binds a NutritionModel to a nutrition header. The model's visible flag controls whether the
 * title shows, and its portionName is put into a subtitle string. Nothing is observed: only
 * setVariable (bit 0x1) and invalidateAll (bit 0x2) mark work, and executeBindings redraws the
 * title once after either.
 */
package app.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.recipe.items.NutritionModel
import app.ui.ext.setVisibleIfChanged
import com.enki.Enki750g.R

class RecipeNutritionBinding private constructor(
  component: DataBindingComponent?,
  rootView: View,
  bindings: Array<Any?>
) : ItemRecipeNutritionalHeaderBinding(component, rootView, bindings[0] as LinearLayout, bindings[1] as TextView)
{
    constructor(component: DataBindingComponent?, rootView: View) : this(component, rootView,
            ViewDataBinding.mapBindings(component, rootView, 3, null, SPARSE_VIEW_IDS))

    var dirtyFlags: Long = -1

    init
    {
        // the title view is mapped but not kept
        bindings[2] as TextView
        container.setTag(null)
        title.setTag(null)
        // The root is tagged with this binding; invalidateAll comes last, so the first pass fills
        // the title.
        rootView.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, viewModel: Any?): Boolean
    {
        // Every variableId is taken as the model; another type makes the cast throw.
        this.viewModel = viewModel as NutritionModel?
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

    override fun onFieldChange(localFieldId: Int, inputCheckBox: Any?, fieldId: Int): Boolean
    {
        // The model is a plain object with no registered observables, so no field change can dirty
        // this binding.
        return false
    }

    override fun executeBindings()
    {
        val dirtyFlagsLocal: Long
        var isVisibleValue: Boolean = false
        var portionNameValue: String? = null
        synchronized(this)
        {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val ViewModelInViewModel: NutritionModel? = viewModel
        // With no model, the title is hidden and falls back to the default portion name.
        if (dirtyFlagsLocal and 0x3L != 0L)
        {
            if (ViewModelInViewModel != null)
            {
                isVisibleValue = ViewModelInViewModel.visible
                portionNameValue = ViewModelInViewModel.portionName
            }
        }
        if (dirtyFlagsLocal and 0x3L != 0L)
        {
            this.title.setVisibleIfChanged(isVisibleValue)
            val contextValue: Context = this.title.context
            // If the model has no portionName, the singular form (quantity 1) of the default
            // portion plural is used before it is formatted into the subtitle.
            val portionNameCopy: String = portionNameValue ?: this.title.resources.getQuantityString(R.plurals.recipe_sheet_default_portion_name, 1)
            this.title.setText(contextValue.getString(R.string.recipe_sheet_nutrition_subtitle, portionNameCopy))
        }
    }

    companion object
    {
        @JvmField
        val SPARSE_VIEW_IDS: SparseIntArray
        init
        {
            SPARSE_VIEW_IDS = SparseIntArray()
            SPARSE_VIEW_IDS.put(R.id.title, 2)
        }
    }
}
