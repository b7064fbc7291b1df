/*
 * Loads the products of one channel section page by page through the paged store, using channel
 * and section ids taken from the saved state.
 */
package com.gardenor.food.daldaLor.products

import androidx.lifecycle.SavedStateHandle
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.Product
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.util.AppUtils.getRequired
import app.paging.PagedStore

class ProductListViewModel(
    private val store: PagedStore<DaldaLorProductsKey, Product>,
    handle: SavedStateHandle
): ListViewModel<Product>() {
    private val channelId = handle.getRequired<Long>("channelId")
    private val sectionId = handle.getRequired<Long>("sectionId")

    /**
     * Returns true unconditionally, so this view model never stops paging by itself.
     */
    override fun canLoadMore(): Boolean = true

    /**
     * List page 0 becomes API page 1. The refresh flag goes straight to the store, and only the
     * page's items are returned.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<Product> =
        store.loadPage(
            DaldaLorProductsKey(
                channelId = channelId,
                sectionId = sectionId,
                itemsPerPage = ITEMS_PER_PAGE,
                // The list counts its pages from 0, the API from 1.
                pageNumber = page + 1
            ),
            refresh
        ).items

    companion object {
        private const val ITEMS_PER_PAGE = 10
    }
}
