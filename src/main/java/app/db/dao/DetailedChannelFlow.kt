/*
 * Turns stored channel rows with their sections into DetailedDaldaLor models for collectors. The
 * outer flow only wraps the collector. DetailedChannelCollector does the mapping, keeping the
 * order of value.sections and building one DaldaLorSection per stored section according to its
 * type.
 */
package app.db.dao

import app.db.DaldaLorSectionType
import app.db.DBDaldaLor
import app.db.CategoryAccessor
import app.db.RealItemAccessor
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream channel to a DetailedDaldaLor. An upstream null is passed on as null, so
 * exactly one value is emitted per upstream value.
 */
class DetailedChannelFlow(
    val upstream: Flow<DBDaldaLor?>,
) : Flow<DetailedDaldaLor?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<DetailedDaldaLor?>) {
        upstream.collect(DetailedChannelCollector(collector))
    }

    class DetailedChannelCollector(
        val collector: FlowCollector<DetailedDaldaLor?>,
    ) : FlowCollector<DBDaldaLor?> {
        @InternalCoroutinesApi
        override suspend fun emit(value: DBDaldaLor?) {
            val channel = if (value != null) {
                val sections = value.sections.map {
                    val section = it.section

                    // This when is an expression over DaldaLorSectionType, so it must stay
                    // exhaustive: a new enum value will not compile until it gets a branch here.
                    when (section.type) {
                        DaldaLorSectionType.HIGHLIGHT -> {
                            // Recipes and documents are merged and put in their natural order, so
                            // their element type must be Comparable. Items for which
                            // RealItemAccessor returns null are dropped, so the highlight can hold
                            // fewer entries than the two lists together.
                            val items =
                                (it.recipes.asSequence() + it.documents.asSequence())
                                    .sorted()
                                    .mapNotNull(RealItemAccessor)
                                    .toList()

                            DaldaLorSection.Highlight(items)

                        }

                        DaldaLorSectionType.RECIPES -> {
                            // sortedBy is stable, so categories with equal order keep their stored
                            // order. For example, orders 2, 1, 2 give the 1 first, then the two 2s
                            // as stored.
                            val items =
                                it.categories.asSequence()
                                    .sortedBy { category -> category.order }
                                    .map(CategoryAccessor)
                                    .toList()

                            DaldaLorSection.Recipes(section.sectionId, items)
                        }

                        // Articles and products carry only the section id and the stored total,
                        // with no items.
                        DaldaLorSectionType.ARTICLES -> {
                            DaldaLorSection.Articles(section.sectionId, section.total)
                        }

                        DaldaLorSectionType.PRODUCTS -> {
                            DaldaLorSection.Products(section.sectionId, section.total)
                        }
                    }
                }

                value.channel.run {
                    DetailedDaldaLor(
                        id = id,
                        title = title,
                        icon = icon,
                        cover = cover,
                        sections = sections,
                        savedTimestamp = savedTimestamp,
                    )
                }
            } else null

            collector.emit(channel)
        }
    }
}
