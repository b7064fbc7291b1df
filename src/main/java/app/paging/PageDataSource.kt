/*
 * Loads one page of indexed food entities for a list description, chosen by its kind. Already
 * loaded data comes back as is. Otherwise the store registered under the description's type
 * answers: paged lists ask for the page at the given offset, while fixed lists ignore the offset
 * and read the whole list. Class-keyed and string-keyed registrations share one lookup map.
 */
package app.paging

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.google.common.collect.ImmutableMap
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.common.ItemInfo.Multiple
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.PagedRequestKey

open class PageDataSource<T : IndexedFoodEntity>(
    keyedStores: ImmutableMap<Class<out Any>, Store<*, *>>,
    stringKeyedStores: ImmutableMap<String, Store<*, *>>
) {

    protected val stores: Map<Any, Store<*, *>> =
        keyedStores + stringKeyedStores

    @Suppress("UNCHECKED_CAST")
    suspend fun getPage(itemInfo: Multiple<out T>, offset: Int): List<T> {
        if (itemInfo is ItemInfo.Multiple.Fixed.Data) return itemInfo.loadedData
        // An unregistered type is a setup error, so it throws rather than returning an empty page.
        val store: Store<*, *> = stores[itemInfo.type]
            ?: throw IllegalStateException("Store type ${itemInfo.type} has not been registered")
        return when (itemInfo) {
            is Multiple.Paged -> (store as PagedStore<PagedRequestKey, T>).getPage(
                itemInfo.requestKey.withPageNumber(
                    offset
                )
            ).items
            is Multiple.Fixed.Singleton -> (store as Store<Unit, List<T>>).getData()
            is Multiple.Fixed.Keyed -> (store as Store<Any, List<T>>).get(itemInfo.requestKey)
            else -> throw IllegalStateException("Handled previously")
        }
    }
}
