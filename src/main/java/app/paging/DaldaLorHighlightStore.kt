package app.paging

import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import v9.l_2
import v9.p_2
import v9.q_2

internal abstract class DaldaLorHighlightStore<K1 : Any, V1 : Any, K2 : Any, V2 : Any>(
    private val source: l_2<K1, V1>
) : l_2<K2, V2> {

    @Suppress("UNCHECKED_CAST")
    override fun a(p: p_2<K2>): Flow<q_2<V2>> {
        // The request key must be a DaldaLorHighlightRecipesKey; only its channel id is passed
        // to the source store.
        val key = p.a as DaldaLorHighlightRecipesKey
        return source.a(p_2<K1>(p.b, key.channelId as K1, p.c)).let { flow ->
            HighlightFlow(this, flow)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class HighlightFlow<V2 : Any>(
        private val store: DaldaLorHighlightStore<*, *, *, *>,
        private val flow: Flow<q_2<*>>
    ) : Flow<q_2<V2>> {

        override suspend fun collect(collector: FlowCollector<q_2<V2>>) {
            // Every response from the source is rewritten before it reaches the downstream
            // collector.
            flow.collect(HighlightCollector(store, collector))
        }

        class HighlightCollector<V2 : Any>(
            private val store: DaldaLorHighlightStore<*, *, *, *>,
            private val collector: FlowCollector<q_2<V2>>,
        ) : FlowCollector<q_2<*>> {

            override suspend fun emit(value: q_2<*>) {
                // Responses other than a_2 pass through unchanged; only a_2 data is replaced by
                // the recipe list.
                val response = when (value) {
                    is q_2.b_2, is q_2.c_2, is q_2.d_2 -> value
                    is q_2.a_2<*> -> {
                        // Keeps only the recipes of the channel's first highlight section
                        val channel = value.a as DetailedDaldaLor
                        // A channel with no highlight section, or with null items, yields an empty
                        // list rather than failing.
                        val list: List<LightRecipe> = channel.sections.filterIsInstance<DaldaLorSection.Highlight>().firstOrNull()?.items
                            ?.filterIsInstance<LightRecipe>() ?: emptyList()
                        q_2.a_2(list, value.a())
                    }
                }
                collector.emit(response as q_2<V2>)
            }
        }
    }
}
