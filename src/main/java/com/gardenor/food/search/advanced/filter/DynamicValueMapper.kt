package com.gardenor.food.search.advanced.filter

import com.gardenor.food.search.SearchParam

/**
 * Map dynamic value title to [FilterItem].
 *
 * @param dynamic Which dynamic type should be mapped
 * @param searchParams The current search parameters to know what is checked
 */
class DynamicValueMapper(
	private val dynamic: FilterSection.Dynamic,
	private val searchParams: Map<String, SearchParam>
) : (String) -> FilterItem {

	/**
	 * Checked only when the current param for the type's key is a Multiple containing the raw
	 * value; a missing or non-multiple param means unchecked. Matching uses value, not the
	 * capitalized label.
	 */
	override fun invoke(value: String): FilterItem {
		return FilterItem.ValueFilterItem(
			dynamic.key,
			value,
			searchParams[dynamic.key.paramKey]
				.let { it as? SearchParam.Multiple }
				?.values
				.orEmpty()
				.contains(value)
		)
	}

}
