package app.home.filteredlists

import androidx.annotation.StringRes
import com.enki.Enki750g.R
import com.gardenor.food.search.SearchParam
import com.gardenor.food.tagging.source.RecipeSource

/**
 * The filtered recipe lists of the home screen: each has a title, the source its recipes are
 * tracked under, and the search params that select its recipes (besides the date sort).
 */
enum class FilterType(@StringRes val titleRes: Int, val source: RecipeSource, vararg val searchParams: SearchParam) {
    EASY(R.string.filter_type_easy, RecipeSource.EASY, SearchParam.Difficulty(setOf("Très facile", "Facile"))),
    QUICK(R.string.filter_type_quick, RecipeSource.QUICK, SearchParam.Time(setOf("moins de 20 minutes"))),
}
