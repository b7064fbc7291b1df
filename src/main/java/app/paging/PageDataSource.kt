package app.paging

import com.google.common.collect.c2_2
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.common.ItemInfo.Multiple
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.PagedRequestKey
import kotlin.reflect.KClass
import v9.l_2
import v9.o_2

internal open class PageDataSource<T : IndexedFoodEntity>(
    keyedStores: c2_2<KClass<out Any>, l_2<*, *>>,
    stringKeyedStores: c2_2<String, l_2<*, *>>
) {

    protected val stores: Map<Any, l_2<*, *>> =
        keyedStores + stringKeyedStores

    @Suppress("UNCHECKED_CAST")
    suspend fun getPage(itemInfo: Multiple<out T>, offset: Int): List<T> {
        // Already loaded data is returned directly, so it needs no registered store.
        if (itemInfo is ItemInfo.Multiple.Fixed.Data) return itemInfo.loadedData
        val store: l_2<*, *> = stores[itemInfo.type]
            ?: throw IllegalStateException("Store type ${itemInfo.type} has not been registered")
        // For paged items, the offset is used as the page number, not as an item index.
        return when (itemInfo) {
            is Multiple.Paged -> (store as PagedStore<PagedRequestKey, *>).getPage(
                itemInfo.requestKey.withPageNumber(
                    offset
                )
            ).items
            is Multiple.Fixed.Singleton -> getData(store)
            is Multiple.Fixed.Keyed -> o_2.b(store as l_2<Any, List<T>>, itemInfo.requestKey)
            else -> throw IllegalStateException("Handled previously")
        }
    }
}
