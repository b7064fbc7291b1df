/*
 * A TabLayout that shows one tab per RecipeViewModel.Tab value and exposes the selected value as a
 * two-way data-binding property called mode. setTools rebuilds the tabs and the value-to-tab map
 * together. The mode getter reads back which mapped tab is selected, and the setter selects the
 * mapped tab. setModeInverseListener makes every tab selection notify data binding, so that it
 * reads mode again. In the layout editor every value is shown.
 */
package com.gardenor.food.recipe

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import com.enki.Enki750g.R
import com.google.android.material.tabs.TabLayout
import com.gardenor.food.recipe.full.RecipeViewModel
import java.util.EnumMap
import java.util.EnumSet

class ToolsTabLayout(
    context: Context,
    attrs: AttributeSet?
) : TabLayout(context, attrs, R.attr.tabStyle) {

    /**
     * Maps each value to its tab. Only setTools fills it, and both sides of mode read it.
     */
    private val modeTabs = EnumMap<RecipeViewModel.Tab, TabLayout.Tab>(RecipeViewModel.Tab::class.java)
    /**
     * Only the setter reads and writes this field, and only to skip repeated writes. The getter
     * goes by whichever tab is selected instead.
     */
    private var currentMode: RecipeViewModel.Tab? = RecipeViewModel.Tab.INGREDIENTS

    init {
        if (isInEditMode) {
            setTools(EnumSet.allOf(RecipeViewModel.Tab::class.java))
        }
    }

    var mode: RecipeViewModel.Tab?
        get() {
            // The state whose tab is selected. With no tab selected this gives null.
            return modeTabs.entries.firstOrNull { it.value.isSelected }?.key
        }
        set(value) {
            // If the value has no tab in the map, or is null, currentMode still changes but no tab
            // is selected.
            if (value != currentMode) {
                currentMode = value
                modeTabs[value]?.let { tab ->
                    selectTab(tab, true)
                }
            }
        }

    fun setModeInverseListener(listener: InverseBindingListener?) {
        val newListener = ModeChangeListener(listener)
        // The previous listener is kept in a view tag so that it can be replaced
        val oldListener = getTag(R.id.selected_tools_mode_listener)
        setTag(R.id.selected_tools_mode_listener, newListener)
        if (oldListener != null) {
            // Without this removal, each binding pass would stack another listener, and onChange
            // would fire several times per selection.
            removeOnTabSelectedListener(oldListener as TabLayout.OnTabSelectedListener)
        }
        addOnTabSelectedListener(newListener)
    }

    fun setTools(iterable: Iterable<RecipeViewModel.Tab>?) {
        // A null argument leaves the existing tabs and map unchanged.
        if (iterable == null) return

        modeTabs.clear()
        removeAllTabs()

        for (titleState in iterable) {
            val tab = newTab().setText(titleState.labelRes)
            modeTabs[titleState] = tab
            // tabCount is zero only for the first value added, so only that tab starts selected.
            // For two values, the first is selected and the second is not.
            addTab(tab, tabCount == 0)
        }
    }

    internal class ModeChangeListener(private val listener: InverseBindingListener?) : TabLayout.OnTabSelectedListener {
        /**
         * Fires for every selection, whether it comes from a tap or from the mode setter.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            listener?.let { it.onChange() }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
