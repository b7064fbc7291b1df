/*
 * A bottom navigation bar that adds two-way binding of the selected item id and a lookup of the
 * articles item view. The selection listener stores the tapped item's id in a view tag before
 * notifying the binding listener, so selectedItem reports the id chosen in that callback. When no
 * tag is set, selectedItem falls back to selectedItemId. Init may clear the icon tint list so menu
 * icons keep their own colours.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.databinding.InverseBindingListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView
import com.enki.Enki750g.R

/**
 * A bottom navigation view that supports two-way data binding of the selected item ID.
 *
 * Binding is done with the inverse binding mechanism, with [selectedItem] representing the current value,
 * and [setSelectionInverseBindingListener] allowing the client to set a listener.
 */
@Suppress("RedundantVisibilityModifier")
class DesignBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(
    context,
    attrs,
    R.attr.bottomNavigationStyle,
    R.style.Widget_Design_BottomNavigationView
) {

    init {
        context.obtainStyledAttributes(attrs, com.enki.Enki750g.R.styleable.DesignBottomNavigationView, R.attr.bottomNavigationStyle, R.style.Widget_Design_BottomNavigationView).apply {
            // Defaults to true, so the item tint is cleared unless the attribute is set to false.
            val shouldIgnoreItemTint = getBoolean(com.enki.Enki750g.R.styleable.DesignBottomNavigationView_ignoreItemTint, true)
            recycle()

            if (shouldIgnoreItemTint) {
                itemIconTintList = null
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun findArticlesItem(): NavigationBarItemView? {
        // Looks through the library's internal view hierarchy, which needs the restricted-API
        // suppression, and returns null when no menu view is found.
        val menuView = descendants.filterIsInstance<NavigationBarMenuView>().firstOrNull() ?: return null
        // collect the menu view's item views
        val itemViews = menuView.children.filterIsInstance<NavigationBarItemView>().toList()
        return itemViews.firstOrNull {
            it.itemData?.itemId == com.enki.Enki750g.R.id.articles
        }
    }

    var selectedItem: Int
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        get() = getTag(com.enki.Enki750g.R.id.selected_item_id) as? Int ?: selectedItemId
        set(value) {
            // Compares against the tag-aware getter so that writing back the value just reported
            // by a tap does not select the item again.
            if (selectedItem != value) {
                selectedItemId = value
            }
        }

    fun setSelectionInverseBindingListener(listener: InverseBindingListener?) {
        // Clearing the tag with the listener makes the getter fall back to selectedItemId.
        if (listener == null) {
            setOnItemSelectedListener(null)
            setTag(com.enki.Enki750g.R.id.selected_item_id, null)
        } else {
            // Seeds the tag with the current selection so the getter has a value before the first
            // tap.
            if (getTag(com.enki.Enki750g.R.id.selected_item_id) == null) {
                setTag(com.enki.Enki750g.R.id.selected_item_id, selectedItemId)
            }
            setOnItemSelectedListener { item ->
                setTag(com.enki.Enki750g.R.id.selected_item_id, item.itemId)
                listener.onChange()
                // Returning true lets the bar show the tapped item as selected.
                true
            }
        }
    }
}
