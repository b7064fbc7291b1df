/*
 * Identifies a filter section by its FilterSection, index and title, and for display prefers a
 * non-null title text over the string resource.
 */
package com.gardenor.food.search.advanced.filter

import androidx.annotation.StringRes

data class SectionTitle(val section: FilterSection, val sectionIndex: Int, @StringRes val titleResId: Int, val title: String?) {

    val name: FilterName = title?.let { FilterName.TextFilterName(it) } ?: FilterName.IdFilterName(titleResId)

    override fun toString(): String {
        return "Title(section=$section, sectionIndex=$sectionIndex, titleResId=$titleResId, title=$title)"
    }
}
