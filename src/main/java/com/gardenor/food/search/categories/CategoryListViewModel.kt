/*
 * Loads pages of search categories from the store and relays category clicks. A refresh goes
 * through p1.n, while a normal load calls store.load(). Both results pass through n_2.h0 with 8.
 */
package com.gardenor.food.search.categories

import c.h.a.p1
import c.k.a.a.a.o_2

import com.app.common.list.paging.RecipePager
import com.app.food.paging.Page
import com.app.food.search.categories.CategoryItem
import com.app.food.store.emitIn
import com.app.food.store.load

import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory

import e.z.n_2

import kotlinx.coroutines.flow.MutableSharedFlow

class CategoryListViewModel(val store: o_2<Unit, Page<SearchCategory>>) : RecipePager<SearchCategory>(), CategoryItem.Listener
{
    // Has no replay, so clicks emitted while nothing collects are dropped.
    val categoryEvents = MutableSharedFlow<SearchTermsCategory>()

    override suspend fun loadPage(refresh: Boolean, limit: Int): List<SearchCategory> =
            n_2.h0(if (refresh) p1.n(store, Unit) else store.load(), 8)

    // CategoryItem.Listener
    override fun onCategoryClick(category: SearchTermsCategory)
    {
        categoryEvents.emitIn(this, category)
    }
}
