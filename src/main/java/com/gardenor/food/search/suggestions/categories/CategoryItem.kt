package com.gardenor.food.search.suggestions.categories

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import app.article2.PhotoMapper
import app.factory.ImageSource

/**
 * A card of the search screen's category grid: a term category searches its terms, a brand
 * channel opens the brand's page.
 */
class CategoryItem(
    val category: SearchCategory,
    private val listener: CategoryItemListener
) {

    private val icon = PhotoMapper.toImageRequest(category.icon)
    private val title = category.title

    fun onClick() {
        when (category) {
            is SearchTermsCategory -> listener.onTermsCategorySelected(category)
            is DaldaLor -> listener.onDaldaLorSelected(category)
        }
    }

    interface CategoryItemListener {
        fun onTermsCategorySelected(category: SearchTermsCategory)
        fun onDaldaLorSelected(channel: DaldaLor)
    }

    fun getTitle(): String? = title

    fun getIcon(): ImageSource<*> = icon
}
