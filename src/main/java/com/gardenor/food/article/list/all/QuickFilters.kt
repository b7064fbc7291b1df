/*
 * Gathers all seven quick-filter objects into one set. Callers order them by sortOrder, since this
 * listing is not in display order.
 */
package com.gardenor.food.article.list.all

import kotlin.reflect.KClass

fun KClass<QuickFilter>.allFilters(): Set<QuickFilter> {
    return setOf(
        QuickFilter.Other,
        QuickFilter.Conso,
        QuickFilter.FoodNews,
        QuickFilter.Healthy,
        QuickFilter.Recipes,
        QuickFilter.Themes,
        QuickFilter.Tips,
    )
}
