/*
 * Starts ArticleListActivity from the home recipes fragment on every Unit emission.
 */
package com.gardenor.food.home

import android.os.Bundle
import com.gardenor.food.article.list.all.ArticleListActivity
import kotlinx.coroutines.flow.FlowCollector
import app.util2.ArticleGridColumns

class ArticleListOpenCollector(private val fragment: HomeRecipesListFragment): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The intent comes from ArticleGridColumns.createIntent with empty extras, and the null
        // argument passes no launch options.
        fragment.startActivity(ArticleGridColumns.createIntent(fragment.requireContext(), ArticleListActivity::class, Bundle()), null)
    }
}
