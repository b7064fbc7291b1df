/*
 * Defines the article quick-filter chips, each with a sort position and a label. Each standard
 * filter carries a fixed set of category ids. matches looks up a result's filter details under the
 * category label and asks whether any of those ids is counted. Other has no ids of its own: it
 * negates every standard id and matches only when no standard filter does. Other and sortedFilters
 * both rebuild their list from allFilters on every read.
 */
package com.gardenor.food.article.list.all

import android.os.Parcelable
import com.enki.Enki750g.R
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize

sealed class QuickFilter(
    val sortOrder: Int,
    val labelRes: Int
) : Parcelable {
    @Parcelize
    object FoodNews : Standard(
        sortOrder = 0,
        labelRes = R.string.chips_food_news,
        1032,
        1046,
        1034,
        1135,
        1131,
        1033,
        1136,
        1127,
        1130,
        1137
    )

    @Parcelize
    object Tips : Standard(
        sortOrder = 1,
        labelRes = R.string.chips_tips,
        1045,
        1035,
        1038,
        1039,
        1128
    )

    @Parcelize
    object Conso : Standard(
        sortOrder = 2,
        labelRes = R.string.chips_conso,
        1129,
        1132
    )

    @Parcelize
    object Healthy : Standard(
        sortOrder = 3,
        labelRes = R.string.chips_healthy,
        1047,
        1044,
        1041
    )

    @Parcelize
    object Recipes : Standard(
        sortOrder = 4,
        labelRes = R.string.chips_recipes,
        1037,
        1036,
        1126,
        1133,
        1134
    )

    @Parcelize
    object Themes : Standard(
        sortOrder = 5,
        labelRes = R.string.chips_themes,
        1043,
        1048,
        1042,
        1040
    )

    // Catch-all filter: everything that none of the standard filters covers
    @Parcelize
    object Other : QuickFilter(
        sortOrder = 6,
        labelRes = R.string.chips_other
    ) {

        /**
         * filterIsInstance drops Other itself, so its categoryIds and matches never call back into
         * Other and recurse.
         */
        private val standardFilters
            get() = QuickFilter::class.allFilters().asSequence().filterIsInstance<Standard>()

        // Excludes every category of the standard filters
        override val categoryIds: SearchParam.CategoryIds
            get() = SearchParam.CategoryIds(
                standardFilters
                    .flatMap { it.categoryIds.values }
                    .map { "-$it" }
                    .toSet()
            )

        /**
         * With an empty details map every standard filter returns false, so Other returns true.
         */
        override fun matches(resultDetails: Map<String, FilterDetails>) =
            standardFilters.none { it.matches(resultDetails) }
    }

    abstract val categoryIds: SearchParam.CategoryIds

    /**
     * A missing entry for the label, or any options type other than Count, yields false. For
     * example, Conso asks whether "1129" or "1132" is counted.
     */
    open fun matches(resultDetails: Map<String, FilterDetails>): Boolean {
        val details = resultDetails[categoryIds.label] ?: return false
        return when (val options = details.options) {
            is FilterOptions.Count -> options.anyCounted(categoryIds.values)
            else -> false
        }
    }

    /**
     * The vararg ids become strings in a set, so duplicates collapse: Conso's 1129 and 1132 become
     * {"1129", "1132"}.
     */
    sealed class Standard(
        sortOrder: Int,
        labelRes: Int,
        vararg catIds: Int
    ) : QuickFilter(sortOrder, labelRes) {
        /**
         * final, so no standard filter can replace the ids it was built with.
         */
        final override val categoryIds = SearchParam.CategoryIds(catIds.asSequence().map(Int::toString).toSet())
    }

    companion object {
        /**
         * Order comes from sortOrder (FoodNews 0 through Other 6), not from the set's insertion
         * order. Read on each access: built while one of the filter objects is still being
         * initialised, the set would hold null in its place.
         */
        internal val sortedFilters get() = QuickFilter::class.allFilters().asSequence().sortedBy { it.sortOrder }
    }
}
