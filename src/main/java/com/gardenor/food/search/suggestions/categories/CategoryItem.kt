package com.gardenor.food.search.suggestions.categories

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import content.toImageRequest
import app.factory.ImageSource
import items.ClickableItem

class CategoryItem(
    val category: SearchCategory,
    private val listener: CategoryItemListener
) : ClickableItem {

    private val icon = category.icon.toImageRequest()
    private val title = category.title

    override fun onClick() {
        when (category) {
            is SearchTermsCategory -> listener.onTermsCategorySelected(category)
            is DaldaLor -> listener.onDaldaLorSelected(category)
        }
    }

    interface CategoryItemListener {
        fun onTermsCategorySelected(category: SearchTermsCategory)
        fun onDaldaLorSelected(channel: DaldaLor)
    }

    override fun getTitle(): String = title

    override fun getIcon(): ImageSource<*> = icon
}
