package com.gardenor.food.daldaLor.products

import androidx.lifecycle.SavedStateHandle
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.Product
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.util.requireValue
import app.paging.PagedStore

class ProductListViewModel(
    private val store: PagedStore<DaldaLorProductsKey, Product>,
    handle: SavedStateHandle
): ListViewModel() {
    private val channelId = handle.requireValue<Long>("channelId")
    private val sectionId = handle.requireValue<Long>("sectionId")

    override val pagingEnabled: Boolean = true

    /**
     * Each call asks the store for ITEMS_PER_PAGE (10) products of this channel section at
     * pageNumber, passing refresh through unchanged.
     */
    override suspend fun loadPage(refresh: Boolean, pageNumber: Int): List<Product> =
        store.loadPage(
            DaldaLorProductsKey(
                channelId = channelId,
                sectionId = sectionId,
                itemsCount = ITEMS_PER_PAGE,
                page = pageNumber
            ),
            refresh
        ).items

    companion object {
        private const val ITEMS_PER_PAGE = 10
    }
}
