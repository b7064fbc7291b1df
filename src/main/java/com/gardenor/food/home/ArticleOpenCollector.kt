/*
 * Opens the full article screen for each emitted article selection by passing the fragment and the
 * ItemInfo.Multiple value to ArticleActivity.startFromFragment.
 */
package com.gardenor.food.home

import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import kotlinx.coroutines.flow.FlowCollector

class ArticleOpenCollector(private val fragment: HomeRecipesListFragment): FlowCollector<ItemInfo.Multiple<AbstractArticle>> {
    override suspend fun emit(value: ItemInfo.Multiple<AbstractArticle>) {
        ArticleActivity.startFromFragment(fragment, value)
    }
}
