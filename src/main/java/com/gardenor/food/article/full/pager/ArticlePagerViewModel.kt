/*
 * Backs a pager of articles opened either from a single item or from a list. The saved state
 * supplies the item info and, for a list, a key into a shared item store. `init` fills the paged
 * items from the stored list, or refetches the pages loaded so far, and then finds the opened
 * article's position. Later pages come through `loadPage`, and `filterNewItems` drops duplicates
 * on a refresh.
 */
package com.gardenor.food.article.full.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.ItemInfoStore
import com.gardenor.food.util.AppUtils.getRequired
import app.adapters.emitUnit
import java.util.LinkedHashSet
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.eclipse.collections.impl.factory.primitive.LongSets
import app.paging.PageDataSource

class ArticlePagerViewModel(
    private val dataSource: PageDataSource<AbstractArticle>,
    private val handle: SavedStateHandle,
) : ListViewModel<ItemInfo.Single<AbstractArticle>>() {

    /**
     * Read once at construction; `source`, `title` and `articleId` below are taken from it.
     */
    private val itemInfo = handle.getRequired<ItemInfo<AbstractArticle>>(KEY_INFO)
    val source: Source = itemInfo.source
    val title = itemInfo.title
    val articleId = itemInfo.id
    /**
     * Stays -1 until `init` finds the opened article's position in the paged items.
     */
    var currentIndex = -1
    val isLoaded = MutableStateFlow(false)
    val pageIndexState = MutableStateFlow(-1)

    override fun canLoadMore(): Boolean = itemInfo.hasMoreData
    override fun supportsPagingView() = false

    override val pageSize: Int = 3

    private val loadMutex = Mutex()

    override suspend fun loadPage(
        loadMore: Boolean,
        page: Int,
    ): List<ItemInfo.Single<AbstractArticle>> {
        // A single item has no further pages, so nothing is fetched.
        val info = itemInfo as? ItemInfo.Multiple<AbstractArticle> ?: return emptyList()
        // The list counts its pages from 0, the paged request from 1.
        val list = dataSource.getPage(info, page + 1)
        return list.map {
            ItemInfo.Single.Item(it, source, title)
        }
    }

    override fun List<ItemInfo.Single<AbstractArticle>>.filterNewItems(
        loadMore: Boolean,
        previousData: List<ItemInfo.Single<AbstractArticle>>,
    ): List<ItemInfo.Single<AbstractArticle>> {
        // Loading more, or loading with nothing shown yet, keeps every fetched item. Only a
        // refresh over existing data filters: with shown ids {5, 7} and fetched {7, 9}, only 9 is
        // kept.
        return if (loadMore || previousData.isEmpty()) {
            this
        } else {
            // Ids of the items already shown, so that they are not added twice
            val currentIds = when (previousData.size) {
                0 -> LongSets.immutable.empty()
                1 -> LongSets.immutable.of(previousData.first().id)
                else -> {
                    val set = LongSets.mutable.withInitialCapacity(previousData.size)
                    for (item in previousData) {
                        set.add(item.id)
                    }
                    set.toImmutable()
                }
            }
            filter { !currentIds.contains(it.id) }
        }
    }

    val scrollRequests = MutableSharedFlow<Unit>()

    override fun init() {
        super.init()
        viewModelScope.launch {
            var index = -1
            val info = itemInfo
            when {
                info is ItemInfo.Single<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    pagedItems.assign(listOf(info as ItemInfo.Single<AbstractArticle>))
                    index = 0
                }
                info is ItemInfo.Multiple<*> -> {
                    loadMutex.withLock {
                        val dataKey = handle.getRequired<UUID>(KEY_DATA_KEY)
                        // Use the list handed over by the caller, else reload every page loaded so far
                        @Suppress("UNCHECKED_CAST")
                        val storedData = ItemInfoStore.items.remove(dataKey) as List<AbstractArticle>?
                        val data: Collection<AbstractArticle> = storedData
                            ?: (1..info.lastLoadedPage).flatMapTo(LinkedHashSet()) {
                                @Suppress("UNCHECKED_CAST")
                                dataSource.getPage(info as ItemInfo.Multiple<AbstractArticle>, it)
                            }
                        pagedItems.assign(data.map {
                            ItemInfo.Single.Item(it, source, title)
                        })
                        // Stays -1 when the opened article is not among the loaded data.
                        index = data.indexOfFirst { it.id == articleId }
                    }
                }
            }
            if (index >= 0) {
                currentIndex = index
                // Records the last loaded page, or 0 for a single item.
                pendingRequests.set((itemInfo as? ItemInfo.Multiple<*>)?.lastLoadedPage ?: 0)
                loadMoreEnabled.value = itemInfo.hasMoreData
                isLoaded.value = true
                loadingState.value = false
            } else {
                // When the article was not found, a scroll request is emitted instead, and the
                // loaded and loading flags keep their values.
                scrollRequests.emitUnit()
            }
        }
    }

    companion object {
        private const val KEY_INFO = "info"
        private const val KEY_DATA_KEY = "dataKey"
    }
}
