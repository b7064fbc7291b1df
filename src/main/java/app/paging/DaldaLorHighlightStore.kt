package app.paging

import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

internal abstract class DaldaLorHighlightStore<K1 : Any, V1 : Any, K2 : Any, V2 : Any>(
    private val source: Store<K1, V1>
) : Store<K2, V2> {

    @Suppress("UNCHECKED_CAST")
    override fun stream(request: StoreRequest<K2>): Flow<StoreResponse<V2>> {
        // The request key must be a DaldaLorHighlightRecipesKey; only its channel id is passed
        // to the source store.
        val key = request.key as DaldaLorHighlightRecipesKey
        // The source request keeps the caches to skip and the refresh flag of this one.
        return source.stream((request as StoreRequest<Any>).copy(key = key.channelId) as StoreRequest<K1>).let { flow ->
            HighlightFlow(this, flow)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun clear(key: K2) = source.clear((key as DaldaLorHighlightRecipesKey).channelId as K1)

    override suspend fun clearAll() = source.clearAll()

    @Suppress("UNCHECKED_CAST")
    class HighlightFlow<V2 : Any>(
        private val store: DaldaLorHighlightStore<*, *, *, *>,
        private val flow: Flow<StoreResponse<*>>
    ) : Flow<StoreResponse<V2>> {

        override suspend fun collect(collector: FlowCollector<StoreResponse<V2>>) {
            // Every response from the source is rewritten before it reaches the downstream
            // collector.
            flow.collect(HighlightCollector(store, collector))
        }

        class HighlightCollector<V2 : Any>(
            private val store: DaldaLorHighlightStore<*, *, *, *>,
            private val collector: FlowCollector<StoreResponse<V2>>,
        ) : FlowCollector<StoreResponse<*>> {

            override suspend fun emit(value: StoreResponse<*>) {
                // Responses other than Data pass through unchanged; only Data is replaced by
                // the recipe list.
                val response = when (value) {
                    is StoreResponse.Error, is StoreResponse.Loading, is StoreResponse.NoNewData -> value
                    is StoreResponse.Data<*> -> {
                        // Keeps only the recipes of the channel's first highlight section
                        val channel = value.value as DetailedDaldaLor
                        // A channel with no highlight section, or with null items, yields an empty
                        // list rather than failing.
                        val list: List<LightRecipe> = channel.sections.filterIsInstance<DaldaLorSection.Highlight>().firstOrNull()?.items
                            ?.filterIsInstance<LightRecipe>() ?: emptyList()
                        StoreResponse.Data(list, value.origin)
                    }
                }
                collector.emit(response as StoreResponse<V2>)
            }
        }
    }
}
