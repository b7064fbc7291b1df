package com.gardenor.food.design

import app.util.findDescendantOfType
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import com.batch.android.R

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
) : kh.d_2(
    context,
    attrs,
    R.attr.bottomNavigationStyle,
    R.style.Widget_Design_BottomNavigationView
) {

    init {
        context.obtainStyledAttributes(attrs, com.enki.Enki750g.R.styleable.DesignBottomNavigationView, R.attr.bottomNavigationStyle, R.style.Widget_Design_BottomNavigationView).apply {
            // Defaults to true, so item icons keep their own colours unless the layout sets
            // ignoreItemTint to false.
            val shouldIgnoreItemTint = getBoolean(com.enki.Enki750g.R.styleable.DesignBottomNavigationView_ignoreItemTint, true)
            recycle()

            if (shouldIgnoreItemTint) {
                itemIconTintList = null
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun findArticlesItem(): kh.a_2? {
        // Without a matching menu descendant there is no item to return.
        val menuView = findDescendantOfType(this, kh.b_2::class.java) ?: return null
        // collect the menu view itself and its matching child views
        val itemViews = ArrayList<kh.a_2>()
        // The menu view itself is also checked, in case it is an item view.
        if (kh.a_2::class.java.isInstance(menuView)) {
            itemViews.add(kh.a_2::class.java.cast(menuView))
        }
        a0.y0_2.k(menuView).filter(pu.ViewFilter()).forEach { view ->
            kh.a_2::class.java.cast(view)?.let { itemViews.add(it) }
        }
        return itemViews.firstOrNull {
            it.itemData?.itemId == com.enki.Enki750g.R.id.articles
        }
    }

    var selectedItem: Int
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        get() = getTag(com.enki.Enki750g.R.id.selected_item_id) as? Int ?: selectedItemId
        set(value) {
            // Only re-selects on a real change, so the binding listener is not fired by its own
            // value.
            if (selectedItem != value) {
                selectedItemId = value
            }
        }

    fun setSelectionInverseBindingListener(listener: InverseBindingListener?) {
        if (listener == null) {
            setOnItemSelectedListener(null)
            // Clearing the tag makes selectedItem fall back to selectedItemId.
            setTag(com.enki.Enki750g.R.id.selected_item_id, null)
        } else {
            if (getTag(com.enki.Enki750g.R.id.selected_item_id) == null) {
                // Seeds the tag so selectedItem reports the current selection before any click.
                setTag(com.enki.Enki750g.R.id.selected_item_id, selectedItemId)
            }
            setOnItemSelectedListener { item ->
                setTag(com.enki.Enki750g.R.id.selected_item_id, item.itemId)
                listener.onChange()
                // Returning true accepts the selection.
                true
            }
        }
    }
}
