/*
 * Shows one tool row of a recipe: an icon driven by the item's checked state, a label for
 * equipment or ingredients, and a quantity rounded to halves with its unit. setVariable stores a
 * ToolItemModel and marks bit 1. executeBindings then reads the item's scaledAmount StateFlow and
 * registers it under local id 0, so each new amount returns through onFieldChange as bit 0 and
 * refreshes only the quantity text. Icon and label are rebuilt only when the item changes or on a
 * full rebind, because they sit behind the 0x6 mask.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.adapters.BindingAdapters
import app.factory.ImageSource
import app.recipe.items.ToolItemModel
import kotlin.Pair as ValuePair
import kotlin.math.roundToInt
import com.enki.Enki750g.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientUnit
import com.gardenor.food.model.Tool
import kotlinx.coroutines.flow.StateFlow

/**
 * Casts slots 0 to 3 of the mapped view array to the base binding's views; a layout whose views
 * have other types fails here with a ClassCastException.
 */
class IngredientItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) :
    ToolItemBinding(bindingComponent, root, bindings[1] as DesignImageView, bindings[3] as TextView,
        bindings[2] as TextView, bindings[0] as ConstraintLayout) {
    // Bit 0: scaled amount flow, bit 1: item variable, bit 2: full rebind
    @JvmField
    var mDirtyFlags: Long = -1
    // the base binding's fields under the names this binding reads them by
    private var item: ToolItemModel? get() = this.tool; set(value) { this.tool = value }
    private val quantityText get() = title
    private val rootLayout get() = container

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Replaces the flags with the full-rebind bit rather than adding to them; the 0x7 and 0x6
     * masks in executeBindings both include that bit, so every view is refreshed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Only the scaledAmount flow registered under local id 0 reports here, with field id 0; that
     * sets bit 0, and returning true lets the base class schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Accepts any variable id, but the value must be a ToolItemModel or null or the cast throws.
     * With null, the flow is unregistered, the quantity is hidden and the label becomes null.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        item = variable as ToolItemModel?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        requestRebind()
        return true
    }

    public override fun executeBindings() {
        // Reads and clears the flags under the same lock the setters use, so a change that arrives
        // while views are updating is kept for the next pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val item: ToolItemModel? = item
        var amount = 0.0f
        var abbreviation: String? = null
        val itemDirty = 0x7L and dirtyFlags
        val tool: Tool?
        val hasAmount: Boolean
        val showIcon: Boolean
        val iconImage: ImageSource<*>?
        if (itemDirty != 0L) {
            val scaledAmount: StateFlow<Float?>?
            if (item != null) {
                tool = item.tool
                scaledAmount = item.scaledAmount
            } else {
                tool = null
                scaledAmount = null
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, scaledAmount)
            val value: Float? = if (scaledAmount != null) {
                scaledAmount.value
            } else {
                null
            }
            // A null amount hides the quantity view, but amount stays 0 and is still formatted
            // below, as one half.
            hasAmount = value != null
            if (value != null) {
                amount = value
            }
            // An amount-only change leaves showIcon false and iconImage null, which does no harm
            // because the icon block below needs the same 0x6 mask.
            if (dirtyFlags and 0x6L != 0L && item != null) {
                showIcon = item.checked
                iconImage = item.display
            } else {
                showIcon = false
                iconImage = null
            }
        } else {
            showIcon = false
            hasAmount = false
            iconImage = null
            tool = null
        }
        if (dirtyFlags and 0x6L != 0L) {
            BindingAdapters.setVisible(icon, showIcon)
            icon.setImage(iconImage)
            val subtitle = subtitle
            var label: String?
            if (tool is Equipment) {
                label = tool.label
            } else if (tool is Ingredient) {
                // An ingredient with a quantity and a singular name shows the singular, then the
                // complement, the localized alternative separator with the alternative, and the
                // brand, joined by spaces. If all three extras are null, the singular is shown
                // alone. Without a quantity or a singular name, the raw text is used.
                if (tool.quantity != null) {
                    label = tool.singular
                    if (label != null) {
                        if (tool.alternative != null || tool.singularComplement != null || tool.brand != null) {
                            val builder = StringBuilder()
                            builder.append(tool.singular)
                            if (tool.singularComplement != null) {
                                builder.append(' ')
                                builder.append(tool.singularComplement)
                            }
                            if (tool.alternative != null) {
                                builder.append(' ')
                                builder.append(subtitle.resources
                                    .getString(R.string.recipe_sheet_tool_alternative_separator))
                                builder.append(' ')
                                builder.append(tool.alternative)
                            }
                            if (tool.brand != null) {
                                builder.append(' ')
                                builder.append(tool.brand)
                            }
                            label = builder.toString()
                        }
                    } else {
                        label = tool.raw
                    }
                } else {
                    label = tool.raw
                }
            } else {
                label = null
            }
            subtitle.setText(label)
        }
        if (itemDirty != 0L) {
            BindingAdapters.setVisible(quantityText, hasAmount)
            val quantityText = quantityText
            // Rounded to the nearest half, never below one half
            var rounded = (Math.rint(amount * 2.0) / 2.0).toFloat()
            // Math.rint breaks ties toward the even number. So 1.25 doubles to 2.5, rounds to 2
            // and shows 1, while 0.2 rounds to 0 and is raised here to 0.5.
            if (rounded < 0.5f) {
                rounded = 0.5f
            }
            val useDecimal = quantityText.context.resources.getBoolean(R.bool.use_decimal_in_quantity)
            val roundedDouble = rounded.toDouble()
            val quantity: String
            // True only for whole values. For example, 2.0 uses the integer format; 1.5 uses the
            // decimal format when use_decimal_in_quantity is set and "1 1/2" otherwise; 0.5 gives
            // "1/2".
            if (Math.ceil(roundedDouble).toFloat() == Math.floor(roundedDouble).toFloat()) {
                quantity = quantityText.context.getString(R.string.ingredient_quantity_integer,
                    rounded.roundToInt())
            } else if (useDecimal) {
                quantity = quantityText.context.getString(R.string.ingredient_quantity_decimal, rounded)
            } else {
                val whole = rounded.toInt()
                quantity = if (whole == 0) {
                    "1/2"
                } else {
                    "$whole 1/2"
                }
            }
            // First: unit shown next to the quantity, second: unit read out for accessibility
            val unitTexts: ValuePair<String?, String?>
            if (tool != null && tool is Ingredient) {
                val unit: IngredientUnit? = tool.unit
                if (unit != null) {
                    abbreviation = unit.abbreviation
                }
                var unitName: String?
                if (unit != null) {
                    // The plural is chosen only above one, so 0.5 and 1 stay singular, and a
                    // missing plural falls back to the singular. Without a unit, the ingredient's
                    // own singular or plural name is used instead.
                    if (rounded > 1.0f) {
                        unitName = unit.plural
                        if (unitName == null) {
                            unitName = unit.singular
                        }
                    } else {
                        unitName = unit.singular
                    }
                } else {
                    val singular = tool.singular
                    if (rounded > 1.0f) {
                        unitName = tool.plural
                        if (unitName == null) {
                            unitName = singular
                        }
                    } else {
                        unitName = singular
                    }
                }
                // An abbreviation, when there is one, is the visible unit, while the full name
                // goes into the content description.
                unitTexts = if (abbreviation == null) {
                    ValuePair(unitName, unitName)
                } else {
                    ValuePair(abbreviation, unitName)
                }
            } else {
                unitTexts = ValuePair(null, null)
            }
            val shownUnit = unitTexts.first
            val spokenUnit = unitTexts.second
            quantityText.setText(if (shownUnit == null) quantity else "$quantity $shownUnit")
            quantityText.contentDescription =
                if (spokenUnit != null) "$quantity $spokenUnit" else quantity
        }
    }

    init {
        icon.setTag(null)
        quantityText.setTag(null)
        subtitle.setTag(null)
        rootLayout.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Schedules the first full bind after the layout tags are cleared and the root is linked
        // to this binding.
        invalidateAll()
    }
}
