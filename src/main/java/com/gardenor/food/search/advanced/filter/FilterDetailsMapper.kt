/*
 * Predicate that keeps a FilterSearchParam only when hasResultsIn finds results in the held
 * filterDetails map.
 */
package com.gardenor.food.search.advanced.filter

import com.gardenor.food.model.FilterDetails

class FilterDetailsMapper(
	private val filterDetails: Map<String, FilterDetails>
) : (FilterSearchParam) -> Boolean {

	override fun invoke(
		param: FilterSearchParam
	): Boolean {
		return param.hasResultsIn(filterDetails)
	}

}
