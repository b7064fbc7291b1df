/*
 * Turns a FilterSearchParam into a ParamFilterItem, paired with whether containsIn reports it
 * present in the held searchParams map.
 */
package com.gardenor.food.search.advanced.filter

import com.gardenor.food.search.SearchParam

class SearchParamMapper(
	private val searchParams: Map<String, SearchParam>
) : (FilterSearchParam) -> FilterItem.ParamFilterItem {

	override fun invoke(
		param: FilterSearchParam
	): FilterItem.ParamFilterItem {
		return FilterItem.ParamFilterItem(
			param,
			param.containsIn(searchParams)
		)
	}

}
