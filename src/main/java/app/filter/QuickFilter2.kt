/*
 * Defines the quick filters, each with a label, a tag and the search parameter it adds. It also
 * decides whether each filter is active, inactive or hidden, given the selected set and the result
 * details.
 */
package app.filter

import androidx.annotation.StringRes
import app.dates.localizedMonthName
import com.enki.Enki750g.R
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchParam
import java.time.LocalDate

enum class QuickFilter2(
	@StringRes
	val labelRes: Int,
	val tag: String,
	@JvmField
	val searchParam: SearchParam? = null
) {
	SEASONAL(R.string.search_quick_filter_seasonal, "Filter_express_season") {
		// SEASONAL builds its parameter from the current month's name on every call. It has no
		// fixed searchParam, so the base getter would throw for it.
		override fun getSearchParam() = SearchParam.Season(localizedMonthName(LocalDate.now()))
	},
	CHEAP(R.string.search_quick_filter_cheap, "Filter_express_cheap", SearchParam.Cost(setOf("1"))),
	QUICK(R.string.search_quick_filter_quick, "Filter_express_fast", SearchParam.Time(setOf("moins de 20 minutes"))),
	EASY(R.string.search_quick_filter_easy, "Filter_express_easy", SearchParam.Difficulty(setOf("Facile", "Très facile")));
	
	open fun getSearchParam(): SearchParam = requireNotNull(searchParam)
	
	/** Returns 1 when active, 2 when inactive and 3 when hidden (no results). */
	fun matchState(filters: Set<QuickFilter2>, resultDetails: Map<String, FilterDetails>): Int {
		val details = resultDetails[getSearchParam().label]
		// A missing details entry, or a Multiple whose options are not counted, yields false.
		val hasResults = details?.run {
			when (val searchParam = getSearchParam()) {
				is SearchParam.Multiple -> (options as? FilterOptions.Count)?.anyCounted(searchParam.values)
				is SearchParam.Flag -> count > 0
				else -> true
			}
		} == true
		// Hidden takes priority over selection, so a selected filter without results still returns
		// 3.
		return when {
			!hasResults -> 3
			this !in filters -> 2
			else -> 1
		}
	}
	
	companion object
}
