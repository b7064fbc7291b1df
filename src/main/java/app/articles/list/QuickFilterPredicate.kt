/*
 * Predicate object that keeps a quick filter when filter.matches accepts the given filter-details
 * map; FilterFlow uses it.
 */
package app.articles.list

import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.model.FilterDetails

class QuickFilterPredicate(private val filters: Map<String, FilterDetails>) :
    (QuickFilter) -> Boolean {
    override fun invoke(filter: QuickFilter): Boolean {
        return filter.matches(filters)
    }
}
