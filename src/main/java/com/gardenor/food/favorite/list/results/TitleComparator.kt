/*
 * Sorts recipes by title in reverse case-sensitive natural order; because the arguments are
 * swapped, null titles sort after all others.
 */
package com.gardenor.food.favorite.list.results

import com.gardenor.food.model.AbstractRecipe
import java.util.Comparator

/** Orders recipes by title, descending. */
class TitleComparator : Comparator<AbstractRecipe> {
    override fun compare(lhs: AbstractRecipe, rhs: AbstractRecipe): Int {
        return compareValues(rhs.title, lhs.title)
    }
}
